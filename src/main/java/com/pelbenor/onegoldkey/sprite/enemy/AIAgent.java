/*
 * Runs one enemy robot in the Box2D world: it steers toward the player with an Arrive behaviour,
 * casts two short horizontal rays toward the player, fires bullets when a ray hits the player, and
 * picks an animation from its velocity and shooting flag. update is the per-frame driver, and the
 * order of its steps matters. It handles pending body removal, then the death check, then sprite
 * placement and frame choice, then contact damage, then movement. Last it resets and recasts the
 * rays, so the hit codes playerBehavior reads always come from the previous frame's casts. Contact
 * callbacks only set flags; the per-frame methods act on them later.
 */
package com.pelbenor.onegoldkey.sprite.enemy;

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
import com.badlogic.gdx.utils.Array;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import com.pelbenor.onegoldkey.sprite.ai.Box2dSteeringEntity;
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.ObjectManager;
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.minihud.HudManager;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletSilverReaper;
import com.pelbenor.onegoldkey.tool.Box2DEnemyCreator;
import com.pelbenor.onegoldkey.tool.Box2DObjectCreator;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP;
import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

/**
 * Holds one dynamic body built in defineBody and kept in b2body, plus a HudManager that follows
 * the sprite and shows its health.
 */
public class AIAgent extends ObjectManager {
    /**
     * getState chooses among these each frame; only deathSequence sets DEAD, and after that
     * getFrame stops recomputing the state.
     */
    private enum State { FALLING, JUMPING, STANDING, RUNNING, SHOOTING, SHOOTING_RUNNING, DEAD}
    /**
     * One animation per drawn state, with frame durations in seconds; DEAD reuses the jump
     * animation.
     */
    private final Animation<TextureAtlas.AtlasRegion>
            animationAIJump,
            animationAIFalling,
            animationAIStand,
            animationAIRun,
            animationAIFire,
            animationAIRunAndFire;

    /**
     * These are the hit codes the rays leave behind. update resets them to NOTHING.
     */
    private static final int BULLET = 4, PLAYER = 3, WALL = 2, NOTHING = 1;
    /**
     * Set on the first pass of deathSequence so the sound, item drop and filter removal happen
     * once; it also stops fire and attackCheck.
     */
    public boolean diedOnce;
    private Box2DObjectCreator box2DObjectCreator;
    private Box2DEnemyCreator box2DEnemyCreator;
    private ShapeRenderer shapeRenderer;
    public float x, y;
    private Application game;
    /**
     * Only its sign is changed, through reverseVelocity when hitByObject runs.
     */
    private Vector2 vector2MovmentSpeed;
    /**
     * Endpoints of the two sight rays, set in playerBehavior and cast at the end of update: 0.4
     * and 0.05 above the body origin, each 3 units toward the player.
     */
    private Vector2 pointFirstUpperFire, pointLastUpperFire, pointFirstLowerFire, pointLastLowerFire;
    /**
     * Wraps b2body; each entity.update applies the Arrive steering toward the player's target.
     */
    private Box2dSteeringEntity entity;
    /**
     * previousState lets getFrame reset stateTimer on a change and lets getState keep JUMPING
     * while falling after a jump.
     */
    private State currentState, previousState;
    private float healthAIAgent;
    /**
     * Seconds spent in the current state; it picks the key frame, so a state change restarts its
     * animation.
     */
    private float stateTimer;
    private boolean runningRight;
    /**
     * Counts up after a jump until the single follow-up jump fires at 0.3 s.
     */
    private float inTheAirTimer;
    /**
     * Selects the shooting animations; set by fire, cleared by fireStatus.
     */
    private boolean shootingStatus;
    private HudManager hudManager;
    /**
     * A keeper drops the gate key on death, and one that dies by falling is replaced by a new
     * keeper.
     */
    private boolean gateKey;
    /**
     * Set by takeShot and cleared 0.4 s later in attackCheck.
     */
    private boolean getShoot;
    private TextureAtlas textureAtlasAI;
    /**
     * Either +3 or -3: the signed horizontal length of both rays.
     */
    private float rayCastDirection;
    private float waitTime;
    /**
     * Seconds since death began; at 3 the agent is flagged for removal.
     */
    private float timer;
    /**
     * Contact time since the last hit on the player; a hit lands each time it reaches 0.08 s.
     */
    private float timeTillNextHit;
    /**
     * Set and cleared only by the contact callbacks below.
     */
    private boolean touchPlayer, touchPlayerHeadBIT;
    /**
     * Hit codes from the latest casts, one of NOTHING, WALL, PLAYER or BULLET.
     */
    private int upperRayCastTouch, lowerRayCastTouch;
    /**
     * Runs every frame and wraps every 0.5 s, so shootingStatus is cleared at the next wrap, from
     * 0 to 0.5 s after a shot.
     */
    private float shootingStateTime;
    private boolean inTheAir;
    /**
     * System.nanoTime value at the last bullet fired.
     */
    private long lastShot;
    /**
     * Minimum gap between shots in nanoseconds: 400,000,000 ns is 0.4 s.
     */
    private final long FIRE_TIME = 400000000;
    /**
     * Horizontal speed, in either direction, above which the running animations are used.
     */
    private float aiTotalSpeedForAnimation;
    /**
     * Set by deathSequence after 3 s dead; the next update destroys the body and sets destroyed.
     */
    private boolean setToDestroy;
    private boolean destroyed;
    /**
     * Stays true once set, so a keeper that started dying by falling is still treated as a fall
     * when its countdown ends.
     */
    private boolean deathByFalling;

