/*
 * Runs one ninja enemy: a Box2D body that steers toward the player's target, a state machine that
 * picks the animation frame, a health value, timed hits on the player, and a death sequence that
 * drops an item and then removes the body. update drives each frame in a fixed order: pending
 * destruction, the death check, sprite placement, frame selection, attack timing, the mini HUD and
 * movement. The overridden hooks only set flags or timers (touchPlayer, getShoot, jumps), and
 * update reads them on later frames. Player health and state are read and changed through static
 * fields on Player.
 */
package com.lanmerio.game.sprite.enemy;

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
import com.lanmerio.game.Application;
import com.lanmerio.game.screens.GamePlayScreen;
import com.lanmerio.game.sprite.ai.Box2dSteeringEntity;
import com.lanmerio.game.sprite.enemy.enemieutils.ObjectManager;
import com.lanmerio.game.sprite.enemy.enemieutils.minihud.HudManager;
import com.lanmerio.game.sprite.playermain.Player;
import com.lanmerio.game.tool.Box2DObjectCreator;

public class Ninja extends ObjectManager {
	public float x, y;
	/**
	 * Set by deathSequence on its first run; after that it blocks attacks and makes getState
	 * report DEAD.
	 */
	public boolean diedOnce = false;
	/**
	 * Seconds since the last jump; once it reaches 0.3, playerBehavior applies a follow-up impulse
	 * of 4.
	 */
	public float inTheAirTimer = 0;

	private HudManager hudManager;
	private final Animation<TextureAtlas.AtlasRegion> animationNinjaGetHit;
	private final Animation<TextureAtlas.AtlasRegion> animationNinjaStand;
	private final Animation<TextureAtlas.AtlasRegion> animationNinjaRun;
	private final Animation<TextureAtlas.AtlasRegion> animationNinjaAttacking;
	private final Animation<TextureAtlas.AtlasRegion> animationNinjaDead;
	private final Animation<TextureAtlas.AtlasRegion> animationNinjaJump;
	/**
	 * Lowered by takeShot; at zero or below, aliveOrDead starts the death sequence.
	 */
	private float healthZombie;
	private Box2dSteeringEntity entity;
	private Application game;
	private Box2DObjectCreator box2DObjectCreator;
	private State currentState, previousState;
	private TextureAtlas textureAtlasNinja;
	private float stateTimer;
	private float timer;
	private boolean runningRight;
	private boolean setToDestroy;
	private boolean destroyed;
	private boolean touchPlayer;
	private boolean inTheAir;
	/**
	 * Adds up while touching the player; touchPlayerBody presets it to 0.2 so the first hit lands
	 * on the next attackCheck.
	 */
	private float timeTillNextHit;
	/**
	 * Time the GET_HIT flag has been shown; getShoot is cleared after 0.2 seconds.
	 */
	private float waitTime;
	private float regenerateHealthTimer;
	private boolean getShoot;


