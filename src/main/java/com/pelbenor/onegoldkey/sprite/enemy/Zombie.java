package com.pelbenor.onegoldkey.sprite.enemy;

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
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.ObjectManager;
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.minihud.HudManager;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.tool.Box2DObjectCreator;
import com.pelbenor.onegoldkey.tool.FilterCollisionManager;

/**
 * Zombie enemy.
 * Walks at a random speed, damages the player while touching it and drops a random item when it dies.
 * Determines what sprite will be drawn. {@link #getFrame(float)}
 * {@link #touchPlayerBody()} and {@link #stopTouchPlayerBody()} track whether the zombie is touching the player.
 */
public class Zombie extends ObjectManager {

    /**
     * The update of the Run, Attack, Dead and Stand sprites depend on the enum. {@link #getState()}
     */
    private enum State {ATTACKING, RUNNING, STANDING, DEAD}

    /**
     * Variables regarding different types of textureAtlas.
     */
    private final TextureAtlas textureAtlasZombie;
    private final Animation<TextureAtlas.AtlasRegion> animationZombieStand;
    private final Animation<TextureAtlas.AtlasRegion> animationZombieRun;
    private final Animation<TextureAtlas.AtlasRegion> animationZombieAttacking;
    private final Animation<TextureAtlas.AtlasRegion> animationZombieDead;
    public float x;
    public float y;
    public boolean diedOnce = false; // used for death sequence
    private Box2DObjectCreator box2DObjectCreator;
    private Application game;
    /**
     * runningRight is true while the zombie faces right.
     * setToDestroy is true once the body of the zombie should be destroyed.
     * destroyed is true once the body has been destroyed.
     */
    private boolean runningRight;
    private boolean setToDestroy;
    private boolean destroyed;
    /**
     * The current state of the enemy, used to pick the animation.
     */
    private State currentState;
    /**
     * previous state of the enemy. If the currentState is the same as the previous state the stateTimer wont reset.
     */
    private State previousState;
    /**
     * Remaining health of the zombie.
     */
    private float healthZombie;
    /**
     * Speed the enemy will move.
     */
    private Vector2 vector2MovmentSpeed;
    /**
     * stateTimer is what is used to determine the next sprite of the animation.
     * timer is used to delay the removal of the enemy after it dies.
     * waitTime is how long the zombie stays in the shot state.
     * timeTillNextHit is used to delay the damage dealt on contact.
     */
    private float stateTimer, timer, waitTime, timeTillNextHit;
    /**
     * Touch player is what activates when the enemy is making contact with the player.
     */
    private boolean touchPlayer;
    /**
     * getShoot is what activates when the zombie gets shot.
     */
    private boolean getShoot;
    /**
     * Shows the health of the zombie above it.
     */
    private HudManager hudManager;

    public Zombie(Application game, GamePlayScreen screen, float x, float y, float healthZombie, Box2DObjectCreator box2DObjectCreator) {
        super(screen, x, y);
        this.game = game;
        this.box2DObjectCreator = box2DObjectCreator;
        this.x = x;
        this.y = y;
        currentState = State.RUNNING;
        // previousState equal to currentState lets stateTimer build up from the first frame.
        previousState = currentState;
        stateTimer = 0;
        runningRight = true;
        this.healthZombie = healthZombie;
        // The starting x speed is in [1, 3), so a zombie always starts moving right.
        vector2MovmentSpeed = new Vector2(randomFloat(1f, 3f), -1);
        hudManager = new HudManager(game);
        textureAtlasZombie = game.assetManager.get("zombo.atlas", TextureAtlas.class);
        setRegion(new TextureRegion(textureAtlasZombie.findRegion("Idle1")));
        // The position and size set here are replaced on the first update by setPosition and
        // setSize.
        setBounds(0, -10, 32 / 55f, 25 / 44f);

        animationZombieStand = new Animation<>(0.1f, textureAtlasZombie.findRegion("Idle1"), textureAtlasZombie.findRegion("Idle2"), textureAtlasZombie.findRegion("Idle3"),
                textureAtlasZombie.findRegion("Idle4"), textureAtlasZombie.findRegion("Idle5"), textureAtlasZombie.findRegion("Idle6"),
                textureAtlasZombie.findRegion("Idle7"), textureAtlasZombie.findRegion("Idle8"), textureAtlasZombie.findRegion("Idle9"),
                textureAtlasZombie.findRegion("Idle10"));
        animationZombieRun = new Animation<>(0.05f, textureAtlasZombie.findRegion("Run1"), textureAtlasZombie.findRegion("Run2"), textureAtlasZombie.findRegion("Run3"),
                textureAtlasZombie.findRegion("Run4"), textureAtlasZombie.findRegion("Run5"), textureAtlasZombie.findRegion("Run6"),
                textureAtlasZombie.findRegion("Run7"), textureAtlasZombie.findRegion("Run8"));
        animationZombieAttacking = new Animation<>(0.05f, textureAtlasZombie.findRegion("Attack1"), textureAtlasZombie.findRegion("Attack2"), textureAtlasZombie.findRegion("Attack3"),
                textureAtlasZombie.findRegion("Attack4"), textureAtlasZombie.findRegion("Attack5"), textureAtlasZombie.findRegion("Attack6"),
                textureAtlasZombie.findRegion("Attack7"), textureAtlasZombie.findRegion("Attack8"));
        animationZombieDead = new Animation<>(0.35f, textureAtlasZombie.findRegion("Dead1"), textureAtlasZombie.findRegion("Dead2"), textureAtlasZombie.findRegion("Dead3"),
                textureAtlasZombie.findRegion("Dead4"), textureAtlasZombie.findRegion("Dead5"), textureAtlasZombie.findRegion("Dead6"),
                textureAtlasZombie.findRegion("Dead7"), textureAtlasZombie.findRegion("Dead9"), textureAtlasZombie.findRegion("Dead10"),
                textureAtlasZombie.findRegion("Dead11"), textureAtlasZombie.findRegion("Dead12"));
        setToDestroy = false;
        destroyed = false;
    }

