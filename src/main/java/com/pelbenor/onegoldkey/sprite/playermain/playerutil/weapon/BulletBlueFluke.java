/*
 * A player projectile drawn as a two-frame looping animation on a small Box2D sensor circle,
 * launched upward and forward under normal gravity so it travels in an arc. The constructor places
 * the sprite, then definePlayerBullet builds the body from that sprite position and shrinks the
 * sprite to its drawn size. Each update ages the bullet, destroys its body once after 1.8 seconds
 * or after setToDestroy, and otherwise animates and moves the sprite onto the body.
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

public class BulletBlueFluke extends Bullets {

    private boolean fireRight;
    public World world;
    public Body b2body;

    private float stateTimer;
    private boolean destroyed;
    private boolean setToDestroy;
    /**
     * Seconds since creation, compared with the 1.8 second lifetime in update.
     */
    private float timer;

    private Application game;

    private TextureAtlas textureAtlasWeapon;
    private Animation<TextureAtlas.AtlasRegion> animationWeaponIce;

    public BulletBlueFluke(Application game, GamePlayScreen screen, float x, float y, boolean fireRight) {

        this.world = screen.getWorld();
        this.fireRight = fireRight;
        this.game = game;

        // Starting at 1 puts the clock past the whole 0.1 second animation, so the keyframe
        // fetched in definePlayerBullet, while the animation is still in its default non-looping
        // mode, is the last frame.
        stateTimer = 1;

        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);
        setRegion(new TextureRegion(textureAtlasWeapon.findRegion("ice1")));
        // Temporary bounds whose position definePlayerBullet reads back through getX and getY
        // before replacing the bounds.
        setBounds(fireRight ? x + 0.1f : x - 0.1f, y, 1.25f, 0.025f);

        definePlayerBullet(x, y);

        //soundFireWeapon
        game.soundPlayer.weaponFluke();
    }

    @Override
    public void definePlayerBullet(float x, float y) {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();
        Shape shape = new CircleShape();

        // Adds 0.05 to the 0.1 offset already applied; with x = 2 firing right, the sprite starts
        // at 2.1 and the body at 2.15.
        bodyDef.position.set(fireRight ? getX() + 0.05f : getX() - 0.05f, getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        shape.setRadius(0.03f);
        fixtureDef.filter.categoryBits = FilterCollisionManager.BULLET_BIT;
        // As a sensor the fixture reports overlaps with the masked categories but is not pushed by
        // them.
        fixtureDef.filter.maskBits = 1566;

        fixtureDef.shape = shape;
        fixtureDef.restitution = 1.0f;
        fixtureDef.isSensor = true;

        // User data points back at this bullet, so code that reads the fixture can reach damageHit
        // and setToDestroy.
        b2body.createFixture(fixtureDef).setUserData(this);

        // Equal horizontal and upward speeds of 4 give a 45 degree launch, and gravity then bends
        // the path down.
        b2body.setLinearVelocity(new Vector2(fireRight ? 4.0f : -4.0f, 4.0f));

        textureAtlasWeapon = game.assetManager.get("weapon.atlas", TextureAtlas.class);
        animationWeaponIce = new Animation<>(0.05f, textureAtlasWeapon.findRegion("ice1"), textureAtlasWeapon.findRegion("ice2"));
        setRegion(new TextureRegion(animationWeaponIce.getKeyFrame(stateTimer)));
        // Final drawn size is a 0.08 square, which update centers on the body by offsetting 0.04.
        setBounds(x, y, 0.08f, 0.08f);
    }

    public float damageHit() {
        return 65.0f;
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
        // Only raises a flag; the body is destroyed by the next update, not here.
        setToDestroy = true;
    }

    @Override
    public void update(float dt) {
        timer += dt;

        // The destroyed check keeps destroyBody to a single call.
        if ((setToDestroy || timer >= 1.8f) && !destroyed) {
            world.destroyBody(b2body);
            destroyed = true;
        }

        if (!destroyed) {
            // On the first update the play mode is still the default, so the last frame shows;
            // after LOOP is set the index is (int)(stateTimer / 0.05) % 2, so 1.07 gives 21 % 2 =
            // 1, the second frame.
            setRegion(new TextureRegion(animationWeaponIce.getKeyFrame(stateTimer)));
            animationWeaponIce.setPlayMode(Animation.PlayMode.LOOP);
            // Caps only upward speed at 4; falling speed is left to gravity.
            if (b2body.getLinearVelocity().y > 4.0f) {
                b2body.setLinearVelocity(b2body.getLinearVelocity().x, 4.0f);
            }
            setPosition(b2body.getPosition().x - 0.04f, b2body.getPosition().y - 0.04f);
        }
        stateTimer = stateTimer + dt;
    }
}
