/*
 * Builds and drives the player: a Box2D body with three collision fixtures, a sprite whose frame
 * is picked each tick from a state machine, and the actions that input and contacts call (jump,
 * fire, landing, damage). The game screen is expected to call update(dt) once per frame; it clamps
 * health, moves the sprite onto the body, picks the animation frame, expires the shooting flag,
 * casts a ray ahead of the player and runs the death sequence, in that order. Body, state, health
 * and movement flags are static, so other classes read and write them directly and the constructor
 * resets them for each new Player. Weapon ammo lives in static ToggleWeapon counters that fire()
 * spends.
 */
package com.lanmerio.game.sprite.playermain;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.screens.HudLogAndWeapon;
import com.lanmerio.game.sprite.ai.Box2dSteeringEntity;
import com.lanmerio.game.sprite.enemy.enemieutils.ObjectManager;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.BulletBlueFluke;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.BulletGreenNymph;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.BulletOrangeBlazefury;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.BulletSilverReaper;
import com.lanmerio.game.sprite.playermain.playerutil.weapon.ToggleWeapon;
import com.lanmerio.game.tool.Box2DObjectCreator;

public class Player extends Sprite {

    /**
     * Fixed codes compared against ToggleWeapon.weaponInUse in fire(); they must match the values
     * ToggleWeapon stores for each weapon.
     */
    private final int weaponInUseMetal = 1;
    private final int weaponInUseIce = 2;
    private final int weaponInUseFire = 3;
    private final int weaponInUsePoison = 4;
    /**
     * Static so contact handlers and enemies can reach the body without a Player reference; each
     * new Player overwrites it in defineBody().
     */
    public static Body player2body;
    public static Player.State currentState;
    public static Player.State previousState;
    /**
     * Reset to 0 in the constructor because static values would otherwise carry over from the
     * previous Player.
     */
    public static int inventoryHP = 0;
    /**
     * Kept within 0..100 by playerHPStatus() at the start of every update, so a value pushed past
     * either bound by damage or pickups lasts at most until the next tick.
     */
    public static float PLAYER_HEALTH;
    public static boolean playerRunning;
    public static boolean playerLookingRight;
    boolean musicPlaying = true;
    /**
     * Accumulated in every update, not only after a shot, and cleared each time it passes 0.5
     * seconds.
     */
    private float shootingStateTime = 0;
    private boolean playerOnGround;
    /**
     * Latches the one-time death actions (input disposal, death sound) in dead() so they run once
     * even though the death condition stays true on later ticks.
     */
    private boolean diedOnce;
    private float bloodTimerGoingToDie;
    /**
     * Counts seconds since death began; the switch to DEAD happens when it reaches 2.
     */
    private float timer;
    private boolean playerDying;
    private boolean playerOnPlatform;
    private Application game;
    public World world;
    private GamePlayScreen screen;
    private Box2DObjectCreator box2DObjectCreator;
    public Vector2 previousPosition;
    public boolean doubleJumped;
    //animator
    private float stateTimer;
    /**
     * p1 and p2 are the start and end of the forward ray, refreshed every tick before the ray is
     * cast.
     */
    public Vector2 p1;
    public Vector2 p2;
    private TextureAtlas textureAtlasPlayer;
    public boolean shootingStatus;
    private Box2dSteeringEntity target;
    /**
     * Signed reach of the ray in world units; the sign follows the last nonzero horizontal
     * velocity, so a stopped player keeps looking the way it last moved.
     */
    private float rayCastDirection = -2f;
    /**
     * Re-armed only by a landing call with value true and cleared by a ground jump, so a new
     * ground jump needs a landing in between.
     */
    private boolean allowToJump;
    private ToggleWeapon toggleWeapon;
    public boolean destroyed;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerJump;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerFalling;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerStand;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerRun;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerFire;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerRunAndFire;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerDead;

