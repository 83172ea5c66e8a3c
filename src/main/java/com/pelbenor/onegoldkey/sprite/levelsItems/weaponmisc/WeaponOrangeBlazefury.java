/*
 * A collectible fire-weapon pickup that floats in the physics world and, once collected, adds 20
 * to the shared fire inventory, posts a HUD message and plays a pickup sound. The constructor
 * builds a two-frame looping animation from the weapon atlas. defineBody creates a gravity-free
 * circular sensor tagged as an item, with this object as its user data. itemActivate only raises a
 * flag; the next update removes the body, while until then each update keeps the sprite on the
 * body and advances the animation.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class WeaponOrangeBlazefury extends ItemObjectManager
{
    private FixtureDef fixtureDef;
    private float sensorTimer;
    private ToggleWeapon toggleWeapon;
    private final Animation<TextureAtlas.AtlasRegion> animationWeaponFire;
    private final TextureAtlas textureAtlasWeapon;

    private float stateTimer;
    private boolean setToDestroy;
    private boolean destroyed;
    private Application game;

    public WeaponOrangeBlazefury(Application game, GamePlayScreen gamePlayScreen, float posX, float posY, ToggleWeapon toggleWeapon)
    {
        super(gamePlayScreen, posX, posY);
        this.toggleWeapon = toggleWeapon;
        this.game = game;
        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);

        // Each frame lasts 0.15 s, so in LOOP mode fire1 and fire2 alternate over a 0.3 s cycle.
        animationWeaponFire = new Animation<TextureAtlas.AtlasRegion>(0.15f, new TextureAtlas.AtlasRegion[]{
                textureAtlasWeapon.findRegion("fire1"),
                textureAtlasWeapon.findRegion("fire2")
        });

        animationWeaponFire.setPlayMode(Animation.PlayMode.LOOP);
        // Starting at 1.0 s: 1.0 / 0.15 gives frame index 6, and 6 mod 2 = 0, so the first frame
        // shown is fire1.
        stateTimer = 1.0f;

        setBounds(posX, posY, 0.08f, 0.08f);
        setRegion(new TextureRegion(textureAtlasWeapon.findRegion("fire1")));
        setRegion(textureAtlasWeapon.findRegion("fire1"));

        setToDestroy = false;
        destroyed = false;
    }

    @Override
    protected void defineBody()
    {
        BodyDef bodyDef = new BodyDef();
        // The body starts 0.08 right of the sprite's x, and update then moves the 0.08-wide sprite
        // so it is centred on the body.
        bodyDef.position.set(getX() + 0.08f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        fixtureDef = new FixtureDef();
        // As a sensor it reports contacts but never pushes the player.
        fixtureDef.isSensor = true;

        // Zero gravity scale keeps the dynamic body hovering in place.
        b2body.setGravityScale(0.0f);

        Shape shape = new CircleShape();
        fixtureDef.shape = shape;
        shape.setRadius(0.03f);
        fixtureDef.filter.categoryBits = FilterCollisionManager.ITEM_BIT;
        b2body.createFixture(fixtureDef).setUserData(this);
        // The fixture keeps its own copy of the shape, so the local shape can be freed here.
        shape.dispose();
    }

    @Override
    public void draw(Batch batch)
    {
        super.draw(batch);
    }

    @Override
    public boolean isDestroyed()
    {
        return destroyed;
    }

    @Override
    public void itemActivate()
    {
        HudLogAndWeapon.SPINNER_FOR_WEAPON_IMAGE = true;
        game.soundPlayer.pickUp();
        HudLogAndWeapon.LOGGER_HUD = "orange fast blazefury";
        // The inventory is static, so every pickup adds to the same counter.
        ToggleWeapon.inventoryFire +=20;
        setToDestroy();
        // Destruction is deferred; update destroys the body on its next call.
        setToDestroy = true;
    }

    @Override
    public void setToDestroy()
    {
        isDestroyed();
    }

    @Override
    public boolean startTouchPlayerBody()
    {
        return false;
    }

    @Override
    public boolean stopTouchPlayerBody()
    {
        return false;
    }

    @Override
    public void update(float dt)
    {
        // The destroyed check makes the body removal run once; b2body is nulled afterwards.
        if(setToDestroy && !destroyed)
        {
            world.destroyBody(b2body);
            destroyed = true;
            b2body = null;
        }

        else if(!destroyed)
        {
            // Subtracting 0.04, half the sprite's size, centres the sprite on the body.
            setPosition(b2body.getPosition().x - 0.04f, b2body.getPosition().y - 0.04f);
            setRegion(new TextureRegion(animationWeaponFire.getKeyFrame(stateTimer)));
            stateTimer+=dt;
        }
    }
}
