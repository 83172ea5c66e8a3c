/*
 * Drives a single zombie enemy through a Box2D body and a set of atlas animations. Each update
 * either pushes the body at a fixed velocity or, once health is gone or the body has fallen below
 * y -5, runs a death sequence. That sequence plays a sound, drops an item, clears collision
 * filters and marks the zombie for removal three seconds later. The touchPlayerBody and
 * stopTouchPlayerBody hooks toggle a contact flag that attackCheck turns into damage every 0.2
 * seconds. takeShot lowers health and forces the attacking animation for 0.4 seconds.
 */
package com.lanmerio.game.sprite.enemy;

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
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.enemy.enemieutils.ObjectManager;
import com.lanmerio.game.sprite.enemy.enemieutils.minihud.HudManager;
import com.lanmerio.game.sprite.playermain.Player;
import com.lanmerio.game.tool.Box2DObjectCreator;

public class Zombie extends ObjectManager {

    /**
     * Set once by deathSequence; after that the zombie deals no more damage and getState can
     * return DEAD.
     */
    public boolean diedOnce = false;
    //Game panel references
    private Application game;
    private Box2DObjectCreator box2DObjectCreator;

    //Enemy panel tools
    public float x, y;
    /**
     * Once currentState becomes DEAD, getFrame stops recomputing it, so the death animation keeps
     * playing.
     */
    private State currentState, previousState;
    /**
     * Seconds spent in the current state, reset to 0 by getFrame whenever the state changes.
     */
    private float stateTimer;
    private boolean runningRight;
    /**
     * Can go negative; any value of 0 or less starts the death sequence on the next update.
     */
    private float healthZombie;
    /**
     * Re-applied as the body velocity on every living frame, so x keeps a magnitude between 1 and
     * 3 and y stays at -1.
     */
    private Vector2 vector2MovmentSpeed;
    private HudManager hudManager;
    private boolean getShoot;
    /**
     * Counts up to 0.4 seconds, after which getShoot is cleared.
     */
    private float waitTime;
    /**
     * Death timer; setToDestroy is raised once it reaches 3 seconds.
     */
    private float timer;
    private boolean touchPlayer;
    /**
     * Seconds since the last hit on the player while in contact.
     */
    private float timeTillNextHit;

    //Texture region & atlas
    private final TextureAtlas textureAtlasZombie;

    //Texture Animations
    private final Animation<TextureAtlas.AtlasRegion> animationZombieStand, animationZombieRun, animationZombieAttacking, animationZombieDead;

    //Life cycle
    private boolean setToDestroy;
    private boolean destroyed;


