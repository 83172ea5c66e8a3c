/*
 * An enemy sprite backed by a Box2D body that chases the player's target with a randomized Arrive
 * behavior, jumps at walls and stoppers, and damages the player while touching them. update runs a
 * set order each frame: aliveOrDead may start the death sequence, the sprite follows the body,
 * getFrame picks the animation, attackCheck runs timed hits and clears the hit flag, the HUD is
 * updated, and playerBehavior handles jump timing and steering. Contact callbacks such as
 * touchPlayerBody and takeShot only set flags and timers that the next update reads. Death drops
 * an item, strips the collision mask, shows the dead loop for 3 s and then removes the body.
 */
package com.pelbenor.onegoldkey.sprite.enemy;

import com.badlogic.gdx.ai.steer.behaviors.Arrive;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.sprite.ai.Box2dSteeringEntity;
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.ObjectManager;
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.minihud.HudManager;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.tool.Box2DObjectCreator;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class Ninja extends ObjectManager {
    /**
     * Latches the first frame of death so that the sound, the item drop and the filter change
     * happen only once.
     */
    public boolean diedOnce = false;
    public float x, y;
    private Application game;
    private Box2DObjectCreator box2DObjectCreator;
    private enum State {ATTACKING, RUNNING, STANDING, DEAD, JUMPING, GET_HIT}

    private State currentState;
    private State previousState;
    private float stateTimer;
    private boolean runningRight;
    private float healthZombie;
    /**
     * timer counts the 3 s death delay; waitTime counts how long the get-hit state has lasted.
     */
    private float timer, waitTime;
    private boolean inTheAir;
    /**
     * Time spent airborne since the last jump; the follow-up jump fires once it reaches 0.3 s.
     */
    public float inTheAirTimer = 0;
    private HudManager hudManager;
    private TextureAtlas textureAtlasNinja;
    private Box2dSteeringEntity entity;
    private final Animation<TextureAtlas.AtlasRegion> animationNinjaStand;
    private final Animation<TextureAtlas.AtlasRegion> animationNinjaRun;
    private final Animation<TextureAtlas.AtlasRegion> animationNinjaAttacking;
    private final Animation<TextureAtlas.AtlasRegion> animationNinjaDead;
    private final Animation<TextureAtlas.AtlasRegion> animationNinjaJump;
    private final Animation<TextureAtlas.AtlasRegion> animationNinjaGetHit;
    /**
     * Counts time toward the next 0.2 s strike while the player is being touched.
     */
    private float timeTillNextHit;
    private boolean touchPlayer;
    private float regenerateHealthTimer;
    private boolean getShoot;
    private boolean setToDestroy;
    private boolean destroyed;

    public Ninja(Application game, GamePlayScreen screen, float x, float y, float healthZombie, Player player,
                 Box2DObjectCreator box2DObjectCreator) {
        super(screen, x, y);
        this.game = game;
        this.box2DObjectCreator = box2DObjectCreator;
        this.x = x;
        this.y = y;
        // Both states start equal, so the animation clock does not reset on the first frame.
        previousState = currentState = State.RUNNING;
        stateTimer = 0;
        runningRight = true;
        this.healthZombie = healthZombie;
        hudManager = new HudManager(game);
        // Taken from the shared asset manager, so the atlas has to be loaded before any ninja is
        // built.
        textureAtlasNinja = game.assetManager.get("ninja.atlas", TextureAtlas.class);
        setRegion(new TextureRegion(textureAtlasNinja.findRegion("Idle1")));
        setBounds(0, -10, getRegionWidth() / 220f, getRegionHeight() / 220f);

        // Steering limits are randomized per ninja so that a group does not move in lockstep;
        // linear speed ends up between 2.3 and 3.35.
        entity = new Box2dSteeringEntity(b2body, randomFloat(6f, 13f));
        // The range also works with min above max: (0.3, 0.18) gives values from just above 0.18
        // up to 0.3.
        entity.setMaxAngularSpeed(randomFloat(0.3f, 0.18f));
        entity.setMaxAngularAcceleration(randomFloat(0.3f, 0.18f));
        entity.setMaxLinearSpeed(randomFloat(2.3f, 3.35f));
        // With a deceleration radius of 0, the ninja keeps full speed until it is within the
        // randomized tolerance of the target.
        entity.setSteeringBehavior(new Arrive<Vector2>(entity, player.getTarget())
                .setTimeToTarget(randomFloat(0.05f, 0.15f))
                .setArrivalTolerance(randomFloat(0.05f, 0.15f))
                .setDecelerationRadius(0));
        // Ten frames of 0.1 s make a 1 s idle loop; the run loop below is 10 frames of 0.03 s, 0.3
        // s.
        animationNinjaStand = new Animation<>(0.1f,
                textureAtlasNinja.findRegion("Idle1"),
                textureAtlasNinja.findRegion("Idle2"),
                textureAtlasNinja.findRegion("Idle3"),
                textureAtlasNinja.findRegion("Idle4"),
                textureAtlasNinja.findRegion("Idle5"),
                textureAtlasNinja.findRegion("Idle6"),
                textureAtlasNinja.findRegion("Idle7"),
                textureAtlasNinja.findRegion("Idle8"),
                textureAtlasNinja.findRegion("Idle9"),
                textureAtlasNinja.findRegion("Idle10"));

        animationNinjaRun = new Animation<>(0.03f,
                textureAtlasNinja.findRegion("Run1"),
                textureAtlasNinja.findRegion("Run2"),
                textureAtlasNinja.findRegion("Run3"),
                textureAtlasNinja.findRegion("Run4"),
                textureAtlasNinja.findRegion("Run5"),
                textureAtlasNinja.findRegion("Run6"),
                textureAtlasNinja.findRegion("Run7"),
                textureAtlasNinja.findRegion("Run8"),
                textureAtlasNinja.findRegion("Run9"),
                textureAtlasNinja.findRegion("Run10"));

        animationNinjaAttacking = new Animation<>(0.04f,
                textureAtlasNinja.findRegion("Attack1"),
                textureAtlasNinja.findRegion("Attack2"),
                textureAtlasNinja.findRegion("Attack3"),
                textureAtlasNinja.findRegion("Attack4"),
                textureAtlasNinja.findRegion("Attack5"),
                textureAtlasNinja.findRegion("Attack6"),
                textureAtlasNinja.findRegion("Attack7"),
                textureAtlasNinja.findRegion("Attack8"),
                textureAtlasNinja.findRegion("Attack9"),
                textureAtlasNinja.findRegion("Attack10"));

        // Nine frames of 0.35 s make a 3.15 s loop, so the 3 s death delay shows nearly one pass
        // before the body is removed.
        animationNinjaDead = new Animation<>(0.35f,
                textureAtlasNinja.findRegion("Dead1"),
                textureAtlasNinja.findRegion("Dead2"),
                textureAtlasNinja.findRegion("Dead3"),
                textureAtlasNinja.findRegion("Dead4"),
                textureAtlasNinja.findRegion("Dead5"),
                textureAtlasNinja.findRegion("Dead6"),
                textureAtlasNinja.findRegion("Dead7"),
                textureAtlasNinja.findRegion("Dead9"),
                textureAtlasNinja.findRegion("Dead10"));

        animationNinjaJump = new Animation<>(0.35f,
                textureAtlasNinja.findRegion("Jump1"),
                textureAtlasNinja.findRegion("Jump2"),
                textureAtlasNinja.findRegion("Jump3"),
                textureAtlasNinja.findRegion("Jump4"),
                textureAtlasNinja.findRegion("Jump5"),
                textureAtlasNinja.findRegion("Jump6"),
                textureAtlasNinja.findRegion("Jump7"),
                textureAtlasNinja.findRegion("Jump9"),
                textureAtlasNinja.findRegion("Jump10"));

        // A 1.05 s loop, but GET_HIT lasts only about 0.2 s, so stateTimer stays under 0.35 and
        // only "Dead1" is shown.
        animationNinjaGetHit = new Animation<>(0.35f,
                textureAtlasNinja.findRegion("Dead1"),
                textureAtlasNinja.findRegion("Dead2"),
                textureAtlasNinja.findRegion("Dead3"));
        setToDestroy = false;
        destroyed = false;
    }

    private void attackCheck(float dt) {
        // Attacking
        if (healthZombie <= 0 || b2body.getPosition().y < -5 || Player.PLAYER_HEALTH <= 0)
            touchPlayer = false;
        // touchPlayerBody primes the timer at 0.2, so the first strike lands on the next update
        // and later ones every 0.2 s; at 10 per strike, 100 health lasts about ten strikes.
        if (touchPlayer && !diedOnce) {
            timeTillNextHit += dt;
            if (timeTillNextHit >= 0.2f) {
                playerTouchEnemyBit();
                timeTillNextHit = 0;
            }
        }
        // Get Shoot Check
        if (getShoot) {
            waitTime += dt;
            if (waitTime >= 0.2f) {
                waitTime = 0;
                getShoot = false;
            }
        }
    }

    private void craftItem() {
        // randomly creates item
        box2DObjectCreator.createRandomItem(screen, b2body.getPosition().x, b2body.getPosition().y);
    }

    private void deathSequence(float dt) {
        // The one-time effects run on the first frame the death condition holds; diedOnce then
        // blocks them.
        if (!diedOnce) {
            game.soundPlayer.ninjaDead();
            craftItem();
            loseFilters();
            diedOnce = true;
        }
        if (diedOnce) {
            currentState = State.DEAD;
            timer += dt;
            // After 3 s the field, not the method, is set, and the next update removes the body.
            if (timer >= 3f) {
                setToDestroy = true;
                timer = 0;
            }
        }
    }

    private TextureRegion getFrame(float dt) {
        // get the current frame to be rendered
        TextureRegion region;
        // Once DEAD, the state is never recomputed, so the dead loop plays until removal.
        if (currentState != State.DEAD) {
            currentState = getState();
        }
        // switches between animations
        switch (currentState) {
            case RUNNING:
                region = animationNinjaRun.getKeyFrame(stateTimer, true);
                break;
            case DEAD:
                region = animationNinjaDead.getKeyFrame(stateTimer, true);
                break;
            case JUMPING:
                region = animationNinjaJump.getKeyFrame(stateTimer, true);
                break;
            case GET_HIT:
                region = animationNinjaGetHit.getKeyFrame(stateTimer, true);
                break;
            // Attacking
            case ATTACKING:
                region = animationNinjaAttacking.getKeyFrame(stateTimer, true);
                break;
            // Standing
            case STANDING:
            default:
                region = animationNinjaStand.getKeyFrame(stateTimer, true);
                break;
        }
        // flip the animation left right
        if ((b2body.getLinearVelocity().x < 0 || !runningRight) && !region.isFlipX()) {
            region.flip(true, false);
            runningRight = false;
        } else if ((b2body.getLinearVelocity().x > 0 || runningRight) && region.isFlipX()) {
            region.flip(true, false);
            runningRight = true;
        }
        // restart the animation timer when the state changes
        stateTimer = currentState == previousState ? stateTimer + dt : 0;

        previousState = currentState;
        return region;
    }

    private State getState() {
        // The checks run in priority order: touching the player wins over jumping, which wins over
        // death, the hit flash and movement.
        if (touchPlayer)
            return State.ATTACKING;
        else if ((b2body.getLinearVelocity().y > .5 && currentState == State.JUMPING)
                || (b2body.getLinearVelocity().y < 0 && previousState == State.JUMPING))
            return State.JUMPING;
        else if (b2body.getLinearVelocity().y < -.02)
            return State.JUMPING;
        else if (diedOnce)
            return State.DEAD;
        else if (getShoot)
            return State.GET_HIT;
        else if (b2body.getLinearVelocity().x != 0)
            return State.RUNNING;
        else
            return State.STANDING;
    }

    private void playerBehavior(float dt) {
        // Jump again after a short time in the air
        if (inTheAir) {
            inTheAirTimer += dt;
            if (inTheAirTimer >= 0.3f) {
                jump(4f);
                inTheAirTimer = 0;
                // This must come after jump(), which sets inTheAir back to true; otherwise the
                // ninja would keep re-jumping every 0.3 s.
                inTheAir = false;
            }
        }
        // Steering Behaviour (target is the Player)
        if (!touchPlayer) {
            if (!inTheAir) {
                b2body.setGravityScale(3);
                entity.update(dt);
            }
        }
        // Lighter gravity while airborne makes jumps float longer.
        if (inTheAir)
            b2body.setGravityScale(1);
        // Zero horizontal speed leaves the facing unchanged.
        if (b2body.getLinearVelocity().x < 0)
            runningRight = false;
        if (b2body.getLinearVelocity().x > 0)
            runningRight = true;
    }

    private float randomFloat(float min, float max) {
        // random value between min and max
        return MathUtils.random.nextFloat() * (max - min) + min;
    }

    @Override
    protected void defineBody() {
        // create the body and set its starting position
        FixtureDef fixtureDef = new FixtureDef();
        BodyDef bodyDef = new BodyDef();

        bodyDef.position.set(getX(), getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);

        PolygonShape polygonShape = new PolygonShape();
        Vector2[] vertices = new Vector2[4];
        // Scaled by 0.0025: (-25, 170) becomes (-0.0625, 0.425), a shape 0.125 wide at the top and
        // 0.2 wide at the base.
        vertices[0] = new Vector2(-25, 170).scl(0.0025f);
        vertices[1] = new Vector2(25, 170).scl(0.0025f);
        vertices[2] = new Vector2(-40, 0).scl(0.0025f);
        vertices[3] = new Vector2(40, 0).scl(0.0025f);
        polygonShape.set(vertices);

        fixtureDef.filter.categoryBits = FilterCollisionManager.ENEMY_BIT;
        fixtureDef.filter.maskBits = 47;

        fixtureDef.shape = polygonShape;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    public void aliveOrDead(float dt) {
        // The same condition is checked on every update, so deathSequence keeps running each frame
        // to advance its timer.
        if (healthZombie <= 0 || b2body.getPosition().y < -5) {
            deathSequence(dt);
        }
    }

    @Override
    public void draw(Batch batch) {
        if (!destroyed) {
            // The HUD is drawn first, so the sprite appears on top of it.
            hudManager.draw(batch);
            super.draw(batch);
        }
    }

    @Override
    public void hitByObject(ObjectManager object) {

    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
    // --------------------------------- Box2D functions -----------------------------------------

    public void jump(float offset) {
        // cause the ninja to jump
        currentState = State.JUMPING;
        // The impulse is applied at the centre of mass so the body does not spin, and true wakes a
        // sleeping body; stoppers use 8 and walls 4.
        b2body.applyLinearImpulse(new Vector2(0, offset), b2body.getWorldCenter(), true);
        inTheAir = true;
    }

    @Override
    public void loseFilters() {
        // A fresh Filter keeps the default category and group and replaces the mask with
        // NOTHING_BIT on each fixture.
        Filter filter = new Filter();
        filter.maskBits = FilterCollisionManager.NOTHING_BIT;
        for (Fixture fixture : b2body.getFixtureList())
            fixture.setFilterData(filter);
    }

    // ---------------------------------- Collision functions ------------------------------------

    @Override
    public void playerRayCastActivated(float dt) {

    }

    @Override
    public void playerTouchEnemyBit() {
        // deal damage
        if (Player.currentState != Player.State.DYING && Player.currentState != Player.State.DEAD) {
            game.soundPlayer.ninjaAttack();
            game.soundPlayer.playerGetHit();
            if (Player.PLAYER_HEALTH > 0)
                Player.PLAYER_HEALTH -= 10;
        }
    }

    @Override
    public void reverseVelocity(boolean x, boolean y) {
    }

    @Override
    public void setToDestroy() {
        isDestroyed();
    }

    @Override
    public void stopTouchHeadBit() {

    }

    @Override
    public boolean stopTouchPlayerBody() {
        // Ends attacking; the next getState falls through to the jump or movement checks.
        touchPlayer = false;
        return false;
    }

    @Override
    public void takeShot(float weaponDamage) {
        game.soundPlayer.ninjaGetHit();
        healthZombie -= weaponDamage;
        // Makes getState report GET_HIT until attackCheck clears the flag 0.2 s later.
        getShoot = true;
    }

    @Override
    public void touchHeadBit() {

    }

    @Override
    public boolean touchPlayerBody() {
        // Priming the timer at 0.2 makes the first strike immediate instead of waiting a full
        // interval.
        timeTillNextHit = 0.2f;
        touchPlayer = true;
        return true;
    }

    @Override
    public void touchStopperTile() {
        jump(8f);
    }

    @Override
    public void touchWallTile() {
        jump(4f);
    }

    @Override
    public void update(float dt) {
        if (!destroyed && b2body.isActive()) {
            if (setToDestroy && !destroyed) {
                // Final HUD refresh before removal, using the last health value.
                hudManager.update(getX(), getY(), healthZombie, "");
                // The sprite keeps a dead frame after the body is gone.
                setRegion(animationNinjaDead.getKeyFrame(stateTimer, true));
                world.destroyBody(b2body);
                destroyed = true;
            }
            if (!destroyed) {
                // Runs before getFrame so that a death that starts this frame is drawn as DEAD in
                // the same frame.
                aliveOrDead(dt);
                setPosition(b2body.getPosition().x - getWidth() / 2,
                        b2body.getPosition().y - (getHeight() / 9));
                // The size uses the region from the previous frame, since setRegion runs after it.
                setSize((float) getRegionWidth() / 250, (float) getRegionHeight() / 250);
                setRegion(getFrame(dt));
                if (!diedOnce)
                    attackCheck(dt);
                hudManager.update(getX(), getY(), healthZombie, "");
                // Steering runs last, so its velocity change shows up in the next frame's state
                // and facing.
                playerBehavior(dt);
            }
        }
    }
}