    /**
     * Loads the robot atlas, draws random steering limits for this agent, points Arrive at
     * aiTarget's target and builds the animations; health is the starting value of healthAIAgent.
     */
    public AIAgent(Application game, GamePlayScreen screen, float x, float y, float health,
                   Box2DObjectCreator box2DObjectCreator, Player aiTarget, boolean gateKey,
                   Box2DEnemyCreator box2DEnemyCreator) {
        super(screen, x, y);
        shootingStateTime = 0;
        upperRayCastTouch = lowerRayCastTouch = NOTHING;
        shapeRenderer = new ShapeRenderer();
        inTheAirTimer = 0; aiTotalSpeedForAnimation = 0.032f;

        this.game = game;
        this. box2DObjectCreator = box2DObjectCreator;
        this.x = x;
        this.gateKey = gateKey;
        this.box2DEnemyCreator = box2DEnemyCreator;

        currentState = State.STANDING;
        previousState = currentState;
        stateTimer = 0;
        runningRight = true;
        healthAIAgent = health;
        vector2MovmentSpeed = new Vector2(1.5f, -1f);
        hudManager = new HudManager(game);
        pointFirstUpperFire = new Vector2();
        pointFirstLowerFire = new Vector2();
        pointLastUpperFire = new Vector2();
        pointLastLowerFire = new Vector2();

        // AssetManager.get throws if the atlas has not finished loading, so the agent can only be
        // built after loading.
        textureAtlasAI = game.assetManager.get("robo_ai.atlas", TextureAtlas.class);
        Array<TextureAtlas.AtlasRegion> framesAI;

        setRegion(new TextureRegion(textureAtlasAI.findRegion("Idle1")));
        // Starting size of about 0.58 by 0.57 world units; update replaces it every frame with
        // setSize from the current region.
        setBounds(0, -10, 64f/110f, 62.5f/110f);
        // Steering limits are drawn per agent; for example, max linear speed lands anywhere
        // between 2.3 and 3.35.
        entity = new Box2dSteeringEntity(b2body, randomFloat(6f, 13f));
        entity.setMaxAngularSpeed(randomFloat(0.3f, 0.18f));
        entity.setMaxAngularAcceleration(randomFloat(0.3f, 0.18f));
        entity.setMaxLinearSpeed(randomFloat(2.3f, 3.35f));
        // Arrive slows the agent inside a radius of 2.5 to 3.3 units and stops within 0.05 to 0.15
        // of the target.
        Arrive<Vector2> arrive = new Arrive<>(entity, aiTarget.getTarget())
                .setTimeToTarget(randomFloat(0.05f, 0.15f))
                .setArrivalTolerance(randomFloat(0.05f, 0.15f))
                .setDecelerationRadius(randomFloat(2.5f, 3.3f));
        entity.setSteeringBehavior(arrive);


        framesAI = new Array<>();
        framesAI.add(textureAtlasAI.findRegion("Jump4"));

        // Jump and falling each hold a single frame, so their time value never changes the
        // picture.
        animationAIJump = new Animation<>(0.1f, framesAI);
        animationAIJump.setPlayMode(LOOP);

        framesAI = new Array<>();
        framesAI.add(textureAtlasAI.findRegion("Jump8"));
        animationAIFalling = new Animation<>(0.1f, framesAI);
        animationAIFalling.setPlayMode(LOOP);

        framesAI = new Array<>();
        framesAI.add(textureAtlasAI.findRegion("Idle1"));
        framesAI.add(textureAtlasAI.findRegion("Idle2"));
        framesAI.add(textureAtlasAI.findRegion("Idle3"));
        framesAI.add(textureAtlasAI.findRegion("Idle4"));
        framesAI.add(textureAtlasAI.findRegion("Idle5"));
        framesAI.add(textureAtlasAI.findRegion("Idle6"));
        framesAI.add(textureAtlasAI.findRegion("Idle7"));
        framesAI.add(textureAtlasAI.findRegion("Idle8"));
        framesAI.add(textureAtlasAI.findRegion("Idle9"));
        framesAI.add(textureAtlasAI.findRegion("Idle10"));
        // Ten idle frames at 0.05 s loop every 0.5 s; run uses 8 frames at 0.1 s, a 0.8 s loop.
        animationAIStand = new Animation<>(0.05f, framesAI);
        animationAIStand.setPlayMode(LOOP);

        framesAI = new Array<>();
        framesAI.add(textureAtlasAI.findRegion("Run1"));
        framesAI.add(textureAtlasAI.findRegion("Run2"));
        framesAI.add(textureAtlasAI.findRegion("Run3"));
        framesAI.add(textureAtlasAI.findRegion("Run4"));
        framesAI.add(textureAtlasAI.findRegion("Run5"));
        framesAI.add(textureAtlasAI.findRegion("Run6"));
        framesAI.add(textureAtlasAI.findRegion("Run7"));
        framesAI.add(textureAtlasAI.findRegion("Run8"));
        animationAIRun = new Animation<>(0.1f, framesAI);
        animationAIRun.setPlayMode(LOOP);

        framesAI = new Array<>();
        framesAI.add(textureAtlasAI.findRegion("Shoot1"));
        framesAI.add(textureAtlasAI.findRegion("Shoot2"));
        animationAIFire = new Animation<>(0.1f, framesAI);
        animationAIFire.setPlayMode(NORMAL);

        framesAI = new Array<>();
        framesAI.add(textureAtlasAI.findRegion("RunShoot1"));
        framesAI.add(textureAtlasAI.findRegion("RunShoot2"));
        framesAI.add(textureAtlasAI.findRegion("RunShoot3"));
        framesAI.add(textureAtlasAI.findRegion("RunShoot4"));
        framesAI.add(textureAtlasAI.findRegion("RunShoot5"));
        framesAI.add(textureAtlasAI.findRegion("RunShoot6"));
        framesAI.add(textureAtlasAI.findRegion("RunShoot7"));
        framesAI.add(textureAtlasAI.findRegion("RunShoot8"));
        framesAI.add(textureAtlasAI.findRegion("RunShoot9"));
        animationAIRunAndFire = new Animation<>(0.1f, framesAI);
        animationAIRunAndFire.setPlayMode(LOOP);

        framesAI = new Array<>();
        framesAI.add(textureAtlasAI.findRegion("Attack1"));
        framesAI.add(textureAtlasAI.findRegion("Attack2"));
        framesAI.add(textureAtlasAI.findRegion("Attack3"));
        framesAI.add(textureAtlasAI.findRegion("Attack4"));
        framesAI.add(textureAtlasAI.findRegion("Attack5"));
        framesAI.add(textureAtlasAI.findRegion("Attack6"));
        framesAI.add(textureAtlasAI.findRegion("Attack7"));
        framesAI.add(textureAtlasAI.findRegion("Attack8"));
        new Animation<>(0.05f, framesAI);

        framesAI = new Array<>();
        framesAI.add(textureAtlasAI.findRegion("Dead1"));
        framesAI.add(textureAtlasAI.findRegion("Dead2"));
        framesAI.add(textureAtlasAI.findRegion("Dead3"));
        framesAI.add(textureAtlasAI.findRegion("Dead4"));
        framesAI.add(textureAtlasAI.findRegion("Dead5"));
        framesAI.add(textureAtlasAI.findRegion("Dead6"));
        framesAI.add(textureAtlasAI.findRegion("Dead7"));
        framesAI.add(textureAtlasAI.findRegion("Dead9"));
        framesAI.add(textureAtlasAI.findRegion("Dead10"));
        framesAI.add(textureAtlasAI.findRegion("Dead11"));
        framesAI.add(textureAtlasAI.findRegion("Dead12"));
        new Animation<>(0.35f, framesAI);
        setToDestroy = false;
        destroyed = false;
    }