    public Player(World world, GamePlayScreen screen, Application game, Box2DObjectCreator box2DObjectCreator, ToggleWeapon toggleWeapon) {
        PLAYER_HEALTH = 100;
        this.game = game;
        this.world = world;
        this.screen = screen;
        this.toggleWeapon = toggleWeapon;
        this.box2DObjectCreator = box2DObjectCreator;
        previousPosition = new Vector2(getX(), getY());
        currentState = State.STANDING;
        previousState = State.STANDING;
        stateTimer = 0;
        playerLookingRight = true;
        p1 = new Vector2();
        p2 = new Vector2();
// creating player character from texture region
        textureAtlasPlayer = game.assetManager.get("robo.atlas", TextureAtlas.class);
        // Gives the sprite a region before the first update; getFrame() replaces it from the
        // animations afterwards.
        setRegion(new TextureRegion(textureAtlasPlayer.findRegion("Idle (1)")));


//making rigid body
        defineBody(screen);

//set bounds of the player character
        setBounds(0, -10, 0.58181816f, 0.56818181818f);
// create steeringTarget for AI enemies to follow
        target = new Box2dSteeringEntity(player2body, 10);

// activate weapon and reset condition
        toggleWeapon.switchToNextWeapon(game, weaponInUseMetal, false);
        // The following resets clear static inventory and HUD state left by any earlier Player.
        destroyed = false;
        ToggleWeapon.collectedGateKeys = 0;
        ToggleWeapon.inventoryIce = 0;
        ToggleWeapon.inventoryFire = 0;
        ToggleWeapon.inventoryPoison = 0;
        inventoryHP = 0;
        HudLogAndWeapon.LOGGER_HUD = "SYSTEM ONLINE";

//animations
        animationPlayerJump = new Animation<>(0.1f, textureAtlasPlayer.findRegion("Jump (4)"));
        // A single-frame animation, so the play mode does not change which region is returned.
        animationPlayerJump.setPlayMode(Animation.PlayMode.LOOP);
        animationPlayerFalling = new Animation<>(0.1f, textureAtlasPlayer.findRegion("Jump (8)"));
        animationPlayerFalling.setPlayMode(Animation.PlayMode.LOOP);
        animationPlayerStand = new Animation<>(0.1f, textureAtlasPlayer.findRegion("Idle (1)"),
                textureAtlasPlayer.findRegion("Idle (2)"),
                textureAtlasPlayer.findRegion("Idle (3)"),
                textureAtlasPlayer.findRegion("Idle (4)"),
                textureAtlasPlayer.findRegion("Idle (5)"),
                textureAtlasPlayer.findRegion("Idle (6)"),
                textureAtlasPlayer.findRegion("Idle (7)"),
                textureAtlasPlayer.findRegion("Idle (8)"),
                textureAtlasPlayer.findRegion("Idle (9)"),
                textureAtlasPlayer.findRegion("Idle (10)"));
        animationPlayerStand.setPlayMode(Animation.PlayMode.LOOP);
        animationPlayerRun = new Animation<>(0.05f, textureAtlasPlayer.findRegion("Run (1)"),
                textureAtlasPlayer.findRegion("Run (2)"),
                textureAtlasPlayer.findRegion("Run (3)"),
                textureAtlasPlayer.findRegion("Run (4)"),
                textureAtlasPlayer.findRegion("Run (5)"),
                textureAtlasPlayer.findRegion("Run (6)"),
                textureAtlasPlayer.findRegion("Run (7)"),
                textureAtlasPlayer.findRegion("Run (8)"));
        animationPlayerRun.setPlayMode(Animation.PlayMode.LOOP);
        animationPlayerFire = new Animation<>(0.1f, textureAtlasPlayer.findRegion("Shoot (1)"),
                textureAtlasPlayer.findRegion("Shoot (2)"));
        // NORMAL is set here, but getFrame() asks for this animation with looping on, which
        // overrides the mode for frame lookup.
        animationPlayerFire.setPlayMode(Animation.PlayMode.NORMAL);
        animationPlayerRunAndFire = new Animation<>(0.1f, textureAtlasPlayer.findRegion("RunShoot (1)"),
                textureAtlasPlayer.findRegion("RunShoot (2)"),
                textureAtlasPlayer.findRegion("RunShoot (3)"),
                textureAtlasPlayer.findRegion("RunShoot (4)"),
                textureAtlasPlayer.findRegion("RunShoot (5)"),
                textureAtlasPlayer.findRegion("RunShoot (6)"),
                textureAtlasPlayer.findRegion("RunShoot (7)"),
                textureAtlasPlayer.findRegion("RunShoot (8)"),
                textureAtlasPlayer.findRegion("RunShoot (9)"));
        animationPlayerRunAndFire.setPlayMode(Animation.PlayMode.LOOP);
        animationPlayerDead = new Animation<>(0.1f, textureAtlasPlayer.findRegion("Dead (1)"),
                textureAtlasPlayer.findRegion("Dead (2)"),
                textureAtlasPlayer.findRegion("Dead (3)"),
                textureAtlasPlayer.findRegion("Dead (4)"),
                textureAtlasPlayer.findRegion("Dead (5)"),
                textureAtlasPlayer.findRegion("Dead (6)"),
                textureAtlasPlayer.findRegion("Dead (7)"),
                textureAtlasPlayer.findRegion("Dead (8)"),
                textureAtlasPlayer.findRegion("Dead (9)"),
                textureAtlasPlayer.findRegion("Dead (10)"));
        animationPlayerDead.setPlayMode(Animation.PlayMode.LOOP);
        game.soundPlayer.playerSystemOnLine();

        game.getCrossModuleRequests().adRequest();
    }