    /**
     * If the zombie has no health left or has fallen below the level, touchPlayer is false. <br>
     * <p>
     * While touching the player and alive, the player is hit every 0.2 seconds. <br>
     * <p>
     * After being shot, getShoot is reset once waitTime reaches 0.4 seconds. <br>
     */
    private void attackCheck(float delta) {
        // Clearing touchPlayer here stops damage and lets getState return DEAD. getFrame has
        // already run in this update, so the dead animation starts on the next update.
        if ((healthZombie <= 0 || b2body.getPosition().y < -5)) {
            touchPlayer = false;
        }
        if (touchPlayer && !diedOnce) {
            // At 8 health per hit every 0.2 seconds, steady contact takes about 40 player health
            // per second.
            if ((timeTillNextHit += delta) >= 0.2f) {
                playerTouchEnemyBit();
                timeTillNextHit = 0;
            }
        }
        if (getShoot) {
            // takeShot does not reset waitTime, so repeated shots do not make the window longer.
            // It ends 0.4 seconds after it started counting.
            if ((waitTime = waitTime + delta) >= 0.4f) {
                waitTime = 0;
                getShoot = false;
            }
        }
    }

    /**
     * Creates a random item where the zombie died.
     */
    private void craftItem() {
        // The item is placed at the body's position at the moment of death, before the filters are
        // removed.
        box2DObjectCreator.createRandomItem(screen, b2body.getPosition().x, b2body.getPosition().y);
    }

    /**
     * On the first call plays the death sound, drops an item and removes the collision filters.
     * Makes it so the player can't make contact with the enemy.
     * Also holds the timer for when the enemy is destroyed.
     */
    private void deathSequence(float delta) {
        // This block runs only once. diedOnce is set last, so the sound, the item and the filter
        // removal happen a single time even though deathSequence runs on every update after death.
        if (!diedOnce) {
            game.soundPlayer.zombieDead();
            craftItem();
            loseFilters();
            diedOnce = true;
        }
        if (diedOnce) {
            // The 3 second delay is shorter than the dead animation, which is 11 frames × 0.35 s =
            // 3.85 s long.
            if ((timer += delta) >= 3) { //timer is used as a delay for deleting the body (killing zombie).
                setToDestroy = true;
                timer = 0;
            }
        }
    }

