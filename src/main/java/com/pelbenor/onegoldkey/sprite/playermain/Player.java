/*
 * Drives the controllable robot as a Box2D dynamic body drawn through the inherited Sprite. The
 * constructor loads the "robo.atlas" regions, builds the body at the tiled map's "player_position"
 * object, resets the static inventory counters and builds one Animation per state. Each frame,
 * update() clamps health, places the sprite on the body and picks a frame from a state derived
 * from velocity and flags. It then ages the shooting flag, casts a horizontal ray that notifies
 * the first enemy hit, and runs the death sequence. Contact callbacks set the ground and platform
 * flags that allow jump(). Many fields are static, so a new Player overwrites the shared body and
 * state.
 */
package com.pelbenor.onegoldkey.sprite.playermain;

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
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import com.pelbenor.onegoldkey.sprite.ai.Box2dSteeringEntity;
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.ObjectManager;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletBlueFluke;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletGreenNymph;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletOrangeBlazefury;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletSilverReaper;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;
import com.pelbenor.onegoldkey.tool.Box2DObjectCreator;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

public class Player extends Sprite {   // class derived from Sprite Class

    //Player movements
    public enum State {FALLING, JUMPING, STANDING, RUNNING, SHOOTING, SHOOTING_RUNNING, DEAD, GOT_HIT, DYING}
    /**
     * Weapon ids compared with ToggleWeapon.weaponInUse in fire(); they are constant-initialised
     * finals, which lets them serve as switch case labels.
     */
    private final int weaponInUseMetal = 1;
    private final int weaponInUseIce = 2;
    private final int weaponInUseFire = 3;
    private final int weaponInUsePoison = 4;
    /**
     * Static, so it is shared by every Player and outlives one; the constructor resets it to
     * STANDING and getFrame freezes it once it becomes DEAD.
     */
    public static State currentState;
    public static State previousState;
    /**
     * Reassigned by defineBody on each construction, so anything reading it statically follows the
     * newest Player.
     */
    public static Body player2body;
    /**
     * Read by getFrame to decide region flipping and passed to each bullet constructor in fire()
     * as its direction.
     */
    public static boolean playerLookingRight;
    private boolean playerOnGround;
    private boolean playerOnPlatform;
    /**
     * Set only by the ground and platform setters and cleared by the first branch of jump(), so a
     * normal jump needs a landing first.
     */
    private boolean allowToJump;
    public boolean doubleJumped;
    /**
     * Seconds spent in the current state; getFrame resets it to 0 on a state change, so every
     * animation restarts from its first frame.
     */
    private float stateTimer;
    /**
     * Accumulates seconds while the death condition holds; see dead().
     */
    private float timer;
    public boolean shootingStatus;
    /**
     * Cleared after the first music switch in dead(), so the theme is stopped and the start theme
     * played only once.
     */
    boolean deathMusicPending = true;
    /**
     * Seconds counted by fireStatus since its last reset; at 0.5 s it clears shootingStatus.
     */
    private float shootingStateTime = 0;
    public static boolean playerRunning;
    public World world;
    private boolean diedOnce;
    public Vector2 previousPosition;
    public Vector2 p1;
    public Vector2 p2;
    /**
     * Signed horizontal ray length in world units, flipped by playerBehavior to match the sign of
     * the x velocity. It starts at -2, so the ray points left until the body first moves right.
     */
    private float rayCastDirection = -2;
    private Application game;
    private ToggleWeapon toggleWeapon;
    private final TextureAtlas textureAtlasPlayer;
    private Box2dSteeringEntity target;
    private boolean playerDying;
    public boolean destroyed;
    private Box2DObjectCreator box2DObjectCreator;
    private GamePlayScreen screen;
    public static int inventoryHP;  //healing units of the player health storage
    /**
     * Static health value; playerHPStatus clamps it into 0..100 at the start of every update.
     */
    public static float PLAYER_HEALTH;

    //Player animation related
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerJump;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerFalling;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerStand;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerRun;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerFire;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerRunAndFire;
    private final Animation<TextureAtlas.AtlasRegion> animationPlayerDead;
    private float bloodTimerGoingToDie;