    /**
     * Death starts when health reaches 0 while not destroyed, or at once if the body falls below y
     * = -2, whatever the health.
     */
    private void dead(float dt) {
        // The condition is checked every tick and stays true after death, so the inner steps run
        // repeatedly; the flags below keep the one-time ones from repeating.
        if ((!isDestroyed() && PLAYER_HEALTH <= 0) || player2body.getPosition().y <= -2) {
            if (!diedOnce) {
                playerDying = true;
                // Disposing the controller stops player input as soon as death begins.
                GamePlayScreen.keysController.dispose();
                game.soundPlayer.playerDead();
                diedOnce = true;
            }
            if (diedOnce) {
                if (musicPlaying) {
                    game.assetManager.get(screen.getMusicPlayed(), Music.class).stop();
                    game.soundPlayer.playStartLevel();
                    musicPlaying = false;
                }
                timer += dt;
                // Two seconds matches the DYING frames in getFrame(): 10 frames of 0.1 s played at
                // half speed take 2 seconds of stateTimer.
                if (timer >= 2) {
                    currentState = State.DEAD;
                    // Dropping every collision mask lets the body fall through the level once the
                    // death animation has played.
                    loseFilters();
                    // Resetting the timer means that, while the death condition still holds, DEAD
                    // is set and filters cleared again every further 2 seconds.
                    timer = 0;
                }
            }
        }
    }

    private void defineBody(GamePlayScreen screen) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.angularDamping = 20;//reducing player angular pull

