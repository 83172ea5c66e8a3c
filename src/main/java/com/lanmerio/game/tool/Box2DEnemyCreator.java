/*
 * Builds every enemy from named layers of the screen's tiled map, then, each frame, updates and
 * draws only those near the player's body. Nearness is a square test: a body counts when its
 * horizontal and vertical gaps to the static Player.player2body are each at most range, so that
 * body must exist before update or draw is called. Update switches each enemy's physics body on or
 * off by this test and drops destroyed enemies, so draw only sees the ones that remain.
 */
package com.lanmerio.game.tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.enemy.AIAgent;
import com.lanmerio.game.sprite.enemy.Cat;
import com.lanmerio.game.sprite.enemy.Ninja;
import com.lanmerio.game.sprite.enemy.Zombie;
import com.lanmerio.game.sprite.playermain.Player;

/**
 * Holds four lists, one per enemy type; agents from two layers share one list and differ only by a
 * boolean passed at construction.
 */
public class Box2DEnemyCreator {

    private Array<Zombie> zombies;
    private Array<Ninja> ninjas;
    private Array<Cat> cats;
    private Array<AIAgent> aiAgents;
    private GamePlayScreen screen;
    /**
     * Half-width of the square around the player; with the player at (0, 0), an enemy at (4, 4)
     * passes, since 4 ≤ 4.5 on both axes, even though its straight-line distance is about 5.66.
     */
    float range;

    public Box2DEnemyCreator(Application app, GamePlayScreen screen, Player player, Box2DObjectCreator box2dObjects){
        this.zombies = new Array<>();
        this.ninjas = new Array<>();
        this.cats = new Array<>();
        this.aiAgents = new Array<>();
        this.range = 4.5f;
        this.screen = screen;
        // Each of the five layers named below must exist in the map, and each object in them must
        // be a RectangleMapObject, or the cast throws.
        MapLayers layers = screen.getTiledMap().getLayers();

        for (MapObject object: layers.get("enemy_ai_agent").getObjects()){
            Rectangle shape = ((RectangleMapObject) object).getRectangle();
            // The rectangle's corner is divided by 400 to give the spawn point, so an object at x
            // = 800, y = 1200 spawns at (2.0, 3.0); this agent gets false and the key-keeper layer
            // below gets true.
            aiAgents.add(new AIAgent(app, screen, shape.getX()/ 400f, shape.getY()/400f, 100, box2dObjects, player, false,this));
        }

        for (MapObject object: layers.get("enemy_ai_agent_key_keeper").getObjects()){
            Rectangle shape = ((RectangleMapObject) object).getRectangle();
            aiAgents.add(new AIAgent(app, screen, shape.getX()/ 400f, shape.getY()/400f,  100, box2dObjects, player, true, this));
        }

        for (MapObject object: layers.get("enemy_ball").getObjects()){
            Rectangle shape = ((RectangleMapObject) object).getRectangle();
            cats.add(new Cat(app, screen, shape.getX()/400f, shape.getY()/400f ,  100, player));
        }

        for (MapObject object: layers.get("enemy_zombie").getObjects()){
            Rectangle shape = ((RectangleMapObject) object).getRectangle();
            zombies.add(new Zombie(app, screen, shape.getX()/400f, shape.getY()/400f , 100, box2dObjects));
        }

        for (MapObject object: layers.get("enemy_ninja").getObjects()){
            Rectangle shape = ((RectangleMapObject) object).getRectangle();
            ninjas.add(new Ninja(app, screen,shape.getX()/400f, shape.getY()/400f ,  100, player, box2dObjects));
        }
    }

    /**
     * Squaring and then taking the root yields the absolute horizontal gap, so start and end may
     * come in either order; positions (1, 0) and (4, 0) give 3.0.
     */
    private double distanceFromB2bodyX(Vector2 start, Vector2 end) {
        double power1 = Math.pow((end.x - start.x), 2.0);

        return Math.sqrt(power1);
    }

    /**
     * Same as the horizontal version, on the y axis.
     */
    private double distanceFromB2bodyY(Vector2 start, Vector2 end) {
        double power1 = Math.pow((end.y - start.y), 2.0);

        return Math.sqrt(power1);
    }

