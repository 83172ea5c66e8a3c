/*
 * An enemy sprite whose Box2D body steers toward the player with an Arrive behaviour, casts two
 * short horizontal rays toward the player to decide when to shoot, and picks an animation frame
 * from its velocity and shooting flag. update is the per-frame entry point. It removes the body
 * once setToDestroy is set. Otherwise it runs death checks, positions the sprite, selects a frame,
 * applies contact damage and steering, and then casts the rays, whose results are only acted on in
 * the next frame's playerBehavior. The contact and hit overrides only set flags or health that
 * update reads later. On death it drops an item, clears its collision filters and, after 3
 * seconds, marks itself for removal. A gate-key carrier lost in a pit is replaced by a new carrier
 * spawned above the player.
 */
package com.lanmerio.game.sprite.enemy;

import com.badlogic.gdx.ai.steer.behaviors.Arrive;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.screens.HudLogAndWeapon;
import com.lanmerio.game.sprite.ai.Box2dSteeringEntity;
import com.lanmerio.game.sprite.enemy.enemieutils.ObjectManager;
import com.lanmerio.game.sprite.enemy.enemieutils.minihud.HudManager;
import com.lanmerio.game.sprite.playermain.Player;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.BulletSilverReaper;
import com.lanmerio.game.tool.Box2DEnemyCreator;
import com.lanmerio.game.tool.Box2DObjectCreator;

public class AIAgent extends ObjectManager {
    private enum State {FALLING, JUMPING, STANDING, RUNNING, SHOOTING, SHOOTING_RUNNING, DEAD}

    /**
     * Result codes stored in upperRayCastTouch and lowerRayCastTouch; NOTHING is also the value
     * they are reset to before each cast.
     */
    private static final int BULLET = 4;
    private static final int NOTHING = 1;
    private static final int PLAYER = 3;
    private static final int WALL = 2;
    public boolean diedOnce;
    private boolean getShoot;
    private boolean inTheAir;
    private long lastShot;
    private float rayCastDirection;
    private boolean shootingStatus;
    private float timeTillNextHit;
    private float timer;
    private boolean touchPlayer;
    private boolean touchPlayerHeadBIT;
    private float waitTime;
    public float y;
    /**
     * Minimum gap between shots in nanoseconds, compared against System.nanoTime differences in
     * fire: 400,000,000 ns is 0.4 s.
     */
    private final long FIRE_TIME = (400000000);
    private float shootingStateTime = 0f;
    private int upperRayCastTouch = 1;
    private int lowerRayCastTouch = 1;
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    private float inTheAirTimer = 0f;
    /**
     * Horizontal speed above which getState treats the body as moving, in either direction; for
     * example, vx = -0.05 counts as running.
     */
    private float aiTotalSpeedForAnimation = 0.032f;
    private Application game;
    private Box2DObjectCreator box2DObjectCreator;
    public float x;
    private boolean gateKey;
    private Box2DEnemyCreator box2DEnemyCreator;
    private State currentState;
    private State previousState;
    private float stateTimer;
    private boolean runningRight;
    private float healthAIAgent;
    private Vector2 vector2MovmentSpeed;
    private HudManager hudManager;
    private Vector2 pointFirstUpperFire;
    private Vector2 pointFirstLowerFire;
    private Vector2 pointLastUpperFire;
    private Vector2 pointLastLowerFire;
    private TextureAtlas textureAtlasAI;
    private Box2dSteeringEntity entity;
    private final Animation<TextureAtlas.AtlasRegion> animationAIJump;
    private final Animation<TextureAtlas.AtlasRegion> animationAIFalling;
    private final Animation<TextureAtlas.AtlasRegion> animationAIStand;
    private final Animation<TextureAtlas.AtlasRegion> animationAIRun;
    private final Animation<TextureAtlas.AtlasRegion> animationAIFire;
    private final Animation<TextureAtlas.AtlasRegion> animationAIRunAndFire;
    private boolean setToDestroy;
    private boolean destroyed;
    private boolean fellIntoPit;