	public Ninja(Application game, GamePlayScreen screen, float xLocation, float yLocation,
				 float health, Player player, Box2DObjectCreator box2dObjectCreator) {
		super(screen, xLocation, yLocation);
		this.game = game;
		this.box2DObjectCreator = box2dObjectCreator;
		x = xLocation;
		y = yLocation;
		currentState = State.RUNNING;
		previousState = State.RUNNING;
		stateTimer = 0;
		runningRight = true;
		healthZombie = health;
		hudManager = new HudManager(game);
		textureAtlasNinja = game.assetManager.get("ninja.atlas", TextureAtlas.class);
		setRegion(new TextureRegion(textureAtlasNinja.findRegion("Idle1")));
		// The initial size is the region size divided by 220; update resizes with 250 on every
		// frame.
		setBounds(0, -10, (float) this.getRegionWidth() / 220, (float) this.getRegionHeight() / 220);
		// b2body must already exist at this point; the steering radius is random between 6 and 13.
		entity = new Box2dSteeringEntity(b2body, randomFloat(6, 13));
		// start is greater than end here, but randomFloat still gives a value between 0.18 and
		// 0.3, e.g. nextFloat 0.5 gives 0.5 * (-0.12) + 0.3 = 0.24.
		entity.setMaxAngularSpeed(randomFloat(0.3f, 0.18f));
		entity.setMaxAngularAcceleration(randomFloat(0.3f, 0.18f));
		entity.setMaxLinearSpeed(randomFloat(2.3f, 3.35f));
		// Arrive steers toward the player's target; a deceleration radius of 0 means it does not
		// slow down on approach.
		entity.setSteeringBehavior(new Arrive<>(entity, player.getTarget())
				.setTimeToTarget(randomFloat(0.05f, 0.15f))
				.setArrivalTolerance(randomFloat(0.05f, 0.15f))
				.setDecelerationRadius(0));

		//	animateNinja
		animationNinjaStand = new Animation<>(0.1f, new TextureAtlas.AtlasRegion[]{
				textureAtlasNinja.findRegion("Idle1"),
				textureAtlasNinja.findRegion("Idle2"),
				textureAtlasNinja.findRegion("Idle3"),
				textureAtlasNinja.findRegion("Idle4"),
				textureAtlasNinja.findRegion("Idle5"),
				textureAtlasNinja.findRegion("Idle6"),
				textureAtlasNinja.findRegion("Idle7"),
				textureAtlasNinja.findRegion("Idle8"),
				textureAtlasNinja.findRegion("Idle9"),
				textureAtlasNinja.findRegion("Idle10")});

		animationNinjaRun = new Animation<>(0.03f, new TextureAtlas.AtlasRegion[]{
				textureAtlasNinja.findRegion("Run1"),
				textureAtlasNinja.findRegion("Run2"),
				textureAtlasNinja.findRegion("Run3"),
				textureAtlasNinja.findRegion("Run4"),
				textureAtlasNinja.findRegion("Run5"),
				textureAtlasNinja.findRegion("Run6"),
				textureAtlasNinja.findRegion("Run7"),
				textureAtlasNinja.findRegion("Run8"),
				textureAtlasNinja.findRegion("Run9"),
				textureAtlasNinja.findRegion("Run10")});

		animationNinjaAttacking = new Animation<>(0.04f, new TextureAtlas.AtlasRegion[]{
				textureAtlasNinja.findRegion("Attack1"),
				textureAtlasNinja.findRegion("Attack2"),
				textureAtlasNinja.findRegion("Attack3"),
				textureAtlasNinja.findRegion("Attack4"),
				textureAtlasNinja.findRegion("Attack5"),
				textureAtlasNinja.findRegion("Attack6"),
				textureAtlasNinja.findRegion("Attack7"),
				textureAtlasNinja.findRegion("Attack8"),
				textureAtlasNinja.findRegion("Attack9"),
				textureAtlasNinja.findRegion("Attack10")});

		// Nine frames at 0.35 seconds each make about 3.15 seconds per loop, close to the 3-second
		// removal delay in deathSequence.
		animationNinjaDead = new Animation<>(0.35f, new TextureAtlas.AtlasRegion[]{
				textureAtlasNinja.findRegion("Dead1"),
				textureAtlasNinja.findRegion("Dead2"),
				textureAtlasNinja.findRegion("Dead3"),
				textureAtlasNinja.findRegion("Dead4"),
				textureAtlasNinja.findRegion("Dead5"),
				textureAtlasNinja.findRegion("Dead6"),
				textureAtlasNinja.findRegion("Dead7"),
				textureAtlasNinja.findRegion("Dead9"),
				textureAtlasNinja.findRegion("Dead10")});
		animationNinjaJump = new Animation<>(0.35f, new TextureAtlas.AtlasRegion[]{
				textureAtlasNinja.findRegion("Jump1"),
				textureAtlasNinja.findRegion("Jump2"),
				textureAtlasNinja.findRegion("Jump3"),
				textureAtlasNinja.findRegion("Jump4"),
				textureAtlasNinja.findRegion("Jump5"),
				textureAtlasNinja.findRegion("Jump6"),
				textureAtlasNinja.findRegion("Jump7"),
				textureAtlasNinja.findRegion("Jump9"),
				textureAtlasNinja.findRegion("Jump10")});

		// The hit reaction reuses the first three death frames.
		animationNinjaGetHit = new Animation<>(0.35f, new TextureAtlas.AtlasRegion[]{
				textureAtlasNinja.findRegion("Dead1"),
				textureAtlasNinja.findRegion("Dead2"),
				textureAtlasNinja.findRegion("Dead3")});


		setToDestroy = false;
		destroyed = false;
	}