    /**
     * For example, health 30 at y -2 sets deathByFalling, while health 0 at y 0 starts the death
     * with deathByFalling still false.
     */
    private void aliveOrDead(float delta){
        // A body that dropped below -1 with health left fell off the level. The flag is kept, so
        // the fall still counts once the body has sunk below -5.
        if (healthAIAgent <= 0 || b2body.getPosition().y < -5){
            deathSequence(delta, deathByFalling);
        } else if (b2body.getPosition().y < -1){
            deathByFalling = true;
            deathSequence(delta, deathByFalling);
        }
    }

    /**
     * Contact damage is rate-limited: at 60 fps (delta about 0.0167) the accumulator passes 0.08
     * on the fifth frame, so the player loses 9 health about every 0.083 s.
     */
    private void attackCheck(float delta){
        // A dead or sunk agent stops body-contact damage here.
        if (healthAIAgent <= 0 || b2body.getPosition().y < -5){
            touchPlayer = false;
        }
        if (touchPlayer || touchPlayerHeadBIT){
            timeTillNextHit += delta;
            if (timeTillNextHit >= 0.08f){
                playerTouchEnemyBit();
                timeTillNextHit = 0;
            }
        }
        // Clears the hit flag 0.4 s after the last takeShot.
        if (getShoot){
            waitTime += delta;
            if (waitTime >= 0.4f){
                waitTime = 0;
                getShoot = false;
            }
        }

    }