    public AIAgent(Application game, GamePlayScreen screen, float x, float y, float healthAIAgent, Box2DObjectCreator box2DObjectCreator, Player player, boolean gateKey, Box2DEnemyCreator box2DEnemyCreator) {
        super(screen, x, y);
        this.game = game;
        this.box2DObjectCreator = box2DObjectCreator;
        this.x = x;
        this.gateKey = gateKey;
        this.box2DEnemyCreator = box2DEnemyCreator;
        currentState = State.STANDING;
        previousState = State.STANDING;
        stateTimer = 0.0F;
        runningRight = true;
        this.healthAIAgent = healthAIAgent;
        // Only reverseVelocity changes this vector, by flipping the sign of a component.
        vector2MovmentSpeed = new Vector2(1.5f, -1f);
        hudManager = new HudManager(game);
        pointFirstUpperFire = new Vector2();
        pointFirstLowerFire = new Vector2();
        pointLastUpperFire = new Vector2();
        pointLastLowerFire = new Vector2();

        textureAtlasAI = game.assetManager.get("robo_ai.atlas", TextureAtlas.class);
        setRegion(new TextureRegion(textureAtlasAI.findRegion("Idle1")));
        // Initial size in world units; update later replaces it with a size derived from each
        // frame's pixel size.
        setBounds(0, -10, 64 / 110f, 62.5f / 110f);
        // Steering limits are randomised per agent. randomFloat works with reversed bounds too:
        // with nextFloat 0.5, randomFloat(0.3f, 0.18f) gives 0.5 * -0.12 + 0.3 = 0.24.
        entity = new Box2dSteeringEntity(b2body, randomFloat(6f, 13f));
        entity.setMaxAngularSpeed(randomFloat(0.3f, 0.18f));
        entity.setMaxAngularAcceleration(randomFloat(0.3f, 0.18f));
        entity.setMaxLinearSpeed(randomFloat(2.3f, 3.35f));
        // Arrive heads for the player's target, slows down inside the deceleration radius and
        // treats the target as reached within the arrival tolerance.
        Arrive<Vector2> seek = new Arrive<>(entity, player.getTarget()).setTimeToTarget(randomFloat(0.05f, 0.15f))
                .setArrivalTolerance(randomFloat(0.05f, 0.15f))
                .setDecelerationRadius(randomFloat(2.5f, 3.3f));
        entity.setSteeringBehavior(seek);

        animationAIJump = new Animation<>(0.1f, textureAtlasAI.findRegion("Jump4"));
        animationAIJump.setPlayMode(Animation.PlayMode.LOOP);
        animationAIFalling = new Animation<>(0.1f, textureAtlasAI.findRegion("Jump8"));
        animationAIFalling.setPlayMode(Animation.PlayMode.LOOP);
        animationAIStand = new Animation<>(0.05f, textureAtlasAI.findRegion("Idle1"), textureAtlasAI.findRegion("Idle2"),
                textureAtlasAI.findRegion("Idle3"), textureAtlasAI.findRegion("Idle4"), textureAtlasAI.findRegion("Idle5"),
                textureAtlasAI.findRegion("Idle6"), textureAtlasAI.findRegion("Idle7"), textureAtlasAI.findRegion("Idle8"),
                textureAtlasAI.findRegion("Idle9"), textureAtlasAI.findRegion("Idle10"));
        animationAIStand.setPlayMode(Animation.PlayMode.LOOP);
        animationAIRun = new Animation<>(0.1f, textureAtlasAI.findRegion("Run1"), textureAtlasAI.findRegion("Run2"),
                textureAtlasAI.findRegion("Run3"), textureAtlasAI.findRegion("Run4"), textureAtlasAI.findRegion("Run5"),
                textureAtlasAI.findRegion("Run6"), textureAtlasAI.findRegion("Run7"), textureAtlasAI.findRegion("Run8"));
        animationAIRun.setPlayMode(Animation.PlayMode.LOOP);
        animationAIFire = new Animation<>(0.1f, textureAtlasAI.findRegion("Shoot1"), textureAtlasAI.findRegion("Shoot2"));
        animationAIFire.setPlayMode(Animation.PlayMode.NORMAL);
        animationAIRunAndFire = new Animation<>(0.1f, textureAtlasAI.findRegion("RunShoot1"), textureAtlasAI.findRegion("RunShoot2")
                , textureAtlasAI.findRegion("RunShoot3"), textureAtlasAI.findRegion("RunShoot4"), textureAtlasAI.findRegion("RunShoot5"),
                textureAtlasAI.findRegion("RunShoot6"), textureAtlasAI.findRegion("RunShoot7"), textureAtlasAI.findRegion("RunShoot8"),
                textureAtlasAI.findRegion("RunShoot9"));
        animationAIRunAndFire.setPlayMode(Animation.PlayMode.LOOP);
        new Animation<>(0.05f, textureAtlasAI.findRegion("Attack1"), textureAtlasAI.findRegion("Attack2"),
                textureAtlasAI.findRegion("Attack3"), textureAtlasAI.findRegion("Attack4"), textureAtlasAI.findRegion("Attack5"),
                textureAtlasAI.findRegion("Attack6"), textureAtlasAI.findRegion("Attack7"), textureAtlasAI.findRegion("Attack8"));
        new Animation<>(0.35f, textureAtlasAI.findRegion("Dead1"), textureAtlasAI.findRegion("Dead2"),
                textureAtlasAI.findRegion("Dead3"), textureAtlasAI.findRegion("Dead4"), textureAtlasAI.findRegion("Dead5"),
                textureAtlasAI.findRegion("Dead6"), textureAtlasAI.findRegion("Dead7"), textureAtlasAI.findRegion("Dead9"),
                textureAtlasAI.findRegion("Dead10"), textureAtlasAI.findRegion("Dead11"), textureAtlasAI.findRegion("Dead12"));
        setToDestroy = false;
        destroyed = false;
    }

