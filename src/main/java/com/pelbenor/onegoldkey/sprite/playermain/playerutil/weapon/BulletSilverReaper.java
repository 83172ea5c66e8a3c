/*
 * A player projectile that flies straight at 5 units per second on a gravity-free Box2D sensor
 * circle with a two-frame looping animation. The constructor loads the atlas and places a
 * temporary sprite, then definePlayerBullet builds the body from that sprite position, creates the
 * animation, sets the drawn size and plays the firing sound. Update destroys the body once after
 * 1.8 seconds or after setToDestroy, and until then animates the sprite and moves it onto the
 * body.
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

public class BulletSilverReaper extends Bullets {

    public World world;
    public Body b2body;

    private float stateTimer;
    private boolean destroyed;
    private boolean setToDestroy;
    /**
     * Seconds since creation, compared with the 1.8 second lifetime in update.
     */
    private float timer;
    private boolean fireRight;

    private Application game;

    private TextureAtlas textureAtlasWeapon;
    private Animation<TextureAtlas.AtlasRegion> animationWeaponMetal;

    public BulletSilverReaper(Application game, GamePlayScreen screen, float x, float y, boolean fireRight) {
        this.world = screen.getWorld();
        this.fireRight = fireRight;
        this.game = game;
        // Starting at 1 puts the clock past the 0.1 second animation, so the first keyframe read
        // in the default mode is the last frame.
        stateTimer = 1;

        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);
        setRegion(new TextureRegion(textureAtlasWeapon.findRegion("metal1")));
        // Temporary bounds: only their position is used, by definePlayerBullet, before the bounds
        // are replaced.
        setBounds(fireRight ? x + 0.1f : x - 0.1f, y, 1.25f, 0.025f);

        definePlayerBullet(x, y);
    }

    @Override
    public void definePlayerBullet(float x, float y) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        Shape shape = new CircleShape();

        // With x = 1 firing left, the sprite starts at 0.9 and the body at 0.85.
        bodyDef.position.set(fireRight ? getX() + 0.05f : getX() - 0.05f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        shape.setRadius(0.03f);
        fixtureDef.filter.categoryBits = FilterCollisionManager.BULLET_BIT;
        // The sensor flag below means overlaps with these masked categories are reported without
        // any collision response.
        fixtureDef.filter.maskBits = 1566;

        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;

        // Lets code that holds the fixture get back to this bullet.
        b2body.createFixture(fixtureDef).setUserData(this);

        // With no gravity and no vertical speed, it covers 5 × 1.8 = 9 units in its lifetime if
        // nothing stops it.
        b2body.setLinearVelocity(new Vector2(fireRight ? 5.0f : -5.0f, 0.0f));

        // continuous collision detection, unaffected by gravity
        b2body.setBullet(true);
        b2body.setGravityScale(0.0f);

        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);
        // Built here rather than in the constructor, and must exist before the keyframe on the
        // next line and before any update.
        animationWeaponMetal = new Animation<>(0.05f, textureAtlasWeapon.findRegion("metal1"), textureAtlasWeapon.findRegion("metal2"));
        setRegion(new TextureRegion(animationWeaponMetal.getKeyFrame(stateTimer)));
        // Drawn as a 0.08 square, which update centers on the body with a 0.04 offset.
        setBounds(x, y, 0.08f, 0.08f);

        //soundFireWeapon
        game.soundPlayer.metalWeapon();
    }

    public float damageHit() {
        // Fixed damage of 15 per hit.
        return 15.0f;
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
        // Only marks the bullet; the next update removes the body.
        setToDestroy = true;
    }

    @Override
    public void update(float dt) {
        timer += dt;

        // The destroyed check keeps destroyBody to one call.
        if ((setToDestroy || timer >= 1.8f) && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
        }

        if (!destroyed) {
            // Once looping, the index is (int)(stateTimer / 0.05) % 2; at 1.07 that gives 21 % 2 =
            // 1, the second frame.
            setRegion(new TextureRegion(animationWeaponMetal.getKeyFrame(stateTimer)));
            animationWeaponMetal.setPlayMode(Animation.PlayMode.LOOP);
            // Caps only upward speed at 2.
            if (b2body.getLinearVelocity().y > 2) {
                b2body.setLinearVelocity(b2body.getLinearVelocity().x, 2);
            }
            setPosition(b2body.getPosition().x - 0.04f, b2body.getPosition().y - 0.04f);
        }
        stateTimer = stateTimer + dt;
    }
}
