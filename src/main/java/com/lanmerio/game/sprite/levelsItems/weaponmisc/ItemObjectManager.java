/*
 * Base sprite for pickups that have a Box2D body. The constructor stores the screen's world, sets
 * the sprite position and then calls the subclass's defineSpriteObject. defineSpriteObject must
 * assign b2body, because the constructor activates it straight afterwards. Subclasses supply the
 * per-frame update, what happens on activation, and their destruction state.
 */
package com.lanmerio.game.sprite.levelsItems.weaponmisc;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.ToggleWeapon;

public abstract class ItemObjectManager extends Sprite {

    protected GamePlayScreen screen;
    protected World world;
    public Body b2body;
    private ToggleWeapon toggleWeapon;
    public Vector2 fastVelocity;
    public Vector2 slowVelocity;
    public Vector2 platformVelocity;

    public ItemObjectManager(GamePlayScreen screen, float x, float y) {

        this.world = screen.getWorld();
        this.screen = screen;
        setPosition(x, y);
        // This runs before any subclass constructor body, so an implementation can rely on world
        // and getX/getY but not on fields its own constructor assigns.
        defineSpriteObject();
        fastVelocity = new Vector2(4, 0);
        slowVelocity = new Vector2(2, 0);
        platformVelocity = new Vector2(0.5f, 0);

        b2body.setActive(true);
    }

    public abstract void defineSpriteObject();

    public abstract void update(float deltaTime);

    public abstract void itemActivate();

    public abstract void setToDestroy();

    public abstract boolean isDestroyed();

    public abstract boolean startTouchPlayerBody();

    public abstract boolean stopTouchPlayerBody();

}