    /**
     * Called every frame from update until the body is destroyed; each branch calls deathSequence
     * every frame, which is what advances its 3-second timer.
     */
    private void aliveOrDead(float delta) {
        // Dropping below y -1 with health left is a fall into a pit. The flag is kept, so the fall
        // still counts once the body has sunk below -5.
        if ((healthAIAgent <= 0)||(b2body.getPosition().y < -5)) {
            deathSequence(delta, fellIntoPit);
        } else if (b2body.getPosition().y < -1) {
            fellIntoPit = true;
            deathSequence(delta, true);
        }
    }

    /**
     * Contact damage is paced by an accumulator. At delta 1/60 it reaches 0.083 ≥ 0.08 on the
     * fifth frame, giving about 12 hits a second while touching. update stops calling this once
     * diedOnce is set.
     */
    private void attackCheck(float delta) {
        // Clears body contact once the agent is dead or has sunk, so it stops dealing touch
        // damage; the head-contact flag is left as it is.
        if ((healthAIAgent <= 0)||(b2body.getPosition().y < -5)) {
            touchPlayer = false;
        }
        if (touchPlayer || touchPlayerHeadBIT) {
            timeTillNextHit += delta;
            if (timeTillNextHit >= 0.08f) {
                playerTouchEnemyBit();
                timeTillNextHit = 0;
            }
        }
        // getShoot, set by takeShot, is cleared 0.4 s after the last shot landed.
        if (getShoot) {
            waitTime += delta;
            if (waitTime >= 0.4f) {
                waitTime = 0;
                getShoot = false;
            }
        }
    }

    /**
     * Spawns the drop at the body's current position: the gate key for a key carrier, and a random
     * item for any other agent.
     */
    private void craftItem(){
        if (gateKey){
            HudLogAndWeapon.LOGGER_HUD = "gate key dropped!";
            box2DObjectCreator.createGateKey(screen, b2body.getPosition().x, b2body.getPosition().y);
        }else {
            box2DObjectCreator.createRandomItem(screen, b2body.getPosition().x, b2body.getPosition().y);
        }
    }

    /**
     * The diedOnce guard makes the sound, the drop and the filter removal happen once. The DEAD
     * state and the timer then run on every later call until setToDestroy is set at 3 seconds, and
     * update removes the body on the frame after that.
     */
    private void deathSequence(float delta, boolean fellIntoPit) {
        if (!diedOnce) {
            game.soundPlayer.aiDead();
            craftItem();
            loseFilters();
            diedOnce = true;
        }
        if (diedOnce) {
            currentState = State.DEAD;
            timer += delta;
            if (timer >= 3) {
                // A key carrier that died by falling is replaced by a new carrier with 100 health,
                // placed 5 units above the player and added to the creator's agent list. The
                // second HUD message replaces the first before this method returns.
                if (gateKey && fellIntoPit){
                    HudLogAndWeapon.LOGGER_HUD = "key keeper fall and die, Key is lost!";
                    box2DEnemyCreator.getAiAgents().add(new AIAgent(game, screen, GamePlayScreen.player.getX(), GamePlayScreen.player.getY() +5,
                            100,box2DObjectCreator, GamePlayScreen.player, true, box2DEnemyCreator));
                    HudLogAndWeapon.LOGGER_HUD = "new key keeper online . . . ";
                }
                setToDestroy = true;
                timer = 0;
            }
        }
    }