    /**
     * Spawns the drop at the body's current position: a keeper drops the gate key and posts a HUD
     * message, any other agent drops a random item.
     */
    private void craftItem(){
        if (gateKey) {
            HudLogAndWeapon.LOGGER_HUD = "gate key dropped!";
            box2DObjectCreator.createGateKey(screen, b2body.getPosition().x, b2body.getPosition().y);
        } else {
            box2DObjectCreator.createRandomItem(screen, b2body.getPosition().x, b2body.getPosition().y);
        }

    }

    /**
     * Does one-time death setup, then counts down 3 s to removal; the parameter shadows the field
     * of the same name.
     */
    private void deathSequence(float delta, boolean deathByFalling){
        if (!diedOnce){
            game.soundPlayer.aiDead();
            craftItem();
            loseFilters();
            diedOnce = true;
        }
        // Runs in the same frame as the setup, so the countdown starts at once.
        if (diedOnce){
            currentState = State.DEAD;
            timer += delta;
            if (timer >= 3){
                // A keeper that fell is replaced by a new one with 100 health, 5 units above the
                // player, added to the creator's agent list, so another agent carries the key.
                if (gateKey && deathByFalling) {
                    HudLogAndWeapon.LOGGER_HUD = "key keeper fall and die, Key is lost!";
                    box2DEnemyCreator.getAiAgents().add(new AIAgent(game, screen,
                            GamePlayScreen.player.getX(), GamePlayScreen.player.getY() + 5, 100,
                            box2DObjectCreator, GamePlayScreen.player, true, box2DEnemyCreator));
                    HudLogAndWeapon.LOGGER_HUD = "new key keeper online . . . ";
                }
                // Removal happens on the next update, not here.
                setToDestroy = true;
                timer = 0;
            }
        }
    }

    /**
     * Spawns a bullet 0.22 above the body, heading the way the agent faces, no more than once per
     * 0.4 s and never after death.
     */
    private void fire(){
        if (System.nanoTime() - lastShot >= FIRE_TIME && !diedOnce) {
            box2DObjectCreator.getBulletReapers().add(new BulletSilverReaper(game, screen, b2body.getPosition().x, (float) (b2body.getPosition().y + .22), runningRight));
            lastShot = System.nanoTime();
            shootingStatus = true;
        }
    }

