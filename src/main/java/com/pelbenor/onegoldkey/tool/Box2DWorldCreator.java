/*
 * Builds the level's static Box2D collision bodies from the Tiled map held by the gameplay screen.
 * Each rectangle object in the "tilewall", "tileground" and "tilestopper" layers becomes one
 * static body. The body is centred on the rectangle and carries a box fixture of the same size,
 * scaled down by 400, with a category and mask from FilterCollisionManager. Each object in the
 * "tilebrick" layer is passed to BrickHP instead. All work happens in the constructor, which reads
 * the world and map from the screen, so both must exist. MapLayers.get returns null for a missing
 * name, so all four layers must be present.
 */
package com.pelbenor.onegoldkey.tool;

import com.badlogic.gdx.maps.Map;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.tiles.BrickHP;

public class Box2DWorldCreator {
    public Box2DWorldCreator(Application game, GamePlayScreen screen) {
        World world = screen.getWorld();
        //Map
        Map map = screen.getTiledMap();


        // The same BodyDef, shape and FixtureDef are reused for every rectangle. createBody reads
        // the def's values when called, and createFixture clones the shape, so changing or
        // disposing them afterwards leaves earlier bodies unchanged.
        BodyDef bodyDef = new BodyDef();
        PolygonShape shape = new PolygonShape();
        FixtureDef fixtureDef = new FixtureDef();
        Body body;

        //WALL Layer
        for (MapObject mapObject : map.getLayers().get("tilewall").getObjects().getByType(RectangleMapObject.class)) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            // A Tiled rectangle is anchored at its lower-left corner, but Box2D places a body by
            // its centre. Half the width and height are added before dividing by 400. For example,
            // x=800, y=0, w=400, h=200 gives a position of (2.5, 0.25).
            bodyDef.position.set((rectangle.getX() + rectangle.getWidth() / 2) / 400f, (rectangle.getY() + rectangle.getHeight() / 2) / 400f);
            body = world.createBody(bodyDef);
            // setAsBox takes half extents. The 400 by 200 rectangle above gives 0.5 and 0.25, a
            // box 1 by 0.5 world units.
            shape.setAsBox(rectangle.getWidth() / 2 / 400f, rectangle.getHeight() / 2 / 400f);
            fixtureDef.shape = shape;
            fixtureDef.filter.categoryBits = FilterCollisionManager.TILE_WALL_BIT;
            // Box2D lets two fixtures touch only when each one's category is in the other's mask.
            // Wall tiles accept jump, item, bullet, enemy and player fixtures.
            fixtureDef.filter.maskBits = FilterCollisionManager.JUMP_BIT | FilterCollisionManager.ITEM_BIT | FilterCollisionManager.BULLET_BIT | FilterCollisionManager.ENEMY_BIT | FilterCollisionManager.PLAYER_BIT;

            body.createFixture(fixtureDef);
        }
        //GROUND Layer
        for (MapObject mapObject : map.getLayers().get("tileground").getObjects().getByType(RectangleMapObject.class)) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            bodyDef.position.set((rectangle.getX() + rectangle.getWidth() / 2) / 400f, (rectangle.getY() + rectangle.getHeight() / 2) / 400f);
            body = world.createBody(bodyDef);
            shape.setAsBox(rectangle.getWidth() / 2 / 400f, rectangle.getHeight() / 2 / 400f);
            fixtureDef.shape = shape;
            fixtureDef.filter.categoryBits = FilterCollisionManager.TILE_GROUND_BIT;
            // Ground uses the wall mask plus DESTINATION_BIT.
            fixtureDef.filter.maskBits = FilterCollisionManager.JUMP_BIT | FilterCollisionManager.DESTINATION_BIT | FilterCollisionManager.ITEM_BIT | FilterCollisionManager.BULLET_BIT | FilterCollisionManager.ENEMY_BIT | FilterCollisionManager.PLAYER_BIT;

            body.createFixture(fixtureDef);
        }

        for (MapObject mapObject : map.getLayers().get("tilestopper").getObjects().getByType(RectangleMapObject.class)) {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            bodyDef.type = BodyDef.BodyType.StaticBody;
            bodyDef.position.set((rectangle.getX() + rectangle.getWidth() / 2) / 400f, (rectangle.getY() + rectangle.getHeight() / 2) / 400f);
            body = world.createBody(bodyDef);
            shape.setAsBox(rectangle.getWidth() / 2 / 400f, rectangle.getHeight() / 2 / 400f);
            fixtureDef.shape = shape;
            fixtureDef.filter.categoryBits = FilterCollisionManager.TILE_STOPPER_BIT;
            // Stoppers accept only enemy fixtures, so players, bullets and items pass through
            // them. An enemy fixture also has to include TILE_STOPPER_BIT in its own mask to be
            // stopped.
            fixtureDef.filter.maskBits = FilterCollisionManager.ENEMY_BIT;
            body.createFixture(fixtureDef);
        }
        // The shape is released after the last createFixture that uses it. The brick loop below
        // does not use it.
        shape.dispose();
        //BRICK Layer
        for (MapObject mapObject : map.getLayers().get("tilebrick").getObjects().getByType(RectangleMapObject.class)) {
            // Bricks are built from the raw map object by BrickHP. Nothing is kept here.
            new BrickHP(game, screen, mapObject, 15);
        }
    }
}
