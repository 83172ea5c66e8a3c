/*
 * A player projectile that flies straight at a constant 3.5 units per second on a gravity-free
 * Box2D sensor circle, showing a two-frame looping animation. The constructor loads its assets and
 * builds the animation, places a temporary sprite, then definePlayerBullet creates the body from
 * that position, sets the drawn size and plays the firing sound. Update destroys the body once
 * after 10.5 seconds or once setToDestroy has been called, and until then animates the sprite and
 * keeps it centered on the body.
 */
package com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon;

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
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class BulletGreenNymph extends Bullets {

    public World world;
    public Body b2body;

    private boolean fireRight;
    private float stateTimer;
    private boolean destroyed;
    private boolean setToDestroy;
    private float timer = 0;

    private Application game;

    private final TextureAtlas textureAtlasWeapon;
    private final Animation<TextureAtlas.AtlasRegion> animationWeaponPoison;

    private final Texture textureImagePoison;

    public BulletGreenNymph(Application game, GamePlayScreen screen, float x, float y, boolean fireRight) {

        world = screen.getWorld();
        this.fireRight = fireRight;
        this.game = game;

        // Starting at 1 puts the clock past the 0.1 second animation, so the first keyframe read,
        // before LOOP is set, is the last frame.
        stateTimer = 1;

        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);
        textureImagePoison = game.assetManager.get("poison1.png", Texture.class);
        // Built before definePlayerBullet because that method fetches a keyframe from it.
        animationWeaponPoison = new Animation<>(0.05f, textureAtlasWeapon.findRegion("poison1"), textureAtlasWeapon.findRegion("poison2"));
        setRegion(new TextureRegion(textureAtlasWeapon.findRegion("poison1")));
        // Only the position matters here: definePlayerBullet reads it back before resetting the
        // bounds.
        setBounds(fireRight ? x + 0.1f : x - 0.1f, y, 1.25f, 0.025f);
        definePlayerBullet(x, y);
    }

    @Override
    public void definePlayerBullet(float x, float y) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        Shape shape = new CircleShape();

        // With x = 5 firing left, the sprite sits at 4.9 and the body starts at 4.85.
        bodyDef.position.set(fireRight ? getX() + 0.05f : getX() - 0.05f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        shape.setRadius(0.03f);
        fixtureDef.filter.categoryBits = FilterCollisionManager.BULLET_BIT;
        // Being a sensor, the fixture detects overlaps with these categories without any collision
        // response.
        fixtureDef.filter.maskBits = 1566;

        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;

        // Lets code holding the fixture get back to this bullet.
        b2body.createFixture(fixtureDef).setUserData(this);

        // No vertical speed and zero gravity, so it holds its starting height; over its 10.5
        // second life it covers 3.5 × 10.5 = 36.75 units if nothing stops it.
        b2body.setLinearVelocity(new Vector2(fireRight ? 3.5f : -3.5f, 0.0f));

        // continuous collision detection, unaffected by gravity
        b2body.setBullet(true);
        b2body.setGravityScale(0.0f);

        setRegion(new TextureRegion(animationWeaponPoison.getKeyFrame(stateTimer)));
        // Drawn as a 0.08 square; update subtracts 0.04 from the body position to center it.
        setBounds(x, y, 0.08f, 0.08f);

        //soundFireWeapon
        game.soundPlayer.weaponNymph();
    }

    @Override
    public float damageHit() {
        // Fixed damage of 50 per hit.
        return 50.0f;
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
        // Deferred: only marks the bullet, and the next update removes the body.
        setToDestroy = true;
    }

    @Override
    public void update(float dt) {
        timer += dt;

        // The destroyed check keeps destroyBody to a single call, whichever of the two conditions
        // triggers first.
        if ((setToDestroy || timer >= 10.5f) && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
        }

        if (!destroyed) {
            // Once looping, the frame index is (int)(stateTimer / 0.05) % 2; at 1.12 that is 22 %
            // 2 = 0, the first frame.
            setRegion(new TextureRegion(animationWeaponPoison.getKeyFrame(stateTimer)));
            animationWeaponPoison.setPlayMode(Animation.PlayMode.LOOP);
            // Caps only upward speed, at 2; downward speed is not limited.
            if (b2body.getLinearVelocity().y > 2.0f) {
                b2body.setLinearVelocity(b2body.getLinearVelocity().x, 2.0f);
            }
            setPosition(b2body.getPosition().x - 0.04f, b2body.getPosition().y - 0.04f);
        }
        stateTimer = stateTimer + dt;
    }
}
