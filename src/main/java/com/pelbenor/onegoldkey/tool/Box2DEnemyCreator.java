/*
 * Builds every enemy of a level from the tiled map's enemy object layers, then each frame draws
 * and steps only those close to the player. The constructor reads five named layers, divides each
 * object's x and y by 400 for the spawn position, and sorts the new enemies into four arrays. draw
 * and update compare each enemy's body position on each axis with the static Player.player2body
 * position against activeDistance. update also switches each body's physics on or off and drops
 * destroyed enemies, and dispose releases the cats.
 */
package com.pelbenor.onegoldkey.tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.sprite.enemy.AIAgent;
import com.pelbenor.onegoldkey.sprite.enemy.Cat;
import com.pelbenor.onegoldkey.sprite.enemy.Ninja;
import com.pelbenor.onegoldkey.sprite.enemy.Zombie;
import com.pelbenor.onegoldkey.sprite.playermain.Player;

import java.util.Iterator;

public class Box2DEnemyCreator
{
    private Array<Zombie> zombies;
    private Array<Ninja> ninjas;
    private Array<Cat> cats;
    /**
     * Holds agents from both the plain and the key-keeper layers; the two differ only in the
     * boolean passed to their constructor.
     */
    private Array<AIAgent> aiAgents;
    private GamePlayScreen screen;
    // enemies farther than this from the player on either axis are neither drawn nor updated
    float activeDistance = 4.5f;

    public Box2DEnemyCreator(Application game, GamePlayScreen screen, Player player, Box2DObjectCreator box2DObjectCreator)
    {
        zombies = new Array<Zombie>();
        ninjas = new Array<Ninja>();
        cats = new Array<Cat>();
        aiAgents = new Array<AIAgent>();
        this.screen = screen;
        // Each of the five layer names must exist in the map, because the loops below call
        // getObjects on whatever get returns for that name.
        MapLayers layers = screen.getTiledMap().getLayers();

        for (MapObject mapObject : layers.get("enemy_ai_agent").getObjects())
        {
            // Every object in these layers is cast to RectangleMapObject, so another shape there
            // would throw. Only the rectangle's corner is used and its size is ignored. For
            // example, x = 800 gives a spawn x of 2.0.
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            // The creator passes itself to each agent, and false marks a plain agent; the
            // key-keeper loop below passes true.
            aiAgents.add(new AIAgent(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, 100f, box2DObjectCreator, player, false, this));
        }
        for (MapObject mapObject : layers.get("enemy_ai_agent_key_keeper").getObjects())
        {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            aiAgents.add(new AIAgent(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, 100f, box2DObjectCreator, player, true, this));
        }

        for (MapObject mapObject : layers.get("enemy_ball").getObjects())
        {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            cats.add(new Cat(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, 100f, player));
        }

        for (MapObject mapObject : layers.get("enemy_zombie").getObjects())
        {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            zombies.add(new Zombie(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, 100f, box2DObjectCreator));
        }

        for (MapObject mapObject : layers.get("enemy_ninja").getObjects())
        {
            Rectangle rectangle = ((RectangleMapObject) mapObject).getRectangle();
            ninjas.add(new Ninja(game, screen, rectangle.getX() / 400f, rectangle.getY() / 400f, 100f, player, box2DObjectCreator));
        }

    }

    /**
     * The square root of a square is the absolute difference, so this is the gap on the x axis
     * alone. For example, 13 - 10 and 7 - 10 both give 3.
     */
    private double distanceFromB2bodyX (Vector2 player2body, Vector2 aiagentvector)
    {
        return Math.sqrt(Math.pow((aiagentvector.x - player2body.x), 2));
    }

    private double distanceFromB2bodyY (Vector2 player2body, Vector2 aiagentvector)
    {
        return Math.sqrt(Math.pow((aiagentvector.y - player2body.y), 2));
    }

