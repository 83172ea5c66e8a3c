/*
 * An enemy sprite backed by a Box2D body that steers toward the player's target with an Arrive
 * behavior and shows a running or idle loop picked from its horizontal velocity. Each update,
 * while the body is active, advances the steering, moves the sprite to the body, then chooses,
 * flips and resizes the animation frame. The body must already exist when the constructor builds
 * the steering entity, and it is never touched again once destroyed is set.
 */
package com.pelbenor.onegoldkey.sprite.enemy;

import com.badlogic.gdx.ai.steer.behaviors.Arrive;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.sprite.ai.Box2dSteeringEntity;
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.ObjectManager;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class Cat extends ObjectManager {
    /**
     * Spawn coordinates from the constructor; this class never updates them, because the drawn
     * position is taken from the body in update.
     */
    public float x, y;
    // Each cat keeps its own atlas, because getFrame flips the regions it draws.
    private TextureAtlas textureAtlas = new TextureAtlas("cat.atlas");
    private float healthCat;
    private Application game;

    public enum State {STANDING, RUNNING, DEAD}

    /**
     * getFrame sets currentState each frame and compares it with previousState to decide whether
     * the animation clock keeps running.
     */
    private State currentState;
    private State previousState;
    private float stateTimer;
    /**
     * Starts false, so the first frame, even with zero velocity, is flipped to face left.
     */
    private boolean runningRight;
    private Animation<TextureAtlas.AtlasRegion> animationRunning;
    private Animation<TextureAtlas.AtlasRegion> animationIdle;
    private Box2dSteeringEntity entity;
    private boolean setToDestroy;
    /**
     * Once true, both draw and update skip the cat, because its body has been removed from the
     * world.
     */
    private boolean destroyed;

    public Cat(Application game, GamePlayScreen screen, float x, float y, float healthCat, Player player) {
        super(screen, x, y);
        this.game = game;

        this.x = x;
        this.y = y;

        stateTimer = 0;
        this.healthCat = healthCat;
        setRegion(new TextureRegion(textureAtlas.findRegion("Run (1)")));

        // The y of -10 keeps the sprite off screen until the first update replaces both position
        // and size.
        setBounds(0, -10, 0.2f, 0.2f);

        // Eight frames of 0.05 s make a 0.4 s loop; for example, stateTimer 0.12 selects index 2,
        // "Run (3)".
        animationRunning = new Animation<TextureAtlas.AtlasRegion>(0.05f,
            textureAtlas.findRegion("Run (1)"),
            textureAtlas.findRegion("Run (2)"),
            textureAtlas.findRegion("Run (3)"),
            textureAtlas.findRegion("Run (4)"),
            textureAtlas.findRegion("Run (5)"),
            textureAtlas.findRegion("Run (6)"),
            textureAtlas.findRegion("Run (7)"),
            textureAtlas.findRegion("Run (8)"));
        animationRunning.setPlayMode(Animation.PlayMode.LOOP);

        // Nine frames of 0.05 s make a 0.45 s idle loop.
        animationIdle = new Animation<TextureAtlas.AtlasRegion>(0.05f,
            textureAtlas.findRegion("Idle (1)"),
            textureAtlas.findRegion("Idle (2)"),
            textureAtlas.findRegion("Idle (3)"),
            textureAtlas.findRegion("Idle (4)"),
            textureAtlas.findRegion("Idle (5)"),
            textureAtlas.findRegion("Idle (6)"),
            textureAtlas.findRegion("Idle (7)"),
            textureAtlas.findRegion("Idle (8)"),
            textureAtlas.findRegion("Idle (9)"));
        animationIdle.setPlayMode(Animation.PlayMode.LOOP);

        entity = new Box2dSteeringEntity(b2body, 10f);
        entity.setMaxAngularSpeed(5f);
        entity.setMaxAngularAcceleration(50f);
        entity.setMaxLinearSpeed(50f);
        // The cat slows down within 1 unit of the player's target and counts as arrived within 0.1
        // of it.
        entity.setSteeringBehavior(new Arrive<Vector2>(entity, player.getTarget())
            .setTimeToTarget(0.1f)
            .setArrivalTolerance(0.1f)
            .setDecelerationRadius(1f));
        setToDestroy = false;
        destroyed = false;
    }

    private TextureRegion getFrame(float dt) {
        TextureRegion region;
        // DEAD is sticky: once it is set, velocity no longer picks the state, and this switch
        // draws it with the idle loop.
        if (currentState != State.DEAD) {
            currentState = getState();
        }
        switch (currentState) {
            case RUNNING:
                region = animationRunning.getKeyFrame(stateTimer, true);
                break;
            case STANDING:
            default:
                region = animationIdle.getKeyFrame(stateTimer, true);
                break;
        }
        // Regions are flipped in place, so the isFlipX check stops a frame that is already facing
        // the right way from being flipped back.
        if ((b2body.getLinearVelocity().x < 0 || !runningRight) && !region.isFlipX()) {
            region.flip(true, false);
            this.runningRight = false;
        } else if ((b2body.getLinearVelocity().x > 0 || runningRight) && region.isFlipX()) {
            region.flip(true, false);
            runningRight = true;
        }
        // Changing state restarts the clock, so going from idle to running always begins on "Run
        // (1)".
        stateTimer = currentState == previousState ? stateTimer + dt : 0;
        previousState = currentState;
        return region;
    }

    private Cat.State getState() {
        // Any nonzero horizontal speed, however small, counts as running.
        if (b2body.getLinearVelocity().x != 0)
            return Cat.State.RUNNING;
        else
            return Cat.State.STANDING;
    }

    @Override
    protected void defineBody() {
        BodyDef bodyDef = new BodyDef();
        FixtureDef fixtureDef = new FixtureDef();

        // The body starts wherever the sprite is when this runs.
        bodyDef.position.set(getX(), getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        PolygonShape polygonShape = new PolygonShape();
        Vector2[] vertices = new Vector2[4];
        // Pixel coordinates scaled by 0.0025: (-24, 55) becomes (-0.06, 0.1375), giving a
        // trapezoid 0.12 wide at the top and 0.1 wide at the bottom.
        vertices[0] = new Vector2(-24, 55).scl(0.0025f);
        vertices[1] = new Vector2(24, 55).scl(0.0025f);
        vertices[2] = new Vector2(-20, 4).scl(0.0025f);
        vertices[3] = new Vector2(20, 4).scl(0.0025f);
        polygonShape.set(vertices);

        fixtureDef.filter.categoryBits = FilterCollisionManager.ENEMY_BIT;
        fixtureDef.filter.maskBits = 1583;

        fixtureDef.shape = polygonShape;
        // Attaching the cat as user data lets code that receives this fixture in a contact reach
        // the cat itself.
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        if (!destroyed) {
            super.draw(batch);
        }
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
    public void update(float dt) {
        // While the body is inactive, the whole update is skipped, including steering and
        // animation.
        if (b2body.isActive()) {
            // The body is destroyed inside this guard so that no later line in the frame reads a
            // removed body.
            if (setToDestroy && !destroyed) {
                world.destroyBody(b2body);
                destroyed = true;
            }
            if (!destroyed) {
                entity.update(dt);
                b2body.setGravityScale(2);
                // Falling below y = -5 counts as having left the level.
                if (healthCat <= 0 || b2body.getPosition().y < -5)
                    setToDestroy();
                // Centres the sprite horizontally on the body and draws it 0.04 below the body's
                // origin.
                setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - (0.04f));
                setRegion(getFrame(dt));
                // The size follows the region just set: a region 220 pixels wide gives 220 / 220 /
                // 4 = 0.25 units.
                setSize(((float) getRegionWidth() / 220) / 4, ((float) getRegionHeight() / 220) / 4);
            }
        }
    }

    @Override
    public boolean touchPlayerBody() {
        return false;
    }

    @Override
    public void touchWallTile() {

    }

    @Override
    public void touchStopperTile() {

    }

    @Override
    public void touchHeadBit() {

    }

    @Override
    public void takeShot(float damage) {

    }

    @Override
    public void reverseVelocity(boolean x, boolean y) {

    }

    @Override
    public void playerTouchEnemyBit() {

    }

    @Override
    public void stopTouchHeadBit() {

    }

    @Override
    public boolean stopTouchPlayerBody() {
        return false;
    }

    @Override
    public void loseFilters() {

    }

    @Override
    public void hitByObject(ObjectManager object) {

    }

    @Override
    public void playerRayCastActivated(float dt) {

    }

    /**
     * Releases the cat's atlas; called when the level is destroyed.
     */
    public void dispose() {
        textureAtlas.dispose();
    }
}