	private void attackCheck(float dt) {
		// Stops attacking once the ninja has died or fallen below y = -5, or once the player's
		// health is gone.
		if (healthZombie <= 0 || b2body.getPosition().y < -5 || Player.PLAYER_HEALTH <= 0) {
			touchPlayer = false;
		}
		if (touchPlayer && !diedOnce) {
			timeTillNextHit += dt;
			// One hit every 0.2 seconds, at 10 health each, costs the player about 50 health per
			// second of contact.
			if (timeTillNextHit >= 0.2f) {
				playerTouchEnemyBit();
				timeTillNextHit = 0;
			}
		}
		if (getShoot) {
			waitTime += dt;
			if (waitTime >= 0.2f) {
				waitTime = 0;
				getShoot = false;
			}
		}
	}

	private void craftItem() {
		box2DObjectCreator.createRandomItem(screen, b2body.getPosition().x, b2body.getPosition().y);
	}

	private void deathSequence(float dt) {
		// Runs once: plays the death sound, drops a random item and clears the collision mask.
		if (diedOnce == false) {
			game.soundPlayer.ninjaDead();
			craftItem();
			loseFilters();
			diedOnce = true;
		}
		if (diedOnce) {
			currentState = State.DEAD;
			timer += dt;
			// Dead time adds up over frames; after 3 seconds update destroys the body on the next
			// frame.
			if (timer >= 3) {
				setToDestroy = true;
				timer = 0;
			}
		}
	}

	private TextureRegion getFrame(float dt) {
		TextureRegion region;
		// DEAD is sticky: once set, getState is no longer consulted.
		if (currentState != State.DEAD)
			currentState = getState();
		switch (currentState) {
			case ATTACKING:
				region = animationNinjaAttacking.getKeyFrame(stateTimer, true);
				break;
			case RUNNING:
				region = animationNinjaRun.getKeyFrame(stateTimer, true);
				break;
			case STANDING:
				region = animationNinjaStand.getKeyFrame(stateTimer, true);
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
			default:
				region = animationNinjaStand.getKeyFrame(stateTimer, true);
				break;
		}
		// keep move based on the direction
		if ((b2body.getLinearVelocity().x < 0 || !runningRight) && !region.isFlipX()) {
			region.flip(true, false);
			runningRight = false;
		} else if ((b2body.getLinearVelocity().x > 0 || runningRight) && region.isFlipX()) {
			region.flip(true, false);
			runningRight = true;
		}
		// A state change resets the timer so the new animation starts at its first frame.
		stateTimer = currentState == previousState ? stateTimer + dt : 0;
		previousState = currentState;
		return region;
	}

	/**
	 * The checks run in priority order: contact with the player beats jumping and falling, which
	 * beat death, hit reaction, running and standing.
	 */
	private State getState() {
		if (touchPlayer)
			return State.ATTACKING;
		else if ((b2body.getLinearVelocity().y > 0.5) && currentState == State.JUMPING || (b2body.getLinearVelocity().y < 0 && previousState == State.JUMPING))
			return State.JUMPING;
		else if (b2body.getLinearVelocity().y < -0.02)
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
		// Every jump gets a second impulse of 4 after 0.3 seconds in the air.
		if (inTheAir) {
			inTheAirTimer += dt;
			if (inTheAirTimer >= 0.3f) {
				jump(4);
				inTheAirTimer = 0;
				inTheAir = false;
			}
		}
		// Steering runs only when the ninja is grounded and not attacking; triple gravity keeps it
		// pressed down while it moves.
		if (!touchPlayer && !inTheAir) {
			b2body.setGravityScale(3f);
			entity.update(dt);
		}
		if (inTheAir) {
			b2body.setGravityScale(1); //gravity to normal when in the air.
		}
		if (b2body.getLinearVelocity().x < 0) {
			runningRight = false;
		}
		if (b2body.getLinearVelocity().x > 0) {
			runningRight = true;
		}
	}

	private float randomFloat(float start, float end) {
		// Maps nextFloat's range of 0 to 1 linearly onto start to end.
		return MathUtils.random.nextFloat() * (end - start) + start;
	}

