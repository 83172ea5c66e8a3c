/*
 * Abstract base for physics-backed sprites in a level. The constructor stores the screen and its
 * Box2D world, places the sprite and has the subclass build its body. It then sets a starting
 * velocity and leaves the body inactive. Subclasses supply the per-frame update and the collision,
 * damage and destruction callbacks declared here.
 */
package com.pelbenor.onegoldkey.sprite.enemy.enemieutils;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;

public abstract class ObjectManager extends Sprite {
    public Body b2body;
    protected GamePlayScreen screen;
    protected World world;
    protected Vector2 velocity;

    public ObjectManager(GamePlayScreen screen, float worldPositionX, float worldPositionY) {
        world =  screen.getWorld();
        this.screen = screen;
        setPosition(worldPositionX, worldPositionY);
        // Runs after the world and position are set, so a subclass can read world, getX and getY
        // here; it must assign b2body, which the deactivation below dereferences.
        defineBody();
        velocity = new Vector2(2,0);
        b2body.setActive(false);
    }
    protected abstract void defineBody();
    public abstract void update(float delta);
    public abstract void playerTouchEnemyBit();
    public abstract void reverseVelocity(boolean x, boolean y);
    public abstract void hitByObject(ObjectManager object);
    public abstract void touchWallTile();
    public abstract void touchStopperTile();
    public abstract void touchHeadBit();
    public abstract void stopTouchHeadBit();
    public abstract void playerRayCastActivated(float delta);
    public abstract void loseFilters();
    public abstract boolean touchPlayerBody();
    public abstract void takeShot(float damage);
    public abstract void setToDestroy();
    public abstract boolean stopTouchPlayerBody();
    public abstract boolean isDestroyed();
}