    /**
     * Skips any enemy outside the square around the player, so far enemies are not rendered,
     * though they stay in their lists.
     */
    public void draw(Batch batch){
        for (AIAgent ai: aiAgents){
            if (distanceFromB2bodyX(Player.player2body.getPosition(), ai.b2body.getPosition()) <= range &&
            distanceFromB2bodyY(Player.player2body.getPosition(), ai.b2body.getPosition()) <= range ){
                ai.draw(batch);
            }
        }
        for (Zombie zombie: zombies){
            if (distanceFromB2bodyX(Player.player2body.getPosition(), zombie.b2body.getPosition()) <= range &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), zombie.b2body.getPosition()) <= range ){
                zombie.draw(batch);
            }
        }

        for (Ninja ninja: ninjas){
            if (distanceFromB2bodyX(Player.player2body.getPosition(), ninja.b2body.getPosition()) <= range &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), ninja.b2body.getPosition()) <= range ){
                ninja.draw(batch);
            }
        }

        for (Cat cat: cats){
            if (distanceFromB2bodyX(Player.player2body.getPosition(), cat.b2body.getPosition()) <= range &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), cat.b2body.getPosition()) <= range ){
                cat.draw(batch);
            }
        }
    }

    public Array<AIAgent> getAiAgents() {
        return aiAgents;
    }

    /**
     * Active, nearby, living enemies are stepped; the rest have their bodies deactivated so the
     * physics world ignores them until the player comes near.
     */
    public void update(float dt){

        for (AIAgent ai: aiAgents){
            if (!ai.isDestroyed() &&
                    distanceFromB2bodyX(Player.player2body.getPosition(), ai.b2body.getPosition()) <= range &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), ai.b2body.getPosition()) <= range) {
                ai.b2body.setActive(true);
                ai.update(dt);
            } else {
                // An agent that has died once keeps its body active and keeps updating even out of
                // range or destroyed, so its death handling runs on away from the player.
                if (ai.diedOnce) {
                    ai.b2body.setActive(true);
                    ai.update(dt);
                } else ai.b2body.setActive(false);
            }
            if (ai.isDestroyed()) {
                // The true argument makes removal compare by identity, so only this exact instance
                // leaves the list.
                aiAgents.removeValue(ai, true);
            }
        }
        for (Zombie zombie: zombies){
            if (!zombie.isDestroyed() &&
                    distanceFromB2bodyX(Player.player2body.getPosition(), zombie.b2body.getPosition()) <= range &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), zombie.b2body.getPosition()) <= range) {
                zombie.b2body.setActive(true);
                zombie.update(dt);
            } else {
                if (zombie.diedOnce) {
                    zombie.b2body.setActive(true);
                    zombie.update(dt);
                } else zombie.b2body.setActive(false);
            }
            if (zombie.isDestroyed()) {
                zombies.removeValue(zombie, true);
            }
        }
        for (Ninja ninja: ninjas) {
            if (!ninja.isDestroyed() &&
                    distanceFromB2bodyX(Player.player2body.getPosition(), ninja.b2body.getPosition()) <= range &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), ninja.b2body.getPosition()) <= range) {
                ninja.b2body.setActive(true);
                ninja.update(dt);
            } else {
                if (ninja.diedOnce) {
                    ninja.b2body.setActive(true);
                    ninja.update(dt);
                } else ninja.b2body.setActive(false);
            }
            if (ninja.isDestroyed()) {
                ninjas.removeValue(ninja, true);
            }
        }
        // Cats have no died-once branch, so a cat that leaves the square or is destroyed is
        // deactivated at once rather than kept updating.
        for (Cat cat: cats){
            if (!cat.isDestroyed() &&
                    distanceFromB2bodyX(Player.player2body.getPosition(), cat.b2body.getPosition()) <= range &&
                    distanceFromB2bodyY(Player.player2body.getPosition(), cat.b2body.getPosition()) <= range) {
                cat.b2body.setActive(true);
                cat.update(dt);
            } else {
                cat.b2body.setActive(false);
            }
            if (cat.isDestroyed()) {
                // Removal happens in the same pass that sets activity, so a destroyed cat is
                // deactivated before it leaves the list.
                cats.removeValue(cat, true);
            }
        }
    }
}