	@Override
	protected final void defineEnemy() {
		FixtureDef fixtureDef = new FixtureDef();
		BodyDef bDef = new BodyDef();
		bDef.position.set(getX(), getY());
		bDef.type = BodyDef.BodyType.DynamicBody;
		b2body = world.createBody(bDef);
		// box2d body for enemy
		PolygonShape body = new PolygonShape();
		// A trapezoid scaled by 0.0025: 0.425 tall, 0.2 wide at the base and 0.125 wide at the
		// top.
		body.set(new Vector2[]{
				new Vector2(-25, 170).scl(0.0025f),
				new Vector2(25, 170).scl(0.0025f),
				new Vector2(-40, 0).scl(0.0025f),
				new Vector2(40, 0).scl(0.0025f)});
		// loseFilters later replaces this filter with a zero mask.
		fixtureDef.filter.categoryBits = 16;
		fixtureDef.filter.maskBits = 47;
		fixtureDef.shape = body;
		b2body.createFixture(fixtureDef).setUserData(this);
		// The fixture keeps its own copy of the shape, so the shape can be disposed here.
		body.dispose();
	}

	public void aliveOrDead(float dt) {
		// Falling below y = -5 counts as death even when health remains.
		if (healthZombie <= 0 || (b2body.getPosition().y < -5)) {
			deathSequence(dt);
		}
	}

	@Override
	public void draw(Batch batch) {
		// After the body is destroyed, neither the HUD nor the sprite is drawn.
		if (!destroyed) {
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

	public void jump(float height) {
		currentState = State.JUMPING;
		b2body.applyLinearImpulse(new Vector2(0, height), b2body.getWorldCenter(), true);
		inTheAir = true;
	}

	@Override
	public void loseFilters() {
		Filter filter = new Filter();
		// A zero mask stops every fixture from colliding, so the corpse no longer blocks anything.
		filter.maskBits = 0;
		for (Fixture fixture : b2body.getFixtureList()) {
			fixture.setFilterData(filter);
		}
	}

	@Override
	public void playerRayCastActivated(float dt) {

	}

	@Override
	public void playerTouchEnemyBit() {
		// Does not damage a player who is already dying or dead.
		if (Player.currentState == Player.State.DYING || Player.currentState == Player.State.DEAD) {
			// do nothing its already dead
		} else {
			game.soundPlayer.ninjaAttack();
			game.soundPlayer.playerGetHit();
			// Checks only that health is positive, so 5 health drops to -5.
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
		// Clears the contact flag, which lets steering resume in playerBehavior.
		touchPlayer = false;
		return false;
	}

	@Override
	public void takeShot(float weaponDamage) {
		game.soundPlayer.ninjaGetHit();
		healthZombie -= weaponDamage;
		// attackCheck clears this flag 0.2 seconds later, which ends the GET_HIT animation.
		getShoot = true;
	}

	@Override
	public void touchHeadBit() {

	}

	@Override
	public boolean touchPlayerBody() {
		// Preset to the 0.2-second threshold so the first contact hits at once.
		timeTillNextHit = 0.2f;
		touchPlayer = true;
		return true;
	}

	@Override
	public void touchStopperTile() {
		// Stopper tiles give twice the impulse of wall tiles.
		jump(8);
	}

	@Override
	public void touchWallTile() {
		jump(4);
	}

	@Override
	public void update(float dt) {
		if (!destroyed && b2body.isActive()) {
			// Final frame: refreshes the HUD, shows a death frame, removes the body and marks the
			// ninja destroyed so later updates do nothing.
			if (setToDestroy && !destroyed) {
				hudManager.update(getX(), getY(), healthZombie, "");
				setRegion(animationNinjaDead.getKeyFrame(stateTimer, true));
				world.destroyBody(b2body);
				destroyed = true;
			}
			if (!destroyed) {
				aliveOrDead(dt);
				// Centers the sprite horizontally on the body and moves it down by a ninth of its
				// height.
				setPosition(b2body.getPosition().x - getWidth() / 2,
						b2body.getPosition().y - getHeight() / 9);
				// Size follows the current region, divided by 250, because frames may differ in
				// size.
				setSize((float) this.getRegionWidth() / 250, (float) this.getRegionHeight() / 250);
				setRegion(getFrame(dt));
				if (!diedOnce) {
					attackCheck(dt);
				}
				hudManager.update(getX(), getY(), healthZombie, "");
				playerBehavior(dt);
			}
		}
	}

	/**
	 * The animation states used by getFrame and getState.
	 */
	private enum State {ATTACKING, RUNNING, STANDING, DEAD, JUMPING, GET_HIT}
}