    /**
     * This gets the sprite for the zombie and controls which sprite to load via the current state.
     */
    private TextureRegion getFrame(float delta) {
        // once dead the zombie stays in the dead state
        if (currentState != State.DEAD) {
            // DEAD is permanent: once set, getState is never asked again, so later contact or
            // shots cannot change the animation.
            currentState = getState();
        }
        TextureRegion textureRegion;
        /**
         * The sprite for the animation are set here. <br>
         * The different enum states are what determine the different sprite.
         */
        switch (currentState) {
            case ATTACKING:
                textureRegion = animationZombieAttacking.getKeyFrame(stateTimer, true);
                break;
            case RUNNING:
                textureRegion = animationZombieRun.getKeyFrame(stateTimer, true);
                break;
            case DEAD:
                textureRegion = animationZombieDead.getKeyFrame(stateTimer, true);
                break;
            default: // Standing
                textureRegion = animationZombieStand.getKeyFrame(stateTimer, true);
                break;
        }

        /**
         * If the zombie moves left or isn't facing right and the region isn't flipped, the region is flipped and the zombie faces left.
         * If the zombie moves right or is facing right and the region is flipped, the region is flipped back and the zombie faces right.
         */
        if ((b2body.getLinearVelocity().x < 0 || !runningRight) && !textureRegion.isFlipX()) {
            textureRegion.flip(true, false);
            runningRight = false;
        } else if ((b2body.getLinearVelocity().x > 0 || runningRight) && textureRegion.isFlipX()) {
            textureRegion.flip(true, false);
            runningRight = true;
        }

        /**
         * The stateTimer keeps running while the state stays the same and resets when it changes.
         */
        stateTimer = currentState == previousState ? stateTimer + delta : 0;
        previousState = currentState;
        return textureRegion; // return region texture to refresh with new sprite.
    }

    /**
     * This is used in the game to make the zombie attack or die when needed.
     */
    private State getState() {
        // The order of these checks matters. touchPlayer wins over diedOnce, so attackCheck has to
        // clear it on death. getShoot comes after diedOnce, so shooting a dead zombie does not
        // bring back the attack animation.
        if (touchPlayer) {
            return State.ATTACKING;
        } else if (diedOnce) {
            return State.DEAD;
        } else if (getShoot) {
            return State.ATTACKING;
        } else if ((b2body.getLinearVelocity().x != 0)) {
            return State.RUNNING;
        } else {
            return State.STANDING;
        }
    }

    /**
     * Applies an upward impulse to the zombie.
     */
    private void jump() {
        b2body.applyLinearImpulse(new Vector2(0, 4f), b2body.getWorldCenter(), true);
    }

    /**
     * If the base 2d body velocity of the enemy is less than 0 then runningRight = false.
     * If the base 2d body  velocity of the enemy is more than 0 then runningRight = true.
     */
    private void playerBehavior() {
        if (b2body.getLinearVelocity().x < 0) {
            runningRight = false;
        }
        if (b2body.getLinearVelocity().x > 0) {
            runningRight = true;
        }

    }

    /**
     * Returns a random float between min and max.
     */
    private float randomFloat(float min, float max) {
        // nextFloat is in [0, 1), so the result is in [min, max). With min greater than max, as in
        // (-1, -3), the range is (-3, -1].
        return min + (max - min) * MathUtils.random.nextFloat();
    }

    /**
     * The body of the enemy is defined here along with its fixture.
     */
    @Override
    protected void defineBody() {
        FixtureDef fixtureDef = new FixtureDef();
        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(getX(), getY());
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        b2body = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        // The vertices are scaled by 0.0025. For example, (40, 0) becomes (0.1, 0) and (30, 170)
        // becomes (0.075, 0.425). This gives a trapezoid 0.2 wide at the bottom edge and 0.425
        // tall above the body origin.
        shape.set(new Vector2[]{new Vector2(-30, 170).scl(0.0025f), new Vector2(30, 170).scl(0.0025f),
                new Vector2(-40, 0).scl(0.0025f), new Vector2(40, 0).scl(0.0025f)});
        // The mask 47 is bits 1, 2, 4, 8 and 32, which leaves out this fixture's own category 16,
        // so zombies do not collide with each other.
        fixtureDef.filter.categoryBits = FilterCollisionManager.ENEMY_BIT;
        fixtureDef.filter.maskBits = 47;
        fixtureDef.shape = shape; // fixture def assigned the shape too
        b2body.createFixture(fixtureDef).setUserData(this); // ensures the enemy is attached to the body and user data to check it.
    }

    /**
     * Moves the zombie while it has health and hasn't fallen below the level, otherwise runs the death sequence. <br>
     */
    public void aliveOrDead(float delta) {
        if (healthZombie <= 0 || b2body.getPosition().y < -5) {
            deathSequence(delta);
        } else {
            // The velocity is set again on every update, so impulses and collision responses only
            // last until the next update. The constant -1 on y pushes the zombie down at a fixed
            // rate.
            b2body.setLinearVelocity(vector2MovmentSpeed);
        }
    }

    /**
     * This draws the living enemies.
     */
    @Override
    public void draw(Batch batch) {
        if (!destroyed) {
            hudManager.draw(batch);
            super.draw(batch);
        }
    }