    /**
     * The order matters: defineBody must run before the Box2dSteeringEntity is made, because that
     * entity is given the static body defineBody creates.
     */
    public Player(World world, GamePlayScreen screen, Application game, Box2DObjectCreator box2DObjectCreator, ToggleWeapon toggleWeapon) {

        PLAYER_HEALTH = 100;
        this.game = game;
        this.world = world;
        this.screen = screen;
        this.toggleWeapon=toggleWeapon;
        this.box2DObjectCreator=box2DObjectCreator;
        // Taken before setBounds, so it holds the Sprite's initial position rather than the
        // body's.
        previousPosition = new Vector2(getX(),getY());
        currentState=State.STANDING;
        previousState=currentState;
        stateTimer=0;
        playerLookingRight =true;
        p1 = new Vector2();
        p2 = new Vector2();

        //textures for player
        textureAtlasPlayer = game.assetManager.get("robo.atlas", TextureAtlas.class);  // load texture atlas
        setRegion(new TextureRegion(textureAtlasPlayer.findRegion("Idle (1)")));       // set 1st sprite of the animation
        defineBody(screen);
        // Only a starting size; update replaces the size every frame from the current region's
        // pixel size.
        setBounds(0, -10, 32 / 55f, 25 / 44f);                     //(x,y,width,height)
        target= new Box2dSteeringEntity(player2body, 10f);            //for pathfinding

        //Silver Reaper weapon for a newly spawned player
        toggleWeapon.switchToNextWeapon(game, 1, false);
        destroyed=false;

        //resets Box2d Items variables
        ToggleWeapon.collectedGateKeys=0;
        ToggleWeapon.inventoryIce=0;
        ToggleWeapon.inventoryFire=0;
        ToggleWeapon.inventoryPoison=0;
        inventoryHP=0;

        //sets the Hud message
        HudLogAndWeapon.LOGGER_HUD="SYSTEM ONLINE";

        //player animations
        animationPlayerJump = new Animation<>(0.1f,
                textureAtlasPlayer.findRegion("Jump (4)"));
        // With a single region, looping just holds that frame for the whole jump.
        animationPlayerJump.setPlayMode(Animation.PlayMode.LOOP);

        animationPlayerFalling = new Animation<>(0.1f,
                textureAtlasPlayer.findRegion("Jump (8)"));
        animationPlayerFalling.setPlayMode(Animation.PlayMode.LOOP);

        animationPlayerStand = new Animation<>(0.1f,
                textureAtlasPlayer.findRegion("Idle (1)"),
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

        // Half the frame time of the others: 8 frames × 0.05 s gives a 0.4 s run cycle.
        animationPlayerRun = new Animation<>(0.05f,
                textureAtlasPlayer.findRegion("Run (1)"),
                textureAtlasPlayer.findRegion("Run (2)"),
                textureAtlasPlayer.findRegion("Run (3)"),
                textureAtlasPlayer.findRegion("Run (4)"),
                textureAtlasPlayer.findRegion("Run (5)"),
                textureAtlasPlayer.findRegion("Run (6)"),
                textureAtlasPlayer.findRegion("Run (7)"),
                textureAtlasPlayer.findRegion("Run (8)"));
        animationPlayerRun.setPlayMode(Animation.PlayMode.LOOP);

        animationPlayerFire = new Animation<>(0.1f,
                textureAtlasPlayer.findRegion("Shoot (1)"),
                textureAtlasPlayer.findRegion("Shoot (2)"));
        // getFrame asks for this animation's frames with looping set to true.
        animationPlayerFire.setPlayMode(Animation.PlayMode.NORMAL);

        animationPlayerRunAndFire = new Animation<>(0.1f,
                textureAtlasPlayer.findRegion("RunShoot (1)"),
                textureAtlasPlayer.findRegion("RunShoot (2)"),
                textureAtlasPlayer.findRegion("RunShoot (3)"),
                textureAtlasPlayer.findRegion("RunShoot (4)"),
                textureAtlasPlayer.findRegion("RunShoot (5)"),
                textureAtlasPlayer.findRegion("RunShoot (6)"),
                textureAtlasPlayer.findRegion("RunShoot (7)"),
                textureAtlasPlayer.findRegion("RunShoot (8)"),
                textureAtlasPlayer.findRegion("RunShoot (9)"));
        animationPlayerRunAndFire.setPlayMode(Animation.PlayMode.LOOP);

        animationPlayerDead = new Animation<>(0.1f,
                textureAtlasPlayer.findRegion("Dead (1)"),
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

    }

    //handles player death: stops the music once, then marks the player dead after 2 seconds
    private void dead(float dt) {
        // Java evaluates this as (not destroyed and health ≤ 0) or (body y ≤ -2), so falling below
        // y = -2 starts the death sequence regardless of health.
        if (!isDestroyed() && PLAYER_HEALTH<=0 || player2body.getPosition().y<=-2) {        //player dies due to lack of hp or falling out  of the map
            if(!diedOnce) {
                playerDying = true;
                // Disposing the key controller here runs once, on the first frame of the death
                // sequence.
                GamePlayScreen.keysController.dispose();
                game.soundPlayer.playerDead();
                diedOnce = true;
            }
            if (diedOnce) {
                if (deathMusicPending) {
                    game.assetManager.get(screen.getMusicPlayed(), Music.class).stop();  // sets main game theme off
                    game.soundPlayer.playStartLevel();         // plays level start theme session
                    deathMusicPending = false;           // stops the function running more than once
                }
            }

            // The timer keeps counting every frame the condition holds and resets on reaching 2 s.
            // Example: at 60 fps, about 120 frames pass before the state becomes DEAD and all
            // collision filtering is stripped.
            timer += dt;
            if(timer>=2) {                                                    //player is dead after 2 seconds
                currentState=State.DEAD;
                loseFilters();
                timer=0;
            }
        }
    }

    /**
     * Builds one body with three fixtures (hull, feet edge, head edge), each carrying this Player
     * as user data for contact handling.
     */
    private void defineBody(GamePlayScreen screen) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.angularDamping = 20.0f;
        // Each object overwrites the position, so the last object in the layer wins; with no
        // objects the body stays at the BodyDef default origin.
        for (MapObject object : screen.getTiledMap().getLayers().get("player_position").getObjects()) {
            Rectangle rectangle = ((RectangleMapObject) object).getRectangle();
            // Map pixels are divided by 400 to get world units. Example: a rectangle at x = 100
            // with width 40 gives a centre x of (100 + 20) / 400 = 0.3.
            bodyDef.position.set((rectangle.getX()+rectangle.getWidth()/2)/400f, (rectangle.getY()+rectangle.getHeight()/2)/400f);
        }
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        player2body = world.createBody(bodyDef);                                                                                              // creating body at location
        FixtureDef fixtureDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // 0.0025 is 1/400, so the hull is a trapezoid 0.2 units wide at height 0.425 and 0.15 wide
        // at its base y = 0.
        shape.set(new Vector2[]{
                new Vector2(-40, 170).scl(0.0025f),         //1
                new Vector2(40, 170).scl(0.0025f),          //2
                new Vector2(-30, 0).scl(0.0025f),           //3
                new Vector2(30, 0).scl(0.0025f)             //4
        });

        // body fill
        fixtureDef.filter.categoryBits = FilterCollisionManager.PLAYER_BIT;
        // The mask is a combined set of FilterCollisionManager category bits, limiting what the
        // hull collides with.
        fixtureDef.filter.maskBits = 12150;

        fixtureDef.shape = shape;                               // shape of body fill
        player2body.createFixture(fixtureDef).setUserData(this);

        // foot
        EdgeShape feet = new EdgeShape();                                       // shape of feet
        // The feet edge spans the same ±0.075 as the hull base, 0.0025 below it, so ground contact
        // registers on this fixture.
        feet.set(new Vector2(-0.075f, -0.0025f),
                new Vector2(0.075f, -0.0025f));

        // The same FixtureDef is reused, so only the filter and shape change between fixtures;
        // other settings carry over.
        fixtureDef.filter.categoryBits = FilterCollisionManager.JUMP_BIT;           //feet body
        fixtureDef.filter.maskBits = 1558;
        fixtureDef.shape = feet;                       // shape of feet
        // Bullet mode gives the fast-falling body continuous collision so it does not tunnel
        // through thin ground.
        player2body.setBullet(true);
        player2body.createFixture(fixtureDef).setUserData(this);

        // head
        EdgeShape head = new EdgeShape();                                       // shape of head
        // The head edge sits at y = 0.45, just above the hull top at 0.425.
        head.set(new Vector2(-0.1f, 0.45f),
                new Vector2(0.1f, 0.45f));

        fixtureDef.filter.categoryBits = 1;           //head body
        fixtureDef.filter.maskBits = 1558;

        fixtureDef.shape = head;                       // shape of head
        player2body.createFixture(fixtureDef).setUserData(this);

    }

    /**
     * fire() sets shootingStatus but never resets shootingStateTime, so the counter runs between
     * shots. A shot therefore stays in a shooting state only for what remains of the current 0.5 s
     * window.
     */
    private void fireStatus(float delta) {
        shootingStateTime += delta;
        if (shootingStateTime > 0.5f) {   //ends the shooting animation
            shootingStatus = false;
            shootingStateTime = 0;
        }
    }

    private TextureRegion getFrame(float delta) {

        TextureRegion region;
        // Once DEAD, getState is no longer consulted, so the state stays DEAD.
        if(currentState!=State.DEAD) {
            currentState = getState();   //Current state of player
        }
        switch (currentState) {

            case DYING:                                                   //player dies dying animation
                // Halving the time doubles each frame to 0.2 s. The 10 frames finish once
                // stateTimer passes 2 s, after which the last frame is held.
                region = animationPlayerDead.getKeyFrame(stateTimer / 2, true);
                if(animationPlayerDead.isAnimationFinished(stateTimer / 2)){
                    region = textureAtlasPlayer.findRegion("Dead (10)");  // dead player frame
                }
                break;
            case DEAD:                                                     // dead player
                region = textureAtlasPlayer.findRegion("Dead (10)");       // dead player picture stops at a certain frame
                break;
            case JUMPING:
                region = animationPlayerJump.getKeyFrame(stateTimer, true);   // runs the animation jumping
                break;
            case RUNNING:
                region = animationPlayerRun.getKeyFrame(stateTimer, true);     // runs the animation running
                break;
            case FALLING:
                region = animationPlayerFalling.getKeyFrame(stateTimer, true); // runs the animation falling
                break;
            case STANDING:
                region = animationPlayerStand.getKeyFrame(stateTimer, true);    // runs the animation standing
                break;
            case SHOOTING:
                region = animationPlayerFire.getKeyFrame(stateTimer + 2, true);    // runs the animation shooting
                break;
            case SHOOTING_RUNNING:
                region = animationPlayerRunAndFire.getKeyFrame(stateTimer, true);  // runs the animation shooting while running
                break;
            default:
                region = animationPlayerStand.getKeyFrame(stateTimer, true);
                animationPlayerStand.setPlayMode(Animation.PlayMode.LOOP);
                break;

        }
        // Atlas regions are shared between frames, so flipping mutates the region itself. Checking
        // isFlipX in both directions keeps each region's flip matching the facing.
        if ((!playerLookingRight && !region.isFlipX())) {
            region.flip(true, false);
            playerLookingRight = false;

        } else if (playerLookingRight && region.isFlipX()) {
            region.flip(true, false);
            playerLookingRight = true;
        }
        // Comparing against the previous frame's state is what restarts the animation on any state
        // change.
        stateTimer = currentState == previousState ? stateTimer + delta : 0;
        previousState = currentState;
        return region;
    }

    /**
     * The checks run in priority order, so earlier tests win. After a jump, previousState stays
     * JUMPING every frame, so the y < 0 clause keeps JUMPING through the whole descent until the
     * velocity reaches 0 or above. FALLING therefore arises only when descending faster than 0.5
     * without having jumped, for example by walking off a ledge while not on a platform.
     */
    private State getState() {

        if (playerDying) {                                              // when player is dying
            return State.DYING;
        } else if ((player2body.getLinearVelocity().y > 0.5 && currentState == State.JUMPING) ||
                (player2body.getLinearVelocity().y < 0 && previousState == State.JUMPING)) {     // turns on animation jumping
            return State.JUMPING;
        } else if (player2body.getLinearVelocity().y < -0.5 && !playerOnPlatform) {          // if player is falling
            return State.FALLING;
        } else if (shootingStatus && playerOnPlatform) {
            return State.SHOOTING;
        } else if (shootingStatus && playerRunning) {
            return State.SHOOTING_RUNNING;
        } else if (shootingStatus) {
            return State.SHOOTING;
        } else if (!playerOnPlatform && playerRunning) {
            return State.RUNNING;
        } else if (playerOnPlatform && playerRunning) {
            return State.RUNNING;
        } else if (playerOnPlatform) {
            return State.STANDING;
        } else {
            return State.STANDING;
        }
    }

    /**
     * The new direction is stored after p1 and p2 are set, and playerRayCast recomputes both
     * points anyway. A zero x velocity keeps the previous direction.
     */
    private void playerBehavior() {
        p1.set(player2body.getPosition().x, player2body.getPosition().y + 0.2f);
        p2.set(player2body.getPosition().x + rayCastDirection, player2body.getPosition().y + 0.2f);

        if (player2body.getLinearVelocity().x<0) {
            rayCastDirection=-2.0f;
        }if(player2body.getLinearVelocity().x>0){
            rayCastDirection=2.0f;
        }
    }

    private void playerHPStatus(float delta){
        if(PLAYER_HEALTH<=0){
            PLAYER_HEALTH=0;
        }
        if(PLAYER_HEALTH>=100){
            PLAYER_HEALTH=100;
        }
    }

    private void playerRayCast(float delta) {
        // player ray cast
        p1.set(player2body.getPosition().x, player2body.getPosition().y + 0.2f);

        // The ray starts 0.2 units above the body origin and runs 2 units horizontally toward the
        // last movement direction.
        p2.set(player2body.getPosition().x + rayCastDirection, player2body.getPosition().y + 0.2f);

        final float[] closestFraction = {1f};
        final Fixture[] closest = new Fixture[1];

        RayCastCallback rayCastCallback = new RayCastCallback() {                                              //raycast setup
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {

                if (fixture.getFilterData().categoryBits == FilterCollisionManager.BULLET_BIT) {                                     // fixtures of this category are ignored
                    // Returning -1 makes Box2D skip this fixture, so the player's own bullets
                    // never block the ray.
                    return -1;                                                                       // no interaction
                }
                if (closestFraction[0] > fraction) {                                                 //keeps the closest fixture hit
                    closestFraction[0] = fraction;
                    closest[0] = fixture;
                }
                // Returning the fraction clips the ray to this hit, so later reports can only be
                // nearer. Box2D reports hits in no fixed order, which is why the nearest one is
                // still tracked.
                return fraction;
            }
        };
        world.rayCast(rayCastCallback, p1, p2);                                                                          // setup
        if(closest[0]!=null) {
            // Any fixture in the enemy category must carry an ObjectManager as user data, or this
            // cast throws.
            if (closest[0].getFilterData().categoryBits == FilterCollisionManager.ENEMY_BIT) {
                ((ObjectManager) closest[0].getUserData()).playerRayCastActivated(delta);
            }
        }
    }

    @Override
    public void draw(Batch batch) {               // batch you are drawing on
        super.draw(batch);

    }

    /**
     * Silver Reaper (id 1) fires without limit. The other weapons need PLAYER_CAN_FIRE and
     * inventoryInUse ≥ 1, then decrement their own inventory. Bullets spawn 0.18 units above the
     * body origin.
     */
    public void fire() {

        switch(ToggleWeapon.weaponInUse){
            case weaponInUseMetal:
                box2DObjectCreator.getBulletReapers().add(new BulletSilverReaper(game, screen, player2body.getPosition().x, (float)(player2body.getPosition().y +0.18), playerLookingRight));
                break;
            case weaponInUseIce:
                if(ToggleWeapon.PLAYER_CAN_FIRE && ToggleWeapon.inventoryInUse>=1) {
                    box2DObjectCreator.getIceBullets().add(new BulletBlueFluke(game, screen, player2body.getPosition().x, (float) (player2body.getPosition().y + 0.18), playerLookingRight));
                    ToggleWeapon.inventoryIce--;
                }
                break;
            case weaponInUseFire:
                if(ToggleWeapon.PLAYER_CAN_FIRE && ToggleWeapon.inventoryInUse>=1) {
                    box2DObjectCreator.getFireBullets().add(new BulletOrangeBlazefury(game, screen, player2body.getPosition().x, (float) (player2body.getPosition().y + 0.18), playerLookingRight));
                    ToggleWeapon.inventoryFire--;
                }
                break;
            case weaponInUsePoison:
                if(ToggleWeapon.PLAYER_CAN_FIRE && ToggleWeapon.inventoryInUse>=1) {
                    box2DObjectCreator.getPoisonBullets().add(new BulletGreenNymph(game, screen, player2body.getPosition().x, (float) (player2body.getPosition().y +0.18), playerLookingRight));
                    ToggleWeapon.inventoryPoison--;
                }
                break;
        }
        // Set even when no bullet was created, so the shooting animation still plays on an empty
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

    /**
     * The impulse jump needs allowToJump, which only landing sets. Any other call falls to the
     * second branch: while doubleJumped is false, it sets the velocity to (0, 3.5), zeroing
     * horizontal speed. Because doubleJumped starts false, the first press before any landing
     * gives this velocity jump.
     */
    public void jump(float playerJumpImpulse) {
        if (currentState != State.JUMPING && allowToJump) {                                                        // if player is not jumping
            currentState = State.JUMPING;                                                                          // player jumps
            player2body.applyLinearImpulse(new Vector2(0, playerJumpImpulse),          // force applied on jump
                    player2body.getWorldCenter(), true);
            game.soundPlayer.playerJump1();                                                                                // player jump sound
            allowToJump=false;
            doubleJumped=false;
        } else {
            if(!doubleJumped) {
                game.soundPlayer.playerJump2();
                player2body.setLinearVelocity(new Vector2(0,3.5f));
                doubleJumped=true;
                currentState = State.JUMPING;
            }
        }

    }

    public void loseFilters(){

        Filter filter=new Filter();

        // Replaces each fixture's filter with a fresh Filter whose mask is NOTHING_BIT, so the
        // body stops colliding; dead() calls this when the state becomes DEAD.
        filter.maskBits=FilterCollisionManager.NOTHING_BIT;

        for(Fixture fixture:player2body.getFixtureList()){
            fixture.setFilterData(filter);
        }


    }

    public void setHpDown(float strength) {
        // Hits are ignored while dying or dead. Health may drop below 0 here until the next update
        // clamps it.
        if (currentState != State.DYING && currentState != State.DEAD) {
            game.soundPlayer.playerGetHit();
            PLAYER_HEALTH -= strength;
            screen.screenBlood();
        }
    }

    public void setPlayerOnGround(boolean playerOnGround, boolean makeSound) {
        if (makeSound) {
            game.soundPlayer.playerLand();
        }
        // Landing on ground clears the platform flag, which getState uses for FALLING, SHOOTING
        // and STANDING. allowToJump is only ever set here, never cleared.
        playerOnPlatform = false;
        if (playerOnGround) {
            allowToJump = true;
        }
        this.playerOnGround = playerOnGround;
    }

    public void setPlayerOnPlatform(boolean playerOnPlatform) {
        // Unlike setPlayerOnGround, this plays the landing sound on every call, including when the
        // flag is cleared.
        game.soundPlayer.playerLand();
        playerOnGround = false;
        if (playerOnPlatform) {
            allowToJump = true;
        }
        this.playerOnPlatform = playerOnPlatform;
    }

    public void touchFireBallPlatform() {
        if (currentState != State.DYING && currentState != State.DEAD) {
            game.soundPlayer.playerGetHit();
            // A fixed 50-point hit plus an upward impulse of 6 that throws the body off the
            // platform.
            PLAYER_HEALTH -= 50;
            player2body.applyLinearImpulse(new Vector2(0, 6), player2body.getWorldCenter(), true);
            game.soundPlayer.firePlatform();
        }
    }

    public void update(float delta) {
        // Clamping first means getFrame and dead() see health within 0..100.
        playerHPStatus(delta);
        // Uses the size from the previous frame, because setSize runs afterwards. The sprite is
        // centred horizontally and its bottom sits a ninth of its height below the body origin.
        setPosition(player2body.getPosition().x - getWidth() / 2, player2body.getPosition().y - getHeight() / 9); // where I display it
        setRegion(getFrame(delta));
        // Example: a region 110 px wide is shown 110 / 220 = 0.5 world units wide.
        setSize(getRegionWidth() / 220f, getRegionHeight() / 220f);  // set size of the region by its true size
        // Runs after getFrame, so a shot fired during input shows in at least one frame's state
        // before the flag can clear.
        fireStatus(delta);
        playerBehavior();
        toggleWeapon.checkWeaponInventory();
        // Runs after playerBehavior, so the ray uses this frame's direction.
        playerRayCast(delta);
        dead(delta);
    }
}
