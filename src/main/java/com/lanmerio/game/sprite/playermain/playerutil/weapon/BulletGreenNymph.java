/*
 * Poison projectile fired by the player that travels horizontally at a steady 3.5 units per
 * second. The constructor loads atlas regions, builds a two-frame animation and calls
 * definePlayerBullet, which creates a gravity-free sensor body in the screen's World and plays the
 * nymph sound. update removes the body once setToDestroy has been called or 10.5 seconds have
 * passed, and until then keeps the sprite animated and centered on the body.
 */
package com.lanmerio.game.sprite.playermain.playerutil.weapon;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;

public class BulletGreenNymph extends Bullets {

    private final Application game;
    private final TextureAtlas textureAtlasWeapon;
    private final Texture textureImagePoison;
    private final boolean fireRight;
    private float stateTimer;
    private final Animation<TextureAtlas.AtlasRegion> animationWeaponPoison;


    public World world;
    public Body b2body;
    private boolean destroyed;
    private boolean setToDestroy;
    private float timer;

    public BulletGreenNymph(Application game, GamePlayScreen screen, float x, float y, boolean fireRight) {
        timer = 0;
        world = screen.getWorld();
        this.fireRight = fireRight;
        this.game = game;
        stateTimer = 1;

        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);

        textureImagePoison = game.assetManager.get("poison1.png", Texture.class);

        animationWeaponPoison = new Animation<>(0.05f, textureAtlasWeapon.findRegion("poison1"), textureAtlasWeapon.findRegion("poison2"));

        setRegion(new TextureRegion(textureAtlasWeapon.findRegion("poison1")));
        // Placeholder bounds offset 0.1 toward the firing side; only their position matters,
        // because definePlayerBullet reads it and then resets the size.
        setBounds(fireRight ? x + .1f : x - .1f, y, 1.25f, .025f);

        definePlayerBullet(x, y);
    }

    @Override
    public float damageHit() {
        return 50f;
    }

    @Override
    public void definePlayerBullet(float x, float y) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        CircleShape circleShape = new CircleShape();

        // The spawn point ends up 0.15 from x: 0.1 from the constructor's bounds plus 0.05 here.
        bodyDef.position.set(fireRight ? getX() + .05f : getX() - .05f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        b2body = world.createBody(bodyDef);

        // BULLET RADIUS
        circleShape.setRadius(.03f);

        // SETUP COLLISION FLAGS
        fixtureDef.filter.categoryBits = 32;
        fixtureDef.filter.maskBits = 1566;

        fixtureDef.shape = circleShape;
        // As a sensor the body detects overlaps without being pushed or stopped by what it
        // touches.
        fixtureDef.isSensor = true;

        // TAG FIXTURE WITH THIS BULLET
        b2body.createFixture(fixtureDef).setUserData(this);

        //bullet velocity
        b2body.setLinearVelocity(new Vector2(fireRight ? 3.5f : -3.5f, 0f));

        // SETUP LINEAR VELOCITY CONSTANTLY
        b2body.setBullet(true);
        b2body.setGravityScale(0);

        setRegion(new TextureRegion(animationWeaponPoison.getKeyFrame(stateTimer)));
        // 0.08 square sprite; update offsets it by 0.04, half its size, to center it on the body.
        setBounds(x, y, 0.08f, 0.08f);

        game.soundPlayer.weaponNymph();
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
    public void setToDestroy() {
        setToDestroy = true;
    }

    @Override
    public void update(float delta) {
        timer += delta;
        // The lifetime here is 10.5 seconds; the destroyed check keeps destroyBody from running
        // twice.
        if ((setToDestroy || timer >= 10.5f) && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
        }

        // The body is not touched after destroyBody, so animation and position sync run only while
        // it exists.
        if (!destroyed) {

            setRegion(new TextureRegion(animationWeaponPoison.getKeyFrame(stateTimer)));
            animationWeaponPoison.setPlayMode(Animation.PlayMode.LOOP);

            // Limits upward speed to 2; the launch has no vertical speed, so this only acts if the
            // velocity changes later.
            if (b2body.getLinearVelocity().y > 2)
                b2body.setLinearVelocity(b2body.getLinearVelocity().x, 2);
            setPosition(b2body.getPosition().x - .04f, b2body.getPosition().y - .04f);
        }

        // stateTimer starts at 1 and grows by each delta, even after destruction; with 0.05 s
        // frames in LOOP mode, 1.12 gives frame 22 % 2 = 0, poison1.
        stateTimer = stateTimer + delta;
    }
}
