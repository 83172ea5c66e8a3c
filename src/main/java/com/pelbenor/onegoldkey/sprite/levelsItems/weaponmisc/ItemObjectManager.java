/*
 * Base for pickup items that are both a Sprite and a Box2D body. The constructor stores the
 * screen's world, places the sprite and calls the subclass's defineBody. defineBody must assign
 * b2body, because the constructor activates that body at its end. It also creates three fixed
 * velocity vectors. Subclasses supply the per-frame update, the touch checks, destruction and what
 * activation does.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;

public abstract class ItemObjectManager extends Sprite {
    protected World world;
    protected GamePlayScreen screen;
    private ToggleWeapon toggleWeapon;

    public Body b2body;
    public Vector2 fastVelocity;
    public Vector2 slowVelocity;
    public Vector2 platformVelocity;

    /**
     * defineBody runs before the subclass constructor body, so it can rely only on world and the
     * position set here, not on the subclass's own fields.
     */
    public ItemObjectManager(GamePlayScreen screen, float x, float y) {
        this.world = screen.getWorld();
        this.screen = screen;
        setPosition(x, y);
        defineBody();
        fastVelocity = new Vector2(4, 0);
        slowVelocity = new Vector2(2, 0);
        platformVelocity = new Vector2(0.5f, 0);
        b2body.setActive(true);
    }

    protected abstract void defineBody();

    public abstract void update(float delta);

    public abstract boolean startTouchPlayerBody();

    public abstract boolean stopTouchPlayerBody();

    public abstract void setToDestroy();

    public abstract boolean isDestroyed();

    public abstract void itemActivate();

}
