package com.lanmerio.game.sprite.levelsItems.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Shared base so any platform type can be flagged as ridden and told to advance.
 */
public abstract class PlatformManager extends Sprite {

    public abstract boolean isMovingPlayer();

    /**
     * @param value True if the player stepp on 1 of the platforms
     */
    public abstract void movePlayer(boolean value);

    /**
     * Advances the platform to its next target position.
     */

    public abstract void requestNewPosition();
}
