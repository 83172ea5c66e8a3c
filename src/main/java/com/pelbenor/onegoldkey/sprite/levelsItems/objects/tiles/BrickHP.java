/*
 * Builds a static Box2D box for one rectangle object from a Tiled map and gives it hit points that
 * shots wear down. The constructor takes the world and map from the screen and makes the body from
 * the rectangle. The fixture carries this object as user data, so collision code can get back to
 * the brick and call takeShot. When the hit points run out, takeShot plays a sound, blanks the
 * matching tile in the FullBricks layer and replaces the fixture's collision filter.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects.tiles;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class BrickHP {

    private Application game;
    protected GamePlayScreen screen;
    protected World world;
    protected TiledMap tiledMap;
    protected Rectangle bounds;
    protected MapObject mapObject;
    protected Body body;
    protected Fixture fixture;
    /**
     * Remaining hit points, lowered by takeShot with no floor: a brick at 3 hit for 5 drops to -2
     * and breaks.
     */
    private float hp;


    /**
     * BrickHP represents a breakable brick with hit points.
     *
     * @param game to call assets
     * @param screen the world, tiledmap, and bounds of crate
     * @param mapObject the rectangle map object of the brick
     * @param hp the hit points of the brick
     */
    public BrickHP(Application game, GamePlayScreen screen, MapObject mapObject, float hp) {
        this.game = game;
        this.hp = hp;
        this.mapObject = mapObject;
        this.screen = screen;
        world = screen.getWorld();
        tiledMap = screen.getTiledMap();

        // The cast requires the map object to be a RectangleMapObject; any other kind throws
        // ClassCastException here.
        bounds = ((RectangleMapObject) mapObject).getRectangle();
        bodyDefinition();

    }

    private void bodyDefinition(){
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();

        bodyDef.type = BodyDef.BodyType.StaticBody;
        // Box2D places a body by its centre, so the rectangle's corner plus half its size is
        // divided by 400: a 64x64 rectangle at (128, 64) gives (0.4, 0.24).
        bodyDef.position.set((bounds.getX() + bounds.getWidth() / 2) / 400f,
                (bounds.getY() + bounds.getHeight() / 2) / 400f);

        body = world.createBody(bodyDef);

        // setAsBox takes half extents, so the same 64-wide rectangle gives 32 / 400 = 0.08 each
        // way.
        shape.setAsBox(bounds.getWidth() / 2 / 400f, bounds.getHeight() / 2 / 400f);
        fixtureDef.shape = shape;
        fixtureDef.filter.categoryBits = FilterCollisionManager.TILE_BRICK_HP_BIT;
        fixtureDef.filter.maskBits = 4216;
        fixture = body.createFixture(fixtureDef);
        // Lets contact handling recover this BrickHP from the fixture it touched.
        fixture.setUserData(this);
    }

    public TiledMapTileLayer.Cell getCell(){
        TiledMapTileLayer layer = (TiledMapTileLayer) tiledMap.getLayers().get("FullBricks");
        // Turns the body centre back into map units and divides by a 64-unit cell: centre (0.4,
        // 0.24) becomes (2.5, 1.5), which truncates to cell (2, 1), the tile under the rectangle.
        return layer.getCell((int)(body.getPosition().x * 400f / 64),
                (int)(body.getPosition().y * 400f / 64));

    }

    public void takeShot(float damage){
        // The subtraction happens before the test, so a hit that brings hp to exactly zero also
        // breaks the brick.
        if((hp -= damage)<=0) {
            game.soundPlayer.smash();
            // Clearing the tile removes the brick's picture; the body itself stays in the world.
            getCell().setTile(null);
            // A new Filter replaces both the category and the mask, so afterwards the mask holds
            // only TILE_BRICK_HP_BIT in place of the one set in bodyDefinition.
            Filter filter = new Filter();
            filter.maskBits = FilterCollisionManager.TILE_BRICK_HP_BIT;
            fixture.setFilterData(filter);
        }

    }
}