    /**
     * Rate-limited by FIRE_TIME and blocked after death. The bullet starts 0.22 above the body
     * origin and travels in the direction the agent faces. shootingStatus selects the shooting
     * animations.
     */
    private void fire() {
        if (System.nanoTime() - lastShot >= FIRE_TIME && !diedOnce) {
            box2DObjectCreator.getBulletReapers().add(new BulletSilverReaper(game, screen,
                    b2body.getPosition().x, (float) (b2body.getPosition().y + 0.22), runningRight));
            lastShot = System.nanoTime();
            shootingStatus = true;
        }
    }

    /**
     * The accumulator runs every frame and resets every 0.5 s regardless of when the shot was
     * fired. shootingStatus therefore lasts anywhere from one frame up to 0.5 s after a shot.
     */
    private void fireStatus(float delta) {
        shootingStateTime += delta;
        if (shootingStateTime > 0.5f) {
            shootingStatus = false;
            shootingStateTime = 0f;
        }
    }

    /**
     * DEAD is sticky: once deathSequence sets it, getState is no longer consulted and the
     * single-frame jump region is shown.
     */
    private TextureRegion getFrame(float delta) {
        TextureRegion region;
        if (currentState != State.DEAD) currentState = getState();
        switch (currentState) {
            case JUMPING:
                region = animationAIJump.getKeyFrame(stateTimer, true);
                break;
            case RUNNING:
                region = animationAIRun.getKeyFrame(stateTimer, true);
                break;
            case FALLING:
                region = animationAIFalling.getKeyFrame(stateTimer, true);
                break;
            case STANDING:
                region = animationAIStand.getKeyFrame(stateTimer, true);
                break;
            case SHOOTING:
                region = animationAIFire.getKeyFrame(stateTimer + 2, true);
                break;
            case DEAD:
                region = animationAIJump.getKeyFrame(stateTimer + 2, true);
                break;
            case SHOOTING_RUNNING:
                region = animationAIRunAndFire.getKeyFrame(stateTimer, true);
                break;
            default:
                region = animationAIStand.getKeyFrame(stateTimer, true);
                break;
        }
        // The regions come from the shared atlas, so a flip persists on the region object across
        // frames and agents. Checking isFlipX first makes sure each region is flipped only when it
        // does not already match runningRight.
        if ((!runningRight) && !region.isFlipX()) {
            region.flip(true, false);
            runningRight = false;
        } else if (runningRight && region.isFlipX()) {
            region.flip(true, false);
            runningRight = true;
        }
        // Changing state restarts stateTimer at 0, so each new animation begins at its first
        // frame.
        stateTimer = (currentState == previousState) ? stateTimer + delta : 0;
        previousState = currentState;
        return region;
    }

    /**
     * The order of these checks decides priority. currentState still holds last frame's state
     * here, or JUMPING if jump() was just called. A jump keeps JUMPING while rising faster than
     * 0.5, and keeps it while descending because previousState is JUMPING. For example, vy = -1
     * right after a jump stays JUMPING rather than FALLING.
     */
    private State getState() {
        if ((b2body.getLinearVelocity().y > 0.5 && currentState == State.JUMPING) || (b2body.getLinearVelocity().y < 0 &&
                previousState == State.JUMPING)) {
            return State.JUMPING;
        } else if (b2body.getLinearVelocity().y < -0.02) {
            return State.FALLING;
        } else if (shootingStatus && (b2body.getLinearVelocity().x > aiTotalSpeedForAnimation || b2body.getLinearVelocity().x
                < -aiTotalSpeedForAnimation)) {
            return State.SHOOTING_RUNNING;
        } else if (shootingStatus) {
            return State.SHOOTING;
        } else if ((b2body.getLinearVelocity().x > aiTotalSpeedForAnimation || b2body.getLinearVelocity().x < -aiTotalSpeedForAnimation)) {
            return State.RUNNING;
        } else {
            return State.STANDING;
        }
    }