    private void fireStatus(float delta){
        shootingStateTime += delta;
        if (shootingStateTime > 0.5f){
            shootingStatus = false;
            shootingStateTime = 0;
        }
    }

    //play character animation
    private TextureRegion getFrame (float delta) {
        // DEAD is sticky: once set, getState is no longer asked.
        if (currentState != State.DEAD) {
            currentState = getState();
        }
        TextureRegion characterTextureRegion;
        switch (currentState) {
            case JUMPING:
                characterTextureRegion = animationAIJump.getKeyFrame(stateTimer, true);
                break;
            case RUNNING:
                characterTextureRegion = animationAIRun.getKeyFrame(stateTimer, true);
                break;
            case FALLING:
                characterTextureRegion = animationAIFalling.getKeyFrame(stateTimer, true);
                break;
            case SHOOTING:
                characterTextureRegion = animationAIFire.getKeyFrame(stateTimer + 2, true);
                break;
            case DEAD:
                // DEAD shows the single jump frame at any time.
                characterTextureRegion = animationAIJump.getKeyFrame(stateTimer + 2, true);
                break;
            case SHOOTING_RUNNING:
                characterTextureRegion = animationAIRunAndFire.getKeyFrame(stateTimer, true);
                break;
            case STANDING:
            default:
                characterTextureRegion = animationAIStand.getKeyFrame(stateTimer, true);
                break;

        }

        // Atlas regions are shared objects and flip changes the region itself, so it only flips
        // when the region's current flip disagrees with the facing.
        if ((!runningRight) && !characterTextureRegion.isFlipX()) {
            characterTextureRegion.flip(true, false);
            runningRight = false;
        } else if ((runningRight) && characterTextureRegion.isFlipX()) {
            characterTextureRegion.flip(true, false);
            runningRight = true;
        }
        // A changed state restarts at time 0, so the new animation begins on its first frame.
        stateTimer = currentState == previousState ? stateTimer + delta : 0;
        previousState = currentState;
        return characterTextureRegion;
    }

    //based on the character activity and speed give the appropriate status code
    //this status code will direct us to the appropriate animation in the get Frame  method
    private State getState () {
        // JUMPING holds while rising faster than 0.5, or while moving down right after a JUMPING
        // frame; for example, vy 0.3 during a jump falls through to the checks below.
        if ((b2body.getLinearVelocity().y > 0.5 && currentState == State.JUMPING) || (b2body.getLinearVelocity().y < 0 && previousState == State.JUMPING)) {
            return State.JUMPING;
        } else if (b2body.getLinearVelocity().y < -0.02)
            return State.FALLING;
        else if ((shootingStatus && (b2body.getLinearVelocity().x > aiTotalSpeedForAnimation || b2body.getLinearVelocity().x < -aiTotalSpeedForAnimation))) {
            return State.SHOOTING_RUNNING;
        } else if (shootingStatus) {
            return State.SHOOTING;
        } else if (b2body.getLinearVelocity().x > aiTotalSpeedForAnimation || b2body.getLinearVelocity().x < -aiTotalSpeedForAnimation) {
            return State.RUNNING;
        } else
            return State.STANDING;
    }

