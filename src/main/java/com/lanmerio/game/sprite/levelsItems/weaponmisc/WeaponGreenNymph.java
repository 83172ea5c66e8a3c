/*
 * Floating pickup that adds 10 to the shared ToggleWeapon.inventoryPoison count.
 * defineSpriteObject, called from the super constructor, makes a sensor circle with gravity scale
 * 0, so the item hangs where it spawned and only reports overlaps. itemActivate sets the HUD
 * weapon spinner flag, plays a pickup sound, writes the HUD log and raises setToDestroy. The body
 * is destroyed and b2body nulled on the next update.
 */
package com.lanmerio.game.sprite.levelsItems.weaponmisc;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.screens.HudLogAndWeapon;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.ToggleWeapon;

public class WeaponGreenNymph extends ItemObjectManager {

    private FixtureDef fixtureDef;
    private boolean setToDestroy;
    private boolean destroyed;
    private TextureAtlas textureAtlas;
    private Animation<TextureAtlas.AtlasRegion> animation;
    private float stateTimer;
    private ToggleWeapon toggleWeapon;
    private Application game;
    private float sensorTimer;

    public WeaponGreenNymph(Application game, GamePlayScreen screen, float x, float y, ToggleWeapon toggleWeapon) {
        super(screen, x, y);

        this.game = game;

        this.toggleWeapon = toggleWeapon;

        textureAtlas = game.assetManager.get("weapon.atlas", TextureAtlas.class);
        // Two looping frames, each shown for 0.15 s. Starting stateTimer at 1 makes the first
        // lookup (int)(1 / 0.15) = 6, and 6 mod 2 = 0 gives poison1.
        animation = new Animation<TextureAtlas.AtlasRegion>(0.15f, textureAtlas.findRegion("poison1"), textureAtlas.findRegion("poison2"));
        animation.setPlayMode(Animation.PlayMode.LOOP);
        stateTimer = 1;

        setBounds(x, y, 0.08f, 0.08f);
        setRegion(new TextureRegion(textureAtlas.findRegion("poison1")));

        setToDestroy = false;
        destroyed = false;
    }

    @Override
    public boolean startTouchPlayerBody() {
        return false;
    }

    @Override
    public boolean stopTouchPlayerBody() {
        return false;
    }

    @Override
    public final void defineSpriteObject() {

        BodyDef bDef = new BodyDef();

        // Called from the super constructor, before this class assigns game, toggleWeapon or the
        // atlas, so it only uses world and the sprite position. The offset is 0.095, wider than
        // the 0.08 used by the other weapon pickups.
        bDef.position.set(getX() + 0.095f, getY());
        bDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bDef);

        fixtureDef = new FixtureDef();
        fixtureDef.isSensor = true;
        // Turning gravity off leaves the body at its creation point, since no force is applied to
        // it here.
        b2body.setGravityScale(0f);
        CircleShape shape = new CircleShape();

        fixtureDef.shape = shape;
        shape.setRadius(0.03f);
        // The mask is not changed, so the Box2D default lets this sensor detect every category.
        fixtureDef.filter.categoryBits = 64;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void itemActivate() {
        HudLogAndWeapon.SPINNER_FOR_WEAPON_IMAGE = true;
        game.soundPlayer.pickUp();
        HudLogAndWeapon.LOGGER_HUD = "green deadly nymph";
        ToggleWeapon.inventoryPoison = ToggleWeapon.inventoryPoison + 10;
        setToDestroy();
        // Destroying the body is left to update, because Box2D does not allow it during a world
        // step. Each extra call before then adds another 10.
        setToDestroy = true;
    }

    @Override
    public void setToDestroy() {
        isDestroyed();
    }

    @Override
    public void update(float deltaTime) {

        if (setToDestroy && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
            // The destroyed check in the branch above keeps this null reference from being used on
            // later updates.
            b2body = null;
        } else if (!destroyed) {

            // Centres the 0.08 sprite on the body. A body at (2.0, 1.0) puts the sprite corner at
            // (1.96, 0.96).
            setPosition(b2body.getPosition().x - 0.040f, b2body.getPosition().y - 0.040f);
            setRegion(new TextureRegion(animation.getKeyFrame(stateTimer)));
            stateTimer = stateTimer + deltaTime;
        }
    }
}
