/*
 * Wraps a rectangle from a Tiled map object in a static Box2D box that damage can break. The
 * constructor takes the world and map from the screen, then builds the body. takeShot subtracts
 * damage. Once hp reaches zero it plays a smash sound, clears the matching cell in the
 * "FullBricks" tile layer through getCell, and replaces the fixture's collision filter. The
 * fixture's user data is this object, so collision code can get from the fixture back to the
 * brick.
 */
package com.lanmerio.game.sprite.levelsItems.objects.tiles;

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
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;

/**
 * Destroyable environments like fullbrick
 **/
public class BrickHP {
    /**
     * Remaining hit points, which can drop below zero. Any shot that leaves it at or below zero
     * runs the break branch, including shots after the first break.
     */
    private float hp;
    protected Rectangle bounds;
    protected World world;
    protected TiledMap tiledMap;
    protected MapObject mapObject;
    protected GamePlayScreen screen;
    protected Body body;
    private Application game;
    protected Fixture fixture;

    public BrickHP(Application game, GamePlayScreen screen, MapObject mapObject, float hp) {

        this.game = game;
        this.hp = hp;
        this.mapObject = mapObject;
        this.screen = screen;

        world = screen.getWorld();
        tiledMap = screen.getTiledMap();

        bounds = ((RectangleMapObject) mapObject).getRectangle();

        bodyDefinition();
    }

    private void bodyDefinition() {

        BodyDef bDef = new BodyDef();
        FixtureDef fDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();

        bDef.type = BodyDef.BodyType.StaticBody;
        // Box2D places a body by its centre, so the rectangle corner is moved by half its size and
        // then divided by 400. A 64-wide rectangle at x 128 gives (128 + 32) / 400 = 0.4.
        bDef.position.set((bounds.getX() + bounds.getWidth() / 2) / 400f,
                (bounds.getY() + bounds.getHeight() / 2) / 400f);
        body = world.createBody(bDef);

        // setAsBox takes half-extents, so the half width and half height get the same divide by
        // 400 as the position.
        shape.setAsBox((bounds.getWidth() / 2) / 400f, (bounds.getHeight() / 2) / 400f);
        fDef.shape = shape;

        fDef.filter.categoryBits = 512;
        fDef.filter.maskBits = 4216;

        fixture = body.createFixture(fDef);
        // Contact handling can read this brick back from the fixture's user data.
        fixture.setUserData(this);
    }

    public TiledMapTileLayer.Cell getCell() {

        TiledMapTileLayer tileLayer = (TiledMapTileLayer) tiledMap.getLayers().get("FullBricks");

        // Reverses the divide by 400 from bodyDefinition, then divides by 64 to get a layer index.
        // A body x of 0.4 gives 0.4 * 400 / 64 = 2.5, which the int cast truncates to column 2.
        // This picks the cell that holds the rectangle's centre.
        return tileLayer.getCell((int) (body.getPosition().x * 400f / 64),
                (int) (body.getPosition().y * 400f / 64));
    }


    public void takeShot(float damage) {

        hp = hp - damage;

        if (hp <= 0f) {
            game.soundPlayer.smash();
            getCell().setTile(null);
            Filter filter = new Filter();
            // A new Filter keeps the Box2D default category of 1 and gets mask 512. After
            // breaking, the fixture only collides with fixtures in category 512, and it is no
            // longer in category 512 itself.
            filter.maskBits = 512;
            fixture.setFilterData(filter);
        }
    }
}