    /**
     * Handles the delayed second jump, steering, gravity, facing and firing, then sets the ray
     * endpoints that update casts after this method returns.
     */
    private void playerBehavior(float delta){
        // jump(4) sets inTheAir again, so clearing it afterwards ends the chain: each wall or
        // stopper jump gets exactly one follow-up impulse 0.3 s later.
        if (inTheAir) {
            inTheAirTimer += delta;
            if (inTheAirTimer >= 0.3f) {
                jump(4f);
                inTheAirTimer = 0;
                inTheAir = false;
            }
        }
        // steer only while grounded and at least one ray does not see the player or a bullet
        if (!inTheAir && (upperRayCastTouch != PLAYER && upperRayCastTouch != BULLET
                || lowerRayCastTouch != PLAYER && lowerRayCastTouch != BULLET)){
            // Arrive steering is only applied here; while grounded and steering, gravity is
            // tripled.
            entity.update(delta);
            b2body.setGravityScale(3);
        }

        if (inTheAir){
            // In the air, normal gravity applies.
            b2body.setGravityScale(1);
        }

        // Facing and ray direction follow the player's x; equal x counts as facing left.
        if (Player.player2body.getPosition().x > b2body.getPosition().x) {
            rayCastDirection = 3;
            runningRight = true;
        } else {
            rayCastDirection = -3;
            runningRight = false;
        }

        // Either ray's last hit on the player is enough to fire.
        if (lowerRayCastTouch == PLAYER || upperRayCastTouch == PLAYER) {
            fire();
        }

        // The lower ray sits near the feet and the upper one near the top of the 0.425-tall body.
        pointFirstUpperFire.set(b2body.getPosition().x,  b2body.getPosition().y + .4f);
        pointLastUpperFire.set(b2body.getPosition().x + rayCastDirection,  b2body.getPosition().y + .4f);

        pointFirstLowerFire.set(b2body.getPosition().x,  b2body.getPosition().y + .05f);
        pointLastLowerFire.set(b2body.getPosition().x + rayCastDirection,  b2body.getPosition().y + .05f);
    }

    private float randomFloat(float min, float max){
        // Uniform in [min, max); for example, min 2.3, max 3.35 and a draw of 0.5 give 2.825.
        return MathUtils.random.nextFloat() * (max-min) + min;
    }

