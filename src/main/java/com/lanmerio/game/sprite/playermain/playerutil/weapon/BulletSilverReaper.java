/*
 * Metal projectile fired by the player, dealing 15 damage and moving straight sideways at 5 units
 * per second. The constructor sets a placeholder region and bounds, then calls definePlayerBullet.
 * That method creates a gravity-free sensor body in the screen's World, builds the two-frame metal
 * animation, sizes the sprite and plays the metal sound. update retires the body after
 * setToDestroy or after 1.8 seconds, and otherwise animates the sprite and keeps it on the body.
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

public class BulletSilverReaper extends Bullets {

    private final Application game;
    private TextureAtlas textureAtlasWeapon;
    private final boolean fireRight;
    private float stateTimer;
    private Animation<TextureAtlas.AtlasRegion> animationWeaponMetal;


    public World world;
    public Body b2body;
    private boolean destroyed;
    private boolean setToDestroy;
    private float timer;

    public BulletSilverReaper(Application game, GamePlayScreen screen, float x, float y, boolean fireRight) {
        world = screen.getWorld();
        this.fireRight = fireRight;
        this.game = game;
        timer = 0;
        stateTimer = 1;

        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);

        setRegion(new TextureRegion(textureAtlasWeapon.findRegion("metal1")));
        // Offset 0.1 toward the firing side; definePlayerBullet reads this x before replacing the
        // bounds.
        setBounds(fireRight ? x + .1f : x - .1f, y, 1.25f, .025f);

        definePlayerBullet(x, y);

    }

    @Override
    public float damageHit() {
        return 15f;
    }

    @Override
    public void definePlayerBullet(float x, float y) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        CircleShape circleShape = new CircleShape();

        bodyDef.position.set(fireRight ? getX() + .05f : getX() - .05f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        // The body is created in the world taken from the screen, so that same world must destroy
        // it later in update.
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
        b2body.setLinearVelocity(new Vector2(fireRight ? 5 : -5, 0));

        // SETUP LINEAR VELOCITY CONSTANTLY
        b2body.setBullet(true);
        b2body.setGravityScale(0);


        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);

        // The animation must exist before the key frame read just below and before any update
        // call.
        animationWeaponMetal = new Animation<>(0.05f, textureAtlasWeapon.findRegion("metal1"),
                textureAtlasWeapon.findRegion("metal2"));

        setRegion(new TextureRegion(animationWeaponMetal.getKeyFrame(stateTimer)));
        setBounds(x, y, 0.08f, 0.08f);

        //WEAPON SOUND
        game.soundPlayer.metalWeapon();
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

        // setToDestroy only raises a flag; the body is removed here, once, guarded by destroyed.
        if ((setToDestroy || timer >= 1.8f) && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
        }

        if (!destroyed) {

            // Frames last 0.05 s; in LOOP mode, stateTimer 1.07 gives frame 21 % 2 = 1, metal2.
            setRegion(new TextureRegion(animationWeaponMetal.getKeyFrame(stateTimer)));
            animationWeaponMetal.setPlayMode(Animation.PlayMode.LOOP);

            // Limits upward speed to 2; the launch has no vertical speed and the gravity scale is
            // 0.
            if (b2body.getLinearVelocity().y > 2)
                b2body.setLinearVelocity(b2body.getLinearVelocity().x, 2);
            setPosition(b2body.getPosition().x - .04f, b2body.getPosition().y - .04f);
        }

        stateTimer = stateTimer + delta;
    }
}