    public void draw (Batch spriteBatch)
    {
        for (AIAgent aiagent: aiAgents) {
            // Both axis gaps must be within activeDistance, so the visible region is a 9 by 9
            // square centred on the player. With the player at (10, 5), an agent at (13, 9) has
            // gaps 3 and 4 and is drawn. At (15, 5) the x gap is 5, so it is skipped.
            if (distanceFromB2bodyX(Player.player2body.getPosition(), aiagent.b2body.getPosition()) <= activeDistance &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), aiagent.b2body.getPosition()) <= activeDistance) {
               aiagent.draw(spriteBatch);
            }
        }

        for (Zombie zombie : zombies) {
            if (distanceFromB2bodyX(Player.player2body.getPosition(), zombie.b2body.getPosition()) <= activeDistance &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), zombie.b2body.getPosition()) <= activeDistance) {
                zombie.draw(spriteBatch);
            }
        }
        for (Ninja ninja : ninjas) {
            if (distanceFromB2bodyX(Player.player2body.getPosition(), ninja.b2body.getPosition()) <= activeDistance &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), ninja.b2body.getPosition()) <= activeDistance) {
                ninja.draw(spriteBatch);
            }
        }

        for (Cat cat : cats) {
            if (distanceFromB2bodyX(Player.player2body.getPosition(), cat.b2body.getPosition()) <= activeDistance &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), cat.b2body.getPosition()) <= activeDistance) {
                cat.draw(spriteBatch);
            }
        }

    }

    /**
     * Returns the live array itself, so changes a caller makes show up in the next draw and
     * update.
     */
    public Array<AIAgent> getAiAgents() {
        return aiAgents;
    }

    public void update(float delta)
    {
        for (AIAgent aiagent : aiAgents) {
            // An enemy with diedOnce set is activated and updated wherever it is, even after it is
            // destroyed. Otherwise it runs only while alive and in range. Out-of-range bodies are
            // deactivated so the physics world leaves them alone.
            if ((!aiagent.isDestroyed() && distanceFromB2bodyX(Player.player2body.getPosition(), aiagent.b2body.getPosition()) <= activeDistance &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), aiagent.b2body.getPosition()) <= activeDistance) || aiagent.diedOnce) {
                aiagent.b2body.setActive(true);
                aiagent.update(delta);
            } else {
                aiagent.b2body.setActive(false);
            }
            // A destroyed agent is removed by identity after this pass, so later frames neither
            // draw nor update it.
            if(aiagent.isDestroyed())
                aiAgents.removeValue(aiagent, true);
        }

        for (Zombie zombie : zombies) {
            if ((!zombie.isDestroyed() && distanceFromB2bodyX(Player.player2body.getPosition(), zombie.b2body.getPosition()) <= activeDistance &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), zombie.b2body.getPosition()) <= activeDistance) || zombie.diedOnce) {
                zombie.b2body.setActive(true);
                zombie.update(delta);
            } else {
                zombie.b2body.setActive(false);
            }
            if(zombie.isDestroyed())
                zombies.removeValue(zombie, true);
        }
        for (Ninja ninja : ninjas) {
            if ((!ninja.isDestroyed() && distanceFromB2bodyX(Player.player2body.getPosition(), ninja.b2body.getPosition()) <= activeDistance &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), ninja.b2body.getPosition()) <= activeDistance) || ninja.diedOnce) {
                ninja.b2body.setActive(true);
                ninja.update(delta);
            } else {
                ninja.b2body.setActive(false);
            }
            if(ninja.isDestroyed())
                ninjas.removeValue(ninja, true);
        }


        for (Cat cat : cats) {
            // Cats have no diedOnce clause, so a destroyed cat is deactivated at once instead of
            // being stepped again.
            if (!cat.isDestroyed() && distanceFromB2bodyX(Player.player2body.getPosition(), cat.b2body.getPosition()) <= activeDistance &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), cat.b2body.getPosition()) <= activeDistance) {
                cat.b2body.setActive(true);
                cat.update(delta);
            } else {
                cat.b2body.setActive(false);
            }
            // Removal uses identity, as for the other enemy kinds, so only this exact cat instance
            // leaves the array.
            if(cat.isDestroyed())
                cats.removeValue(cat, true);
        }


    }

    /**
     * Releases what the cats hold; called when the level is destroyed.
     */
    public void dispose()
    {
        for (Cat cat : cats)
            cat.dispose();
    }
}
