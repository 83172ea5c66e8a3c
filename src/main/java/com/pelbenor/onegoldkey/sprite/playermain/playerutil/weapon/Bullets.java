/*
 * Sets the shared contract for the player's bullets: a Sprite that builds its own body, updates
 * each frame, reports damage and supports deferred destruction.
 */
package com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon;

import com.badlogic.gdx.graphics.g2d.Sprite;

public abstract class Bullets extends Sprite {

    public abstract void update(float dt);
    public abstract boolean isDestroyed();
    public abstract void setToDestroy();
    public abstract void definePlayerBullet(float x, float y);
    public abstract float damageHit();
}