    /**
     * After any jump, a second impulse of 4 follows 0.3 s later. jump sets inTheAir again, so it
     * is cleared afterwards to end the sequence.
     */
    private void playerBehavior(float delta) {
        if (inTheAir) {
            inTheAirTimer += delta;
            if (inTheAirTimer >= 0.3f) {
                jump(4f);
                inTheAirTimer = 0f;
                inTheAir = false;
            }
        }
        // Steering stops only when both rays report the player or a bullet, so the agent holds
        // position while it has the player in line. It runs with gravity scale 3 on the ground; a
        // jump drops the scale to 1.
        if ((!inTheAir && upperRayCastTouch != PLAYER && upperRayCastTouch != 4) || (!inTheAir && lowerRayCastTouch != PLAYER && lowerRayCastTouch != 4)) {
            this.entity.update(delta);
            b2body.setGravityScale(3f);
        }
        if (inTheAir) {
            b2body.setGravityScale(1f);
        }
        // Facing always follows the player's x position, so bullets and rays point toward the
        // player.
        if (Player.player2body.getPosition().x > b2body.getPosition().x) {
            rayCastDirection = 3;// indicates the direction of the x for if the player is in front or back of the object
            runningRight = true;
        } else {
            rayCastDirection = -3;
            runningRight = false;
        }

        // Uses the ray results from the previous update, because the casts run after this method.
        if (lowerRayCastTouch == PLAYER || upperRayCastTouch == PLAYER) {
            fire();
        }
        // Both rays run 3 units toward the player, at 0.4 and 0.05 above the body origin. Example:
        // a body at (10, 2) with the player to the left gives an upper ray from (10, 2.4) to (7,
        // 2.4).
        pointFirstUpperFire.set(b2body.getPosition().x, b2body.getPosition().y + 0.4f);
        pointLastUpperFire.set(b2body.getPosition().x + rayCastDirection, b2body.getPosition().y + 0.4f);
        pointFirstLowerFire.set(b2body.getPosition().x, b2body.getPosition().y + 0.05f);
        pointLastLowerFire.set(b2body.getPosition().x + rayCastDirection, b2body.getPosition().y + 0.05f);
    }

    /**
     * Uniform between v1 and v2 in either order, because a negative (v2 - v1) simply scales
     * downward from v1.
     */
    private float randomFloat(float v1, float v2) {
        return MathUtils.random.nextFloat() * (v2 - v1) + v1;
    }

