/*
 * Abstract sprite base for player bullets: subclasses build their physics body, report damage, and
 * defer destruction until update.
 */
package com.lanmerio.game.sprite.playermain.playerutil.weapon;

import com.badlogic.gdx.graphics.g2d.Sprite;

public abstract class Bullets extends Sprite {
    public abstract void definePlayerBullet(float x, float y);

    public abstract float damageHit();

    public abstract boolean isDestroyed();

    public abstract void setToDestroy();

    public abstract void update(float delta);
}