    public Zombie(Application game, GamePlayScreen noms, float pX, float pY, float pHealth, Box2DObjectCreator pBox2DObjectCreator) {
        super(noms, pX, pY);
        this.game = game;
        box2DObjectCreator = pBox2DObjectCreator;

        x = pX;
        y = pY;

        currentState = State.RUNNING;
        previousState = State.RUNNING;

        stateTimer = 0;
        runningRight = true;

        healthZombie = pHealth;

        // The zombie starts moving right at a random speed, for example 2.3 to the right and 1
        // downward.
        vector2MovmentSpeed = new Vector2(randomFloat(1.0F, 3.0F), -1.0F);
        hudManager = new HudManager(game);

        //Zombie atlas texture
        textureAtlasZombie = game.assetManager.get("zombo.atlas", TextureAtlas.class);

        //Set zombie enemy texture region (standing)
        setRegion(new TextureRegion(textureAtlasZombie.findRegion("Idle1")));
        // These bounds are temporary; update overwrites position and size on every frame.
        setBounds(0, -10, 32 / 55.0F, 25 / 44.0F);

        //Zombie all animations
        animationZombieStand = new Animation<>(0.1f, new TextureAtlas.AtlasRegion[]{textureAtlasZombie.findRegion("Idle1"), textureAtlasZombie.findRegion("Idle2"), textureAtlasZombie.findRegion("Idle3"), textureAtlasZombie.findRegion("Idle4"), textureAtlasZombie.findRegion("Idle5"), textureAtlasZombie.findRegion("Idle6"), textureAtlasZombie.findRegion("Idle7"), textureAtlasZombie.findRegion("Idle8"), textureAtlasZombie.findRegion("Idle9"), textureAtlasZombie.findRegion("Idle10")});
        animationZombieRun = new Animation<>(0.05f, new TextureAtlas.AtlasRegion[]{textureAtlasZombie.findRegion("Run1"), textureAtlasZombie.findRegion("Run2"), textureAtlasZombie.findRegion("Run3"), textureAtlasZombie.findRegion("Run4"), textureAtlasZombie.findRegion("Run5"), textureAtlasZombie.findRegion("Run6"), textureAtlasZombie.findRegion("Run7"), textureAtlasZombie.findRegion("Run8")});
        animationZombieAttacking = new Animation<>(0.05f, new TextureAtlas.AtlasRegion[]{textureAtlasZombie.findRegion("Attack1"), textureAtlasZombie.findRegion("Attack2"), textureAtlasZombie.findRegion("Attack3"), textureAtlasZombie.findRegion("Attack4"), textureAtlasZombie.findRegion("Attack5"), textureAtlasZombie.findRegion("Attack6"), textureAtlasZombie.findRegion("Attack7"), textureAtlasZombie.findRegion("Attack8")});
        // Eleven frames at 0.35 seconds each make 3.85 seconds, so the 3-second death timer ends
        // before the last frame is reached.
        animationZombieDead = new Animation<>(0.35f, new TextureAtlas.AtlasRegion[]{textureAtlasZombie.findRegion("Dead1"), textureAtlasZombie.findRegion("Dead2"), textureAtlasZombie.findRegion("Dead3"), textureAtlasZombie.findRegion("Dead4"), textureAtlasZombie.findRegion("Dead5"),
                textureAtlasZombie.findRegion("Dead6"), textureAtlasZombie.findRegion("Dead7"), textureAtlasZombie.findRegion("Dead9"), textureAtlasZombie.findRegion("Dead10"), textureAtlasZombie.findRegion("Dead11"), textureAtlasZombie.findRegion("Dead12")});

        setToDestroy = false;
        destroyed = false;
    }

    private void attackCheck(float dt) {
        // A dead or fallen zombie drops its contact flag so no further hits land.
        if (healthZombie <= 0 || b2body.getPosition().y < -5)
            touchPlayer = false;
        if (touchPlayer && !diedOnce) {
            timeTillNextHit += dt;
            // With a 1/60 s frame this is about 12 frames per hit, and each hit costs the player 8
            // health.
            if (timeTillNextHit >= 0.2f) {
                playerTouchEnemyBit();
                timeTillNextHit = 0;
            }
        }
        if (getShoot) {
            waitTime += dt;
            if (waitTime >= 0.4f) {
                waitTime = 0;
                getShoot = false;
            }
        }
    }

    private void craftItem() {
        // Spawns an item at the body's current position, passing along the inherited b reference.
        box2DObjectCreator.createRandomItem(b, b2body.getPosition().x, b2body.getPosition().y);
    }

    private void deathSequence(float dt) {
        // One-time effects. diedOnce is set before the next check, so the timer also starts
        // counting on this first frame.
        if (!diedOnce) {
            game.soundPlayer.zombieDead();
            craftItem();
            loseFilters();
            diedOnce = true;
        }
        if (diedOnce) {
            timer += dt;
            // After 3 seconds update destroys the body on the following frame.
            if (timer >= 3) {
                setToDestroy = true;
                timer = 0;
            }
        }
    }

