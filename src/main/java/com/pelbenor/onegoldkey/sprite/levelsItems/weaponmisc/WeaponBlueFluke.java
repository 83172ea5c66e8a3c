/*
 * Places a floating ice-weapon pickup: a dynamic body with gravity scale zero and a sensor circle,
 * so it reports contacts without pushing anything. The base constructor builds the body, then this
 * constructor loads the two-frame ice animation and sizes the sprite. update keeps the sprite
 * centred on the body until activation. Activation raises the HUD's weapon-image spinner flag,
 * plays a sound, logs to the HUD and adds 15 to ToggleWeapon's static ice inventory; the next
 * update then destroys the body.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class WeaponBlueFluke extends ItemObjectManager {

    private float sensorTimer;
    private TextureAtlas textureAtlas;
    private Animation<TextureAtlas.AtlasRegion> animation;
    private float stateTimer;
    private boolean setToDestroy;
    private boolean destroyed;

    private FixtureDef fixtureDef;
    private Application game;
    private ToggleWeapon toggleWeapon;


    public WeaponBlueFluke(Application game, GamePlayScreen screen, float x, float y, ToggleWeapon toggleWeapon) {
        super(screen, x, y);
        this.game = game;
        this.toggleWeapon = toggleWeapon;
        textureAtlas = game.assetManager.get("weapon.atlas", TextureAtlas.class);
        // Two frames of 0.15 s each, looped, so any starting time maps to a valid frame.
        animation = new Animation<TextureAtlas.AtlasRegion>(0.15f, textureAtlas.findRegion("ice1"),
                textureAtlas.findRegion("ice2"));
        animation.setPlayMode(Animation.PlayMode.LOOP);

        //inititalizing variables
        stateTimer = 1f;

        // The sprite is 0.08 square; update replaces this position with one taken from the body.
        setBounds(x, y, 0.08f, 0.08f);
        setRegion(new TextureRegion(textureAtlas.findRegion("ice1")));
        setToDestroy = false;
        destroyed = false;
    }

    @Override
    protected void defineBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(getX() + 0.08f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        fixtureDef = new FixtureDef();
        // A sensor fixture reports overlaps but produces no collision response.
        fixtureDef.isSensor = true;
        // With gravity scale 0, world gravity does not move this body.
        b2body.setGravityScale(0f);

        CircleShape shape = new CircleShape();
        fixtureDef.shape = shape;
        shape.setRadius(0.03f);
        fixtureDef.filter.categoryBits = FilterCollisionManager.ITEM_BIT;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }


    @Override
    public void update(float delta) {
        // Box2D forbids destroying bodies during a world step, so itemActivate only sets the flag
        // and the body is removed here.
        if (setToDestroy && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
            // Clearing the reference is safe because destroyed now keeps the else branch from
            // using b2body.
            b2body = null;
        } else if (!destroyed) {
            // Half of the 0.08 sprite size, so the sprite is centred on the body.
            setPosition(b2body.getPosition().x - 0.04f, b2body.getPosition().y - 0.04f);
            setRegion(new TextureRegion(animation.getKeyFrame(stateTimer)));
            stateTimer = stateTimer + delta;
        }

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
    public void setToDestroy() {
        isDestroyed();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }


    @Override
    public void itemActivate() {
        HudLogAndWeapon.SPINNER_FOR_WEAPON_IMAGE = true;
        game.soundPlayer.pickUp();
        HudLogAndWeapon.LOGGER_HUD = "blue fluke ball";
        // inventoryIce is static, so pickups add to one shared count: two pickups give 30.
        ToggleWeapon.inventoryIce += 15;
        setToDestroy();
        // The next update sees this flag and destroys the body.
        setToDestroy = true;

    }
}
