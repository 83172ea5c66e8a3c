/*
 * Ice projectile fired by the player. The constructor picks a placeholder region, calls
 * definePlayerBullet to build a dynamic sensor body launched diagonally upward, then plays the
 * fluke sound. Each update advances a lifetime timer and destroys the body once it has been
 * flagged or is 1.8 seconds old; until then it loops a two-frame animation and moves the sprite
 * onto the body. The body lives in the screen's World, so it is removed only inside update, on the
 * next call after setToDestroy.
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

public class BulletBlueFluke extends Bullets {

    private final Application game;
    private TextureAtlas textureAtlasWeapon;
    private final boolean fireRight;
    private float stateTimer;
    private Animation<TextureAtlas.AtlasRegion> animationWeaponIce;


    public World world;
    public Body b2body;
    private boolean destroyed;
    private boolean setToDestroy;
    private float timer;

    public BulletBlueFluke(Application game, GamePlayScreen screen, float x, float y, boolean fireRight) {
        world = screen.getWorld();
        this.fireRight = fireRight;
        this.game = game;
        timer = 0;
        stateTimer = 1;

        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);

        setRegion(new TextureRegion(textureAtlasWeapon.findRegion("ice1")));
        // Temporary bounds shifted 0.1 toward the firing side; definePlayerBullet reads getX from
        // them before replacing them.
        setBounds(fireRight ? x + .1f : x - .1f, y, 1.25f, .025f);

        definePlayerBullet(x, y);

        //Weapon Sound
        game.soundPlayer.weaponFluke();
    }

    @Override
    public float damageHit() {
        return 65f;
    }

    @Override
    public void definePlayerBullet(float x, float y) {

        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        CircleShape circleShape = new CircleShape();

        // The body starts 0.05 beyond the shifted sprite, so firing right from x = 2 places it at
        // 2.15.
        bodyDef.position.set(fireRight ? getX() + .05f : getX() - .05f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        b2body = world.createBody(bodyDef);

        //BULLET RADIUS
        circleShape.setRadius(.03f);

        // SETUP COLLISION FLAGS
        fixtureDef.filter.categoryBits = 32;
        fixtureDef.filter.maskBits = 1566;

        fixtureDef.shape = circleShape;
        fixtureDef.restitution = 1f; // full bounce
        fixtureDef.isSensor = true;

        // TAG FIXTURE WITH THIS BULLET
        b2body.createFixture(fixtureDef).setUserData(this);

        //bullet velocity
        b2body.setLinearVelocity(new Vector2(fireRight ? 4 : -4, 4));

        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);

        animationWeaponIce = new Animation<>(0.05f, textureAtlasWeapon.findRegion("ice1"), textureAtlasWeapon.findRegion("ice2"));

        setRegion(new TextureRegion(animationWeaponIce.getKeyFrame(stateTimer)));
        // Final size is 0.08 square; update recenters the sprite on the body by subtracting half
        // of that, 0.04.
        setBounds(x, y, 0.08f, 0.08f);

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

        // The destroyed check keeps destroyBody from running twice on the same body.
        if ((setToDestroy || timer >= 1.8f) && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
        }

        // The body must not be read after destroyBody, so all body access stays inside this
        // branch.
        if (!destroyed) {

            // With 0.05 s frames in LOOP mode, stateTimer 1.07 gives frame 21 % 2 = 1, the ice2
            // region.
            setRegion(new TextureRegion(animationWeaponIce.getKeyFrame(stateTimer)));
            animationWeaponIce.setPlayMode(Animation.PlayMode.LOOP);

            // Caps upward speed at the launch value of 4; downward speed is not limited.
            if (b2body.getLinearVelocity().y > 4)
                b2body.setLinearVelocity(b2body.getLinearVelocity().x, 4);

            setPosition(b2body.getPosition().x - .04f, b2body.getPosition().y - .04f);
        }

        stateTimer = stateTimer + delta;
    }
}