    private TextureRegion getFrame(float dt) {
        TextureRegion region = null;
        // Once DEAD, the state is frozen and getState is no longer consulted.
        if (currentState != State.DEAD) currentState = getState();
        switch (currentState) {
            case ATTACKING:
                region = animationZombieAttacking.getKeyFrame(stateTimer, true);
                break;
            case RUNNING:
                region = animationZombieRun.getKeyFrame(stateTimer, true);
                break;
            case STANDING:
                region = animationZombieStand.getKeyFrame(stateTimer, true);
                break;
            case DEAD:
                region = animationZombieDead.getKeyFrame(stateTimer, true);
                break;
            default:
                region = animationZombieStand.getKeyFrame(stateTimer, true);
                break;
        }

        // Key frames are atlas regions shared by every user of the atlas, and flip mutates them.
        // Checking isFlipX before flipping keeps the facing correct whatever state the region was
        // left in. Moving left or a remembered left-facing flag makes the sprite face left.
        if ((b2body.getLinearVelocity().x < 0 || !runningRight) && !region.isFlipX()) {
            region.flip(true, false);
            runningRight = false;
        } else if ((b2body.getLinearVelocity().x > 0 || runningRight) && region.isFlipX()) {
            region.flip(true, false);
            runningRight = true;
        }
        // stateTimer + dt continues the animation while the state holds; a change restarts it from
        // frame 0.
        stateTimer = currentState == previousState ? stateTimer + dt : 0;
        previousState = currentState;

        return region;
    }

    private State getState() {
        // Order sets priority: touching the player, then dead, then recently shot, then moving,
        // then standing.
        if (touchPlayer) return State.ATTACKING;
        if (diedOnce) return State.DEAD;
        if (getShoot) return State.ATTACKING;
        // aliveOrDead sets a non-zero x velocity on every living frame, so a living zombie that is
        // not attacking normally reports RUNNING.
        if (b2body.getLinearVelocity().x != 0) return State.RUNNING;
        else return State.STANDING;

    }

    private void jump() {
        // Upward impulse of 4 applied at the centre of mass, waking the body if it is asleep.
        b2body.applyLinearImpulse(new Vector2(0, 4f), b2body.getWorldCenter(), true);
    }

    /**
     * A zero x velocity leaves runningRight unchanged.
     */
    private void playerBehavior() {
        if (b2body.getLinearVelocity().x < 0f) {
            runningRight = false;
        }
        if (b2body.getLinearVelocity().x > 0f) {
            runningRight = true;
        }
    }

    private float randomFloat(float min, float max) {
        // Works with min greater than max as well: for (-1, -3) the result is nextFloat * -2 - 1,
        // which lies in (-3, -1].
        return MathUtils.random.nextFloat() * (max - min) + min;
    }

    @Override
    protected final void createBody() {
        FixtureDef fDef = new FixtureDef();
        BodyDef bDef = new BodyDef();
        bDef.position.set(getX(), getY());
        bDef.type = BodyDef.BodyType.DynamicBody;
        // The body starts at the sprite's current position.
        b2body = a.createBody(bDef);
        //Creating polygon shape and fixture
        PolygonShape shape = new PolygonShape();
        Vector2[] vertice = new Vector2[4];
        // Trapezoid scaled by 0.0025: the base runs from -0.1 to 0.1 at y 0, and the top runs from
        // -0.075 to 0.075 at y 0.425.
        vertice[0] = new Vector2(-30, 170).scl(0.0025F);
        vertice[1] = new Vector2(30, 170).scl(0.0025F);
        vertice[2] = new Vector2(-40, 0).scl(0.0025F);
        vertice[3] = new Vector2(40, 0).scl(0.0025F);
        shape.set(vertice);
        // Mask 47 is bits 1, 2, 4, 8 and 32, which leaves out this fixture's own category 16, so
        // two zombies never collide with each other.
        fDef.filter.categoryBits = 16;
        fDef.filter.maskBits = 47;
        fDef.shape = shape;
        // Storing this as user data lets code that reads the fixture reach the Zombie and its
        // hooks.
        b2body.createFixture(fDef).setUserData(this);
    }

    @Override
    public void playerRayCastActivated(float dt) {

    }

