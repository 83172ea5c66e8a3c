/*
 * Fire projectile fired by the player, moving straight sideways at 8 units per second. The
 * constructor builds a two-frame animation with slower 0.15 s frames, then calls
 * definePlayerBullet to create a gravity-free sensor body in the screen's World, set its sprite
 * and play the fire sound. Each update counts toward a 1.8 second lifetime. Once that passes, or
 * once setToDestroy has been called, the body is destroyed; otherwise the sprite animates and
 * follows the body.
 */
package com.lanmerio.game.sprite.playermain.playerutil.weapon;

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

public class BulletOrangeBlazefury extends Bullets {

    private final Application game;
    private final TextureAtlas textureAtlasWeapon;
    private final boolean fireRight;


    private final Animation<TextureAtlas.AtlasRegion> animationWeaponFire;

    private float stateTimer;

    public World world;
    public Body b2body;
    private boolean destroyed;
    private boolean setToDestroy;
    private float timer;

    public BulletOrangeBlazefury(Application game, GamePlayScreen screen, float x, float y, boolean fireRight) {
        timer = 0;
        this.game = game;
        this.world = screen.getWorld();
        this.fireRight = fireRight;
        stateTimer = 1;


        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);

        setRegion(new TextureRegion(textureAtlasWeapon.findRegion("fire1")));
        setBounds(fireRight ? x + .1f : x - .1f, y, 1.25f, .025f);

        // Built before definePlayerBullet runs, because that method reads a key frame from it.
        animationWeaponFire = new Animation<>(0.15f, textureAtlasWeapon.findRegion("fire1"), textureAtlasWeapon.findRegion("fire2"));

        definePlayerBullet(x, y);
    }

    @Override
    public float damageHit() {
        return 25f;
    }

    @Override
    public void definePlayerBullet(float x, float y) {

        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        CircleShape circleShape = new CircleShape();

        // Reads getX from the offset bounds set above, so firing left from x = 3 puts the body at
        // 2.85.
        bodyDef.position.set(fireRight ? getX() + .05f : getX() - .05f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        b2body = world.createBody(bodyDef);

        // BULLET RADIUS
        circleShape.setRadius(.03f);

        // SETUP COLLISION FLAGS
        fixtureDef.filter.categoryBits = 32;
        fixtureDef.filter.maskBits = 1566;

        fixtureDef.shape = circleShape;
        fixtureDef.isSensor = true;

        // TAG FIXTURE WITH THIS BULLET
        b2body.createFixture(fixtureDef).setUserData(this);

        //bullet velocity
        b2body.setLinearVelocity(new Vector2(fireRight ? 8 : -8, 0));

        // SETUP LINEAR VELOCITY CONSTANTLY
        b2body.setBullet(true);
        b2body.setGravityScale(0);

        setRegion(new TextureRegion(animationWeaponFire.getKeyFrame(stateTimer)));

        setBounds(x, y, 0.08f, 0.08f);

        //WEAPON SOUND
        game.soundPlayer.fireWeapon();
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

        // Destroying only while destroyed is still false stops a second destroyBody on the same
        // body.
        if ((setToDestroy || timer >= 1.8f) && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
        }
        // All body reads sit behind this check because the body is gone after destroyBody.
        if (!destroyed) {

            // In LOOP mode with 0.15 s frames, stateTimer 1.25 gives frame 8 % 2 = 0, fire1, and
            // 1.4 gives 9 % 2 = 1, fire2.
            setRegion(new TextureRegion(animationWeaponFire.getKeyFrame(stateTimer)));
            animationWeaponFire.setPlayMode(Animation.PlayMode.LOOP);

            if (b2body.getLinearVelocity().y > 2)
                b2body.setLinearVelocity(b2body.getLinearVelocity().x, 2);
            // Subtracting 0.04, half the 0.08 size, centers the sprite on the body's position.
            setPosition(b2body.getPosition().x - .04f, b2body.getPosition().y - .04f);
        }
        // Advances on every call, even after the body is destroyed.
        stateTimer = stateTimer + delta;
    }
}