    /**
     * This is what happens to the zombie when it makes contact with an object:
     * it turns around and plays a sound.
     */
    @Override
    public void hitByObject(ObjectManager objectManager) {
        // Any contact with an object turns the zombie around and picks a new random speed.
        reverseVelocity(true, false);
        game.soundPlayer.zombieAttack();
    }

    /**
     * Returns true once the body of the zombie has been destroyed.
     */
    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Removes all collisions once the zombie is dead so it no longer sets off other triggers.
     */
    @Override
    public void loseFilters() {
        Filter filter = new Filter();
        // A mask of 0 means these fixtures collide with nothing, so no new contacts begin after
        // death.
        filter.maskBits = FilterCollisionManager.NOTHING_BIT;
        for (Fixture fixture : b2body.getFixtureList()) {
            fixture.setFilterData(filter);
        }
    }

    /**
     * Not used by the zombie.
     */
    @Override
    public void playerRayCastActivated(float dt) {

    }

    /**
     * When zombie touches a player initiates sounds to play
     * and the health of the player decreases by a preset amount.
     */
    @Override
    public void playerTouchEnemyBit() {
        if (Player.currentState != Player.State.DYING && Player.currentState != Player.State.DEAD) {
            if (Player.PLAYER_HEALTH > 0) {
                // The check only needs health above 0, so health can go below zero. For example, 5
                // becomes -3.
                Player.PLAYER_HEALTH -= 8;
                game.soundPlayer.zombieAttack();
                game.soundPlayer.playerGetHit();
                screen.screenBlood();
            }
        }
    }

    /**
     * Optionally reverses the horizontal direction, then picks a new random speed in the current direction.
     */
    @Override
    public void reverseVelocity(boolean x, boolean y) {
        if (x) {
            vector2MovmentSpeed.x = -vector2MovmentSpeed.x;
        }
        // The new speed keeps the sign and picks a fresh size. For example, -2.4 becomes a value
        // in (-3, -1]. The y part is put back to -1.
        vector2MovmentSpeed.set(vector2MovmentSpeed.x >= 0 ? randomFloat(1f, 3f) : randomFloat(-1f, -3f), -1);
    }

    /**
     * Does not mark the zombie itself; destruction is started by the death sequence.
     */
    @Override
    public void setToDestroy() {
        isDestroyed();
    }

    /**
     * This triggers when the player has stopped colliding with the zombie enemy and usually refers to head.
     */
    @Override
    public void stopTouchHeadBit() {

    }

    /**
     * Called when the player stops colliding with the zombie enemy.
     */
    @Override
    public boolean stopTouchPlayerBody() {
        touchPlayer = false;
        return false;
    }

    /**
     * Health of zombie decrease once shot and sound is played
     */
    @Override
    public void takeShot(float damage) {
        healthZombie -= damage;
        getShoot = true;
        game.soundPlayer.zombieAttack();

    }

    /**
     * This triggers when the zombie and player make contact with another usually refers to head.
     */
    @Override
    public void touchHeadBit() {

    }

    /**
     * This is what activates when touch player body.
     */
    @Override
    public boolean touchPlayerBody() {
        // Starting at 0.2 makes the first hit land on the very next attackCheck, because 0.2 plus
        // any positive delta already reaches the threshold. After that, hits come every 0.2
        // seconds.
        timeTillNextHit = 0.2f;
        touchPlayer = true;
        return true;
    }

    @Override
    public void touchStopperTile() {

    }

    @Override
    public void touchWallTile() {

    }

    @Override
    public void update(float delta) {
        // Nothing is updated while the body is inactive.
        if (!destroyed && b2body.isActive()) {
            if (setToDestroy && !destroyed) {
                // The last HUD update and the last frame are set while the body still exists,
                // because after destroyBody the body must not be used again.
                hudManager.update(getX(), getY(), healthZombie, "");
                setRegion(animationZombieDead.getKeyFrame(stateTimer, true));
                world.destroyBody(b2body); //destroy Body of the zombie and remove from body list.
                // destroyed stops all later use of the body in update and stops drawing.
                destroyed = true;
            }
            if (!destroyed) {
                aliveOrDead(delta);
                /**
                 * Position of the sprite follows the body of the zombie.
                 */
                setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 9);
                /**
                 * Sets the size of the sprite from its region.
                 */
                setSize(getRegionWidth() / 220f, getRegionHeight() / 220f);
                setRegion(getFrame(delta));
                attackCheck(delta);
                hudManager.update(getX(), getY(), healthZombie, "");
                playerBehavior();
            }
        }

    }
}