    public void aliveOrDead(float dt) {
        // Reaching y -5 also counts as death, so a zombie that falls out of the level is cleaned
        // up.
        if (healthZombie <= 0 || b2body.getPosition().y < -5)
            deathSequence(dt);
        else
            b2body.setLinearVelocity(vector2MovmentSpeed);
    }

    @Override
    public void draw(Batch batch) {
        // The health HUD is drawn before the sprite; nothing is drawn after destruction.
        if (!destroyed) {
            hudManager.draw(batch);
            super.draw(batch);
        }
    }

    @Override
    public void hitByObject(ObjectManager e) {
        // Turns the zombie around and picks a fresh random speed in the new direction.
        reverseVelocity(true, false);
        game.soundPlayer.zombieAttack();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void loseFilters() {
        Filter filter = new Filter();
        // A mask of 0 stops the body from colliding with anything, so the corpse no longer blocks
        // or hurts the player.
        filter.maskBits = 0;
        for (Fixture fixture : b2body.getFixtureList()) {
            fixture.setFilterData(filter);
        }
    }

    @Override
    public void playerTouchEnemyBit() {
        // PLAYER_HEALTH is static, so every zombie subtracts from the same pool, 8 per hit, and
        // only while the player is still alive.
        if (Player.currentState != Player.State.DYING && Player.currentState != Player.State.DEAD && Player.PLAYER_HEALTH > 0) {
            Player.PLAYER_HEALTH -= 8;
            game.soundPlayer.zombieAttack();
            game.soundPlayer.playerGetHit();
            b.screenBlood();
        }
    }

    @Override
    public void reverseVelocity(boolean x, boolean y) {
        // Flips the sign of x and then re-randomises the magnitude on the same side. For example,
        // 2.5 becomes -2.5 and is then replaced by a value in (-3, -1].
        if (x) vector2MovmentSpeed.x = -vector2MovmentSpeed.x;
        if (vector2MovmentSpeed.x >= 0) {
            vector2MovmentSpeed.set(randomFloat(1.0F, 3.0F), -1.0F);
        } else {
            vector2MovmentSpeed.set(randomFloat(-1.0F, -3.0F), -1.0F);
        }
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
        // Ends the contact attack. The next getState then falls through to the other states.
        touchPlayer = false;
        return false;
    }

    @Override
    public void takeShot(float damage) {
        // Only lowers health here; death is detected on the next update through aliveOrDead.
        healthZombie -= damage;
        getShoot = true;
        game.soundPlayer.zombieAttack();
    }

    @Override
    public void touchHeadBit() {

    }

    @Override
    public boolean touchPlayerBody() {
        // Starting the timer at 0.2 makes the first hit land on the very next attackCheck instead
        // of 0.2 seconds later.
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
    public void update(float dt) {
        // Checking isActive skips bodies the world has deactivated.
        if (!destroyed && b2body.isActive()) {
            // Destroys the body exactly once, and sets a last dead frame and HUD value. After this
            // the zombie neither updates nor draws.
            if (setToDestroy && !destroyed) {
                hudManager.update(getX(), getY(), healthZombie, "");
                setRegion(animationZombieDead.getKeyFrame(stateTimer, true));
                a.destroyBody(b2body);
                destroyed = true;
            }
            if (!destroyed) {
                // Velocity or the death sequence is settled before position, frame and attack
                // state are read.
                aliveOrDead(dt);
                // The sprite is centred horizontally on the body and lowered by a ninth of its
                // height, so the feet sit near the fixture's base.
                setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 9);
                // Region pixels are divided by 220, so a 220-pixel-wide frame becomes 1 world unit
                // wide.
                setSize(getRegionWidth() / 220.0F, getRegionHeight() / 220.0F);
                setRegion(getFrame(dt));
                // Runs after getFrame, so a contact cleared here only changes the state shown on
                // the next frame.
                attackCheck(dt);
                hudManager.update(getX(), getY(), healthZombie, "");
                playerBehavior();
            }
        }
    }

    private enum State {ATTACKING, RUNNING, STANDING, DEAD}
}
