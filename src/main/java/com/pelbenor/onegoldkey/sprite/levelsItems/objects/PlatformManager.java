/*
 * Declares what every platform shares: a player-carrying flag and a request to pick a new
 * position.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;

public abstract class PlatformManager extends Sprite
{

    public abstract boolean isMovingPlayer();
    public abstract void requestNewPosition();
    public abstract void movePlayer(boolean moving);

}
