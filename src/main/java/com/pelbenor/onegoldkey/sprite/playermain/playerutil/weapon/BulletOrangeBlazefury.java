/*
 * A fast player projectile that flies straight at 8 units per second on a gravity-free Box2D
 * sensor circle, animated with two slower frames. The constructor loads the atlas and builds the
 * animation, places a temporary sprite, then definePlayerBullet builds the body from that sprite
 * position, sets the drawn size and plays the firing sound. Update removes the body once after 1.8
 * seconds or after setToDestroy, and otherwise advances the animation and keeps the sprite
 * centered on the body.
 */
package com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class BulletOrangeBlazefury extends Bullets {
    /**
     * Animation clock, starting at 1 and advanced by every update.
     */
    private float stateTimer;

    public World world;
    public Body b2body;
    private Application game;

    private boolean fireRight;
    private boolean destroyed, setToDestroy;

    private final TextureAtlas textureAtlasWeapon;
    private final Animation<TextureAtlas.AtlasRegion> animationWeaponFire;
    /**
     * Lifetime in seconds, checked against 1.8 in update.
     */
    private float timer;

    public BulletOrangeBlazefury(final Application game, GamePlayScreen screen, float x, float y, boolean fireRight) {
        this.game = game;
        this.world = screen.getWorld();
        this.fireRight = fireRight;

        // With 0.15 second frames, time 1 gives index (int)(1 / 0.15) = 6, which in the default
        // mode is clamped to the last frame.
        stateTimer = 1;
        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);
        setRegion(new TextureRegion(textureAtlasWeapon.findRegion("fire1")));
        // Built before definePlayerBullet because that method fetches a keyframe from it.
        animationWeaponFire = new Animation<>(0.15f, textureAtlasWeapon.findRegion("fire1"), textureAtlasWeapon.findRegion("fire2"));
        // Temporary bounds whose position definePlayerBullet reads back before resetting them.
        setBounds(fireRight ? x + 0.1f : x - 0.1f, y, 1.25f, 0.025f);
        definePlayerBullet(x, y);
    }

    @Override
    public void definePlayerBullet(float x, float y) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        Shape shape = new CircleShape();

        // With x = 3 firing right, the sprite starts at 3.1 and the body at 3.15.
        bodyDef.position.set(fireRight ? getX() + 0.05f : getX() - 0.05f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        shape.setRadius(0.03f);
        fixtureDef.filter.categoryBits = FilterCollisionManager.BULLET_BIT;
        // As a sensor, the fixture reports overlaps with the masked categories but produces no
        // collision response.
        fixtureDef.filter.maskBits = 1566;

        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;

        // Stores this bullet on the fixture so code that reads the fixture can reach it.
        b2body.createFixture(fixtureDef).setUserData(this);

        //this whill tell how fast the bullet when firing
        b2body.setLinearVelocity(new Vector2(fireRight ? 8.0f : -8.0f, 0.0f));

        // continuous collision detection, unaffected by gravity
        b2body.setBullet(true);
        // At 8 units per second with no gravity, the bullet covers 8 × 1.8 = 14.4 units in its
        // lifetime if nothing stops it.
        b2body.setGravityScale(0.0f);

        setRegion(new TextureRegion(animationWeaponFire.getKeyFrame(stateTimer)));
        // Drawn as a 0.08 square, later centered on the body by the 0.04 offset in update.
        setBounds(x, y, 0.08f, 0.08f);

        //soundFireWeapon
        game.soundPlayer.fireWeapon();
    }

    public float damageHit() {
        // Fixed damage of 25 per hit.
        return 25.0f;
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
        // Only marks the bullet; the body is destroyed by the next update.
        setToDestroy = true;
    }

    @Override
    public void update(float dt) {
        timer += dt;

        // The destroyed check makes sure destroyBody runs only once.
        if ((setToDestroy || timer >= 1.8f) && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
        }

        if (!destroyed) {
            // Once looping, the frame index is (int)(stateTimer / 0.15) % 2; at 1.16 that is 7 % 2
            // = 1, the second frame.
            setRegion(new TextureRegion(animationWeaponFire.getKeyFrame(stateTimer)));
            animationWeaponFire.setPlayMode(Animation.PlayMode.LOOP);
            // Caps only upward speed at 2.
            if (b2body.getLinearVelocity().y > 2.0f) {
                b2body.setLinearVelocity(b2body.getLinearVelocity().x,  2.0f);
            }
            setPosition(b2body.getPosition().x - 0.04f, b2body.getPosition().y - 0.04f);
        }
        stateTimer = stateTimer + dt;
    }
}