    /**
     * Enemy and item fixtures are filtered out with -1, destroyed ones let the ray pass unclipped
     * with 1, and any other fixture clips the ray at this hit with fraction, so only nearer
     * fixtures are reported after it. The code left is the one set by the last report.
     */
    private void rayCastFireLower(Vector2 firstPoint, Vector2 lastPoint){
        RayCastCallback callback = new RayCastCallback(){
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                lowerRayCastTouch = NOTHING;
                if (fixture.getFilterData().categoryBits == FilterCollisionManager.ENEMY_BIT) {
                    return -1f;
                }
                if (fixture.getFilterData().categoryBits == FilterCollisionManager.ITEM_BIT) {
                    return -1f;
                }
                if (fixture.getFilterData().categoryBits == FilterCollisionManager.DESTROYED_BIT) {
                    return 1f;
                }

                if (fixture.getFilterData().categoryBits == FilterCollisionManager.BULLET_BIT){
                    lowerRayCastTouch = BULLET;
                }

                if (fixture.getFilterData().categoryBits == FilterCollisionManager.TILE_WALL_BIT) {
                    lowerRayCastTouch = WALL;
                }
                if (fixture.getFilterData().categoryBits == FilterCollisionManager.PLAYER_BIT) {
                    lowerRayCastTouch = PLAYER;
                }
                point.set(point);
                normal.set(normal);
                return fraction;
            }
        };
        world.rayCast(callback, firstPoint, lastPoint);
    }

    /**
     * Works like rayCastFireLower but has no DESTROYED_BIT case, so such fixtures clip the ray and
     * leave the code at NOTHING.
     */
    private void rayCastFireUpper(Vector2 firstPoint, Vector2 lastPoint){
        RayCastCallback callback = new RayCastCallback(){
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                upperRayCastTouch = NOTHING;
                if (fixture.getFilterData().categoryBits == FilterCollisionManager.ENEMY_BIT) {
                    return -1f;
                }
                if (fixture.getFilterData().categoryBits == FilterCollisionManager.ITEM_BIT) {
                    return -1f;
                }
                if (fixture.getFilterData().categoryBits == FilterCollisionManager.BULLET_BIT){
                    upperRayCastTouch = BULLET;
                }

                if (fixture.getFilterData().categoryBits == FilterCollisionManager.TILE_WALL_BIT) {
                    upperRayCastTouch = WALL;
                }
                if (fixture.getFilterData().categoryBits == FilterCollisionManager.PLAYER_BIT) {
                    upperRayCastTouch = PLAYER;
                }
                point.set(point);
                normal.set(normal);
                return fraction;
            }

        };
        world.rayCast(callback, firstPoint, lastPoint);
    }

    @Override
    protected void defineBody() {
        FixtureDef fixtureDef;
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(getX(), getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);
        fixtureDef = new FixtureDef();

        PolygonShape polygonShape = new PolygonShape();
        polygonShape.set(new Vector2[]{new Vector2(-25, 170).scl(0.0025f),
                new Vector2(25, 170).scl(0.0025f),
                new Vector2(-40, 0).scl(0.0025f),
                new Vector2(40, 0).scl(0.0025f)});

        fixtureDef.filter.categoryBits = FilterCollisionManager.ENEMY_BIT;
        fixtureDef.filter.maskBits = 559;

        fixtureDef.shape = polygonShape;
        b2body.createFixture(fixtureDef).setUserData(this);
    }

    @Override
    public void draw(Batch batch) {
        if (!isDestroyed()) {
            hudManager.draw(batch);
            super.draw(batch);
        }
    }

    /**
     * Draws both sight rays as lines in the batch's projection so they line up with the sprites.
     */
    public void drawRay(Batch batch){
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
     * Applies the impulse at the center of mass, so the height reached depends on body mass: 4
     * from a wall tile and 8 from a stopper tile.
     */
    public void jump(float force) {
        currentState = State.JUMPING;
        b2body.applyLinearImpulse(new Vector2(0, force), b2body.getWorldCenter(), true);
        inTheAir = true;
    }

    //Normally when the enemy die the sprite still available in the game as a dead body
    //using this method to walk through possible dead bodies of enemy.
    @Override
    public void loseFilters() {
        // A new Filter keeps its default category but masks only NOTHING_BIT, and it is set on
        // every fixture of the body.
        Filter filter = new Filter();
        filter.maskBits = FilterCollisionManager.NOTHING_BIT;
        for (Fixture fixture : b2body.getFixtureList()) fixture.setFilterData(filter);
    }

    @Override
    public void playerRayCastActivated(float delta) {
    }

    @Override
    public void playerTouchEnemyBit() {
        if (Player.PLAYER_HEALTH > 0) {
            Player.PLAYER_HEALTH -= 9;
            game.soundPlayer.aiDead();
        }
    }

    @Override
    public void reverseVelocity(boolean x, boolean y) {
        if (x) vector2MovmentSpeed.x = -vector2MovmentSpeed.x;
        if (y) vector2MovmentSpeed.y = -vector2MovmentSpeed.y;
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
        touchPlayer = false;
        return false;
    }

    @Override
    public void takeShot(float damage) {
        healthAIAgent -= damage;
        getShoot = true;
        game.soundPlayer.aiAttack();
    }

    @Override
    public void touchHeadBit() {
        touchPlayerHeadBIT = true;
    }

    @Override
    public boolean touchPlayerBody() {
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
    public void update(float delta) {
        // A destroyed or inactive body skips all per-frame work.
        if (!destroyed && b2body.isActive()) {
            // The removal flagged by deathSequence is carried out here, after which nothing else
            // in this method runs.
            if (setToDestroy && !destroyed) {
                hudManager.update(getX(), getY(), healthAIAgent, "");
                world.destroyBody(b2body);
                destroyed = true;
            }
            if (!isDestroyed()) {
                aliveOrDead(delta);
                // Centers the sprite on the body's x and sets the sprite's bottom a ninth of its
                // height below the body origin.
                setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 9);
                setRegion(getFrame(delta));
                // Region pixels map to world units at 220 per unit; for example, a 110-pixel-wide
                // region becomes 0.5 units.
                setSize(getRegionWidth() / 220f, getRegionHeight() / 220f);
                if (!diedOnce) attackCheck(delta);
                hudManager.update(getX(), getY(), healthAIAgent, "");
                // Reads the hit codes from the previous frame's casts, then sets the ray endpoints
                // cast just below.
                playerBehavior(delta);

                //set default values to start fresh at each feedback loop.
                upperRayCastTouch = lowerRayCastTouch = NOTHING;
                // The reset comes first so that a ray that reports no fixture leaves NOTHING.
                rayCastFireUpper(pointFirstUpperFire, pointLastUpperFire);
                rayCastFireLower(pointFirstLowerFire, pointLastLowerFire);

                // Runs even when no shot was fired, which keeps the 0.5 s wrap going.
                fireStatus(delta);  //end the shooting status
            }
        }
    }
}
