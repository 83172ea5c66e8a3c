/*
 * Builds the level's static collision geometry from the tiled map. Each rectangle in the tilewall,
 * tileground and tilestopper layers becomes a static Box2D body with one box fixture, tagged with
 * a category bit and a mask naming the categories it may touch. Objects in the tilebrick layer are
 * handed to BrickHP instead. All of this happens in the constructor, and the instance keeps no
 * state afterwards.
 */
package com.lanmerio.game.tool;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.levelsItems.objects.tiles.BrickHP;

public class Box2DWorldCreator {

        public Box2DWorldCreator(Application game, GamePlayScreen screen) {
                World world = screen.getWorld();
                TiledMap map = screen.getTiledMap();

                // One BodyDef, shape and FixtureDef are reused for every rectangle. This works
                // because createBody and createFixture copy what they need from the definitions,
                // and Box2D clones the shape into the fixture.
                BodyDef bodyDef = new BodyDef();
                PolygonShape shape = new PolygonShape();
                FixtureDef fixtureDef = new FixtureDef();
                Body body;

                // getByType keeps only rectangle objects, so other shapes in the layer are skipped
                // instead of failing the cast below.
                for (MapObject object : map.getLayers().get("tilewall").getObjects().getByType(RectangleMapObject.class)) {
                        Rectangle rectangle = ((RectangleMapObject) object).getRectangle();
                        bodyDef.type = BodyDef.BodyType.StaticBody;
                        // Box2D places a body by its centre while the map rectangle gives its
                        // corner, so half the size is added before dividing by 400. For example, x
                        // 800, y 0, width 400 and height 200 give a centre of (2.5, 0.25).
                        bodyDef.position.set((rectangle.getX() + rectangle.getWidth() / 2) / 400f, (rectangle.getY() + rectangle.getHeight() / 2) / 400f);
                        body = world.createBody(bodyDef);
                        // setAsBox takes half extents, so that same rectangle gives 0.5 by 0.25, a
                        // box 1.0 wide and 0.5 high in world units.
                        shape.setAsBox(rectangle.getWidth() / 2 / 400f, rectangle.getHeight() / 2 / 400f);
                        fixtureDef.shape = shape;
                        fixtureDef.filter.categoryBits = FilterCollisionManager.TILE_WALL_BIT;
                        // Box2D lets two fixtures collide only when each one's mask contains the
                        // other's category. This mask is therefore half of the rule: the other
                        // objects' masks must also include TILE_WALL_BIT.
                        fixtureDef.filter.maskBits = FilterCollisionManager.PLAYER_BIT |
                                                     FilterCollisionManager.ENEMY_BIT |
                                                     FilterCollisionManager.BULLET_BIT |
                                                     FilterCollisionManager.ITEM_BIT |
                                                     FilterCollisionManager.JUMP_BIT;
                        body.createFixture(fixtureDef);
                }

                for (MapObject object : map.getLayers().get("tileground").getObjects().getByType(RectangleMapObject.class)) {
                        Rectangle rectangle = ((RectangleMapObject) object).getRectangle();
                        bodyDef.type = BodyDef.BodyType.StaticBody;
                        bodyDef.position.set((rectangle.getX() + rectangle.getWidth() / 2) / 400f, (rectangle.getY() + rectangle.getHeight() / 2) / 400f);
                        body = world.createBody(bodyDef);
                        shape.setAsBox(rectangle.getWidth() / 2 / 400f, rectangle.getHeight() / 2 / 400f);
                        fixtureDef.shape = shape;
                        fixtureDef.filter.categoryBits = FilterCollisionManager.TILE_GROUND_BIT;
                        // Ground also lists DESTINATION_BIT, which the walls leave out.
                        fixtureDef.filter.maskBits = FilterCollisionManager.PLAYER_BIT |
                                FilterCollisionManager.ENEMY_BIT |
                                FilterCollisionManager.BULLET_BIT |
                                FilterCollisionManager.ITEM_BIT |
                                FilterCollisionManager.DESTINATION_BIT |
                                FilterCollisionManager.JUMP_BIT;
                        body.createFixture(fixtureDef);
                }
                for (MapObject object : map.getLayers().get("tilestopper").getObjects().getByType(RectangleMapObject.class)) {
                    Rectangle rectangle = ((RectangleMapObject) object).getRectangle();
                    bodyDef.type = BodyDef.BodyType.StaticBody;
                    bodyDef.position.set((rectangle.getX() + rectangle.getWidth() / 2) / 400f, (rectangle.getY() + rectangle.getHeight() / 2) / 400f);
                    body = world.createBody(bodyDef);
                    shape.setAsBox(rectangle.getWidth() / 2 / 400f, rectangle.getHeight() / 2 / 400f);
                    fixtureDef.shape = shape;
                    fixtureDef.filter.categoryBits = FilterCollisionManager.TILE_STOPPER_BIT;
                    // Stoppers accept only the enemy category, so the player, bullets and items
                    // pass through them.
                    fixtureDef.filter.maskBits = FilterCollisionManager.ENEMY_BIT;
                    body.createFixture(fixtureDef);
                }
                // Frees the shape's native memory. This has to come after the last setAsBox and
                // createFixture; the brick loop below does not use the shape.
                shape.dispose();
                for (MapObject object : map.getLayers().get("tilebrick").getObjects().getByType(RectangleMapObject.class)) {
                        // BrickHP builds each brick from the raw map object with 15f, and this
                        // loop keeps no reference to it.
                        new BrickHP(game, screen, object,15f);
                }

        }


}