    /**
     * Returning -1 skips a fixture; 16 is the category defineBody gives these agents, so the ray
     * passes through this agent and others. Returning the fraction clips the ray at that hit.
     * Returning 1 continues without clipping. Every report first resets the result to NOTHING, so
     * the value left after the cast is whatever the last reported fixture set.
     */
    private void rayCastFireLower(Vector2 point1, Vector2 point2) {
        RayCastCallback callback = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                lowerRayCastTouch = NOTHING;
                if (fixture.getFilterData().categoryBits == 16) {
                    return -1;
                } else if (fixture.getFilterData().categoryBits == 64) {
                    return -1;
                } else if (fixture.getFilterData().categoryBits == 16384) {
                    return 1;
                } else if (fixture.getFilterData().categoryBits == 32) {
                    lowerRayCastTouch = BULLET;
                }
                if (fixture.getFilterData().categoryBits == 2){
                    lowerRayCastTouch = WALL;
                }
                if (fixture.getFilterData().categoryBits == 8){
                    lowerRayCastTouch = PLAYER;
                }
                point.set(point);
                normal.set(normal);
        return fraction;
            }
        };
        world.rayCast(callback, point1, point2);
    }

    /**
     * Same as the lower cast, except category 16384 is not passed through: it clips the ray and
     * leaves NOTHING.
     */
    private void rayCastFireUpper(Vector2 point1, Vector2 point2) {
        RayCastCallback callback = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                upperRayCastTouch = NOTHING;
                if (fixture.getFilterData().categoryBits == 16) {
                    return -1;
                } else if (fixture.getFilterData().categoryBits == 64) {
                    return -1;
                } else if (fixture.getFilterData().categoryBits == 32) {
                    upperRayCastTouch = BULLET;
                }
                if (fixture.getFilterData().categoryBits == 2){
                    upperRayCastTouch = WALL;
                }
                if (fixture.getFilterData().categoryBits == 8){
                    upperRayCastTouch = PLAYER;
                }
                point.set(point);
                normal.set(normal);
                return fraction;
            }
        };
        world.rayCast(callback, point1, point2);
    }

    @Override
    protected final void defineBody() {
        FixtureDef fdef = new FixtureDef();
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX(), getY());
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bdef);

        PolygonShape shape = new PolygonShape();

        shape.set(new Vector2[]{
                new Vector2(-25, 170).scl(0.0025f),
                new Vector2(25, 170).scl(0.0025f),
                new Vector2(-40, 0).scl(0.0025f),
                new Vector2(40, 0).scl(0.0025f)
        });

        // Mask 559 = 512 + 32 + 8 + 4 + 2 + 1, so agents collide with those categories but not
        // with each other (16) or with 64.
        fdef.filter.categoryBits = 16;
        fdef.filter.maskBits = 559;

        fdef.shape = shape;

        // Storing the agent as user data lets code holding the fixture reach this agent.
        b2body.createFixture(fdef).setUserData(this);


    }

    /**
     * The health HUD is drawn before the sprite, and nothing is drawn once the body has been
     * destroyed.
     */
    @Override
    public void draw(Batch batch) {
        if (!destroyed) {
            hudManager.draw(batch);
            super.draw(batch);
        }
    }

    /**
     * ShapeRenderer takes the current colour when line() is called, so the red set here applies
     * from the next drawRay call onward.
     */
    public void drawRay(Batch batch) {
        shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.line(pointFirstUpperFire, pointLastUpperFire);
        shapeRenderer.line(pointFirstLowerFire, pointLastLowerFire);
        shapeRenderer.setColor(Color.RED);
        shapeRenderer.end();
    }

    @Override
    public void hitByObject(ObjectManager object) {
        reverseVelocity(true, false);
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Setting JUMPING directly lets getState keep the jump state while the body rises. inTheAir
     * starts the timed second impulse in playerBehavior.
     */
    public void jump(float force) {
        currentState = State.JUMPING;
        b2body.applyLinearImpulse(new Vector2(0, force), b2body.getWorldCenter(), true);
        inTheAir = true;
    }

    @Override
    public void loseFilters() {
        Filter filter = new Filter();
        filter.maskBits = 0;
        for (Fixture fixture : b2body.getFixtureList()) {
            fixture.setFilterData(filter);
        }
    }

    @Override
    public void playerRayCastActivated(float delta) {

    }

    @Override
    public void playerTouchEnemyBit() {
        if (Player.PLAYER_HEALTH > 0) {
            Player.PLAYER_HEALTH -= 9f;
            game.soundPlayer.aiDead();
        }
    }

    @Override
    public void reverseVelocity(boolean x, boolean y) {
        if (x) {
            vector2MovmentSpeed.x = -vector2MovmentSpeed.x;
        }
        if (y) {
            vector2MovmentSpeed.y = -vector2MovmentSpeed.y;
        }
    }

    @Override
    public void setToDestroy() {
        isDestroyed();
    }

    @Override
    public void stopTouchHeadBit() {
        touchPlayerHeadBIT = false;
    }

    @Override
    public boolean stopTouchPlayerBody() {
        return touchPlayer = false;
    }

    @Override
    public void takeShot(float health) {
        healthAIAgent = healthAIAgent - health;
        getShoot = true;
        game.soundPlayer.aiAttack();
    }

    @Override
    public void touchHeadBit() {
        touchPlayerHeadBIT = true;
    }

    @Override
    public boolean touchPlayerBody() {
        return touchPlayer = true;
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
    public void update(float delta) {
        if (!destroyed && b2body.isActive()) {
            // Runs on the update after deathSequence sets the flag. The HUD gets a final update,
            // then destroyed blocks all later update and draw work.
            if (setToDestroy && !destroyed) {
                hudManager.update(getX(), getY(), healthAIAgent, "");
                world.destroyBody(b2body);
                destroyed = true;
            }
            if (!destroyed) {
                aliveOrDead(delta);
                // Centres the sprite horizontally and lowers it by a ninth of its height relative
                // to the body origin at the feet.
                setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 9);
                setRegion(getFrame(delta));
                // Frame pixels map to world units at 220 per unit; for example, a 110-pixel-wide
                // region becomes 0.5 wide.
                setSize(getRegionWidth() / 220f, getRegionHeight() / 220f);
                if (!diedOnce) {
                    attackCheck(delta);
                }
                hudManager.update(getX(), getY(), healthAIAgent, "");
                playerBehavior(delta);
                // The reset is needed because the callback runs only when the ray reports a
                // fixture; with nothing on the segment the result stays NOTHING.
                upperRayCastTouch = NOTHING;
                lowerRayCastTouch = NOTHING;
                rayCastFireUpper(pointFirstUpperFire, pointLastUpperFire);
                rayCastFireLower(pointFirstLowerFire, pointLastLowerFire);
                fireStatus(delta);
            }
        }
    }
}