        // Each object in the layer overwrites the position, so the last spawn rectangle wins; each
        // object is cast to RectangleMapObject, so any other object type there throws.
        for (MapObject object : screen.getTiledMap().getLayers().get("player_position").getObjects()) {
            Rectangle rectangleObject = ((RectangleMapObject) object).getRectangle();

            // Map pixels become world units by dividing by 400; a rectangle at x 800 with width 40
            // gives a center x of (800 + 20) / 400 = 2.05.
            bodyDef.position.set((rectangleObject.getX() + rectangleObject.getWidth() / 2) / 400,
                    (rectangleObject.getY() + rectangleObject.getHeight() / 2) / 400);
        }
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        player2body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // Vertices are in pixels scaled by 1/400, so the trapezoid is 0.2 wide at its top (y
        // 0.425) and 0.15 wide at its base (y 0).
        shape.set(new Vector2[]{new Vector2(-40, 170).scl(1 / (100f * 4f)), new Vector2(40, 170).scl(1 / (100f * 4f)),
                new Vector2(-30, 0).scl(1 / (100f * 4f)), new Vector2(30, 0).scl(1 / (100f * 4f))});
        // fixture on player to collide with other objects
        fixtureDef.filter.categoryBits = 8;
        fixtureDef.filter.maskBits = 12150;
        fixtureDef.shape = shape;
        player2body.createFixture(fixtureDef).setUserData(this);
        // The one FixtureDef is reused for all three fixtures; only the filter and shape change,
        // and density, friction and restitution keep their defaults.
        EdgeShape legs = new EdgeShape();
        // The foot edge is as wide as the body base and sits 0.0025 below it.
        legs.set(new Vector2(-0.075f, -0.00250f), new Vector2(0.075f, -0.00250f));
        // fixture on players feet only to collide with enemies head
        fixtureDef.filter.categoryBits = 4096;
        fixtureDef.filter.maskBits = 1558;
        fixtureDef.shape = legs;
        // Bullet mode turns on continuous collision for the whole body, which keeps a fast fall
        // from tunnelling through thin fixtures.
        player2body.setBullet(true);
        player2body.createFixture(fixtureDef).setUserData(this);
        // fixture on players head to collide with enemies fixture that is on enemies head
        EdgeShape head = new EdgeShape();
        // The head edge lies 0.025 above the top of the body polygon.
        head.set(new Vector2(-0.1f, 0.45f), new Vector2(0.1f, 0.45f));
        fixtureDef.filter.categoryBits = 1;
        fixtureDef.filter.maskBits = 1558;
        fixtureDef.shape = head;
        player2body.createFixture(fixtureDef).setUserData(this);
    }

    private void fireStatus(float dt) {
        shootingStateTime += dt;
        if (shootingStateTime > 0.5) {
            shootingStatus = false;
            shootingStateTime = 0;
        }
    }

    /**
     * A DEAD state is never recomputed, so after dead() sets it only the final death frame is
     * drawn.
     */
    private TextureRegion getFrame(float dt) {
        // get player frames
        if (Player.currentState != State.DEAD)
            currentState = getState();
        TextureRegion region;

        switch (currentState) {
            case DYING:
                // Halving the time plays the death frames at half speed; once they have run, the
                // last frame is held instead of looping back.
                region = animationPlayerDead.getKeyFrame(stateTimer / 2, true);
                if (animationPlayerDead.isAnimationFinished(stateTimer / 2))
                    region = textureAtlasPlayer.findRegion("Dead (10)");
                break;
            case DEAD:
                region = textureAtlasPlayer.findRegion("Dead (10)");
                break;
            case JUMPING:
                region = animationPlayerJump.getKeyFrame(stateTimer, true);
                break;
            case RUNNING:
                region = animationPlayerRun.getKeyFrame(stateTimer, true);
                break;
            case FALLING:
                region = animationPlayerFalling.getKeyFrame(stateTimer, true);
                break;
            case STANDING:
                region = animationPlayerStand.getKeyFrame(stateTimer, true);
                break;
            case SHOOTING:
                region = animationPlayerFire.getKeyFrame(stateTimer + 2, true);
                break;
            case SHOOTING_RUNNING:
                region = animationPlayerRunAndFire.getKeyFrame(stateTimer, true);
                break;
            default:
                region = animationPlayerStand.getKeyFrame(stateTimer, true);
                animationPlayerStand.setPlayMode(Animation.PlayMode.LOOP);
                break;
        }
// flip texture quad based on direction of movement
        if ((!playerLookingRight) && !region.isFlipX()) {
            region.flip(true, false);
            Player.playerLookingRight = false;
        } else if ((playerLookingRight) && region.isFlipX()) {
            region.flip(true, false);
            Player.playerLookingRight = true;
        }
        // Compare with previousState before overwriting it: a state change restarts the timer at
        // 0, otherwise dt is added.
        stateTimer = currentState == previousState ? stateTimer + dt : 0;
        previousState = currentState;
        return region;
    }

    /**
     * Branch order sets priority: dying, then jumping, then falling, then shooting, then running,
     * then standing.
     */
    private State getState() {
        if (playerDying)
            return State.DYING;
        else if ((player2body.getLinearVelocity().y > .5 && Player.currentState == State.JUMPING) ||
                (player2body.getLinearVelocity().y < 0 && previousState == State.JUMPING))
            return State.JUMPING;
        else if (player2body.getLinearVelocity().y < -.5 && !playerOnPlatform)
            return State.FALLING;
        else if (shootingStatus && playerOnPlatform)
            return State.SHOOTING;
        else if (shootingStatus && playerRunning)
            return State.SHOOTING_RUNNING;
        else if (shootingStatus)
            return State.SHOOTING;
        else if (!playerOnPlatform && playerRunning)
            return State.RUNNING;
        else if (playerOnPlatform && playerRunning) {
            return State.RUNNING;
        } else if (playerOnPlatform)
            return State.STANDING;
        else
            return State.STANDING;
    }

    /**
     * The direction change runs after p1 and p2 are set, so the new direction takes effect in
     * playerRayCast() later in the same update.
     */
    private void playerBehavior() {
        //player RayCast
        p1.set(player2body.getPosition().x, player2body.getPosition().y + .2f);
        p2.set(player2body.getPosition().x + rayCastDirection, player2body.getPosition().y + .2f);

        //change direction of raycast
        if (player2body.getLinearVelocity().x < 0) {
            rayCastDirection = -2f;
        }
        if (player2body.getLinearVelocity().x > 0) {
            rayCastDirection = 2f;
        }
    }

    /**
     * dt is not used; the method only clamps health to 0..100.
     */
    private void playerHPStatus(float dt) {
        if (PLAYER_HEALTH <= 0)
            PLAYER_HEALTH = 0;
        if (PLAYER_HEALTH >= 100)
            PLAYER_HEALTH = 100;
    }

    /**
     * The ray runs from 0.2 above the body origin, 2 world units in the current direction.
     */
    private void playerRayCast(float dt) {
        p1.set(player2body.getPosition().x, player2body.getPosition().y + .2f);
        p2.set(player2body.getPosition().x + rayCastDirection, player2body.getPosition().y + .2f);

        final float[] closestFraction = {1f};
        final Fixture[] hitFixture = new Fixture[1];
        RayCastCallback callback = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                // fixtures of category 32 are ignored by the ray
                if (fixture.getFilterData().categoryBits == 32) {
                    // Returning -1 tells Box2D to ignore this fixture and continue the ray.
                    fraction = -1;
                } else if (closestFraction[0] > fraction) {
                    closestFraction[0] = fraction;
                    hitFixture[0] = fixture;
                    // Returning the smallest fraction seen so far cuts the ray short at the
                    // nearest hit, so the final hitFixture is the closest fixture that was not
                    // ignored.
                    fraction = closestFraction[0];
                }
                return fraction;
            }
        };

        world.rayCast(callback, p1, p2);

        if (hitFixture[0] != null) {
            // Only a category 16 hit triggers the object's reaction; its user data must be an
            // ObjectManager or the cast fails.
            if (hitFixture[0].getFilterData().categoryBits == 16) {
                ((ObjectManager) hitFixture[0].getUserData()).playerRayCastActivated(dt);
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    public void fire() {
        // The metal weapon has no ammo or permission check; the other three need PLAYER_CAN_FIRE
        // and a positive inventoryInUse, then take one from their own inventory.
        switch (ToggleWeapon.weaponInUse) {
            case weaponInUseMetal:
                // Bullets start 0.18 above the body origin and travel the way the player faces.
                box2DObjectCreator.getBulletReapers().add(new BulletSilverReaper(game, screen,
                        player2body.getPosition().x, (float) (player2body.getPosition().y + .180),
                        playerLookingRight));
                break;
            case weaponInUseIce:
                if (ToggleWeapon.PLAYER_CAN_FIRE && ToggleWeapon.inventoryInUse > 0) {
                    box2DObjectCreator.getIceBullets().add(new BulletBlueFluke(game, screen, player2body.getPosition().x, (float) (player2body.getPosition().y + .180),
                            playerLookingRight));
                    ToggleWeapon.inventoryIce--;
                }
                break;
            case weaponInUseFire:
                if (ToggleWeapon.PLAYER_CAN_FIRE && ToggleWeapon.inventoryInUse > 0) {
                    box2DObjectCreator.getFireBullets().add(new BulletOrangeBlazefury(game, screen, player2body.getPosition().x,
                            (float) (player2body.getPosition().y + .180), playerLookingRight));
                    ToggleWeapon.inventoryFire--;
                }
                break;
            case weaponInUsePoison:
                if (ToggleWeapon.PLAYER_CAN_FIRE && ToggleWeapon.inventoryInUse > 0) {
                    box2DObjectCreator.getPoisonBullets().add(new BulletGreenNymph(game, screen, player2body.getPosition().x,
                            (float) (player2body.getPosition().y + .180), playerLookingRight));
                    ToggleWeapon.inventoryPoison--;
                }
                break;
        }
        // Set even when no bullet was spawned, so the shooting animation still plays on an empty
        // weapon.
        shootingStatus = true;
    }

    public float getStateTimer() {
        return stateTimer;
    }

    public Box2dSteeringEntity getTarget() {
        return target;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isPlayerOnPlatform() {
        return playerOnPlatform;
    }

    public void jump(final float height) {
//player jump manager
        if (Player.currentState != State.JUMPING && allowToJump) {
            currentState = State.JUMPING;
            player2body.applyLinearImpulse(new Vector2(0, height), player2body.getWorldCenter(), true);
            game.soundPlayer.playerJump1();
            allowToJump = false;
            doubleJumped = false;
        } else if (!doubleJumped) {
            //allow to double jump
            game.soundPlayer.playerJump2();
            // Setting velocity directly replaces both components, so the double jump cancels
            // horizontal speed and always rises at 3.5.
            player2body.setLinearVelocity(new Vector2(0, 3.5f));
            doubleJumped = true;
            currentState = State.JUMPING;
        }
    }

    public void loseFilters() {
        Filter filter = new Filter();
        // A mask of 0 makes every fixture collide with nothing.
        filter.maskBits = 0x00;

        for (Fixture fixture : player2body.getFixtureList())
            fixture.setFilterData(filter);
    }

    public void setHpDown(float hp) {
        // Hits are ignored once dying or dead, so health can no longer change from here.
        if (Player.currentState != State.DYING && Player.currentState != State.DEAD) {
            game.soundPlayer.playerGetHit();
            PLAYER_HEALTH -= hp;
            screen.screenBlood();
        }
    }

    /**
     * The ground and platform flags are kept exclusive: landing on one clears the other, and only
     * value true re-arms the jump.
     */
    public void setPlayerOnGround(boolean value, boolean sound) {
        if (sound)
            game.soundPlayer.playerLand();
        playerOnPlatform = false;
        if (value) allowToJump = true;
        playerOnGround = value;
    }

    public void setPlayerOnPlatform(boolean value) {
        game.soundPlayer.playerLand();
        playerOnGround = false;
        if (value) allowToJump = true;
        playerOnPlatform = value;
    }

    public void touchFireBallPlatform() {
        if (Player.currentState != State.DYING && Player.currentState != State.DEAD) {
            game.soundPlayer.playerGetHit();
            // Takes 50 health and knocks the body up with an impulse of 6; like setHpDown(), it is
            // ignored while dying or dead.
            PLAYER_HEALTH -= 50;
            player2body.applyLinearImpulse(new Vector2(0, 6f), player2body.getWorldCenter(), true);
            game.soundPlayer.firePlatform();
        }
    }

    public void update(float dt) {
        playerHPStatus(dt);
        // Centers the sprite on the body horizontally and drops it by a ninth of its height below
        // the body origin.
        setPosition(player2body.getPosition().x - getWidth() / 2, player2body.getPosition().y - getHeight() / 9);
        setRegion(getFrame(dt));
        // Region pixels are scaled by 1/220; a 128-pixel-wide region becomes 128 / 220 ≈ 0.582
        // world units, the width given to setBounds in the constructor.
        setSize(getRegionWidth() / (100f * 2.2f), getRegionHeight() / (100f * 2.2f));
        fireStatus(dt);
        playerBehavior();
        toggleWeapon.checkWeaponInventory();
        playerRayCast(dt);
        // Runs last so the death check sees this tick's position and health; a state it sets takes
        // effect in the next getFrame().
        dead(dt);
    }

    /**
     * getState() never returns DEAD or GOT_HIT; DEAD is only set by dead().
     */
    public enum State {FALLING, JUMPING, STANDING, RUNNING, SHOOTING, SHOOTING_RUNNING, DEAD, GOT_HIT, DYING}

}
