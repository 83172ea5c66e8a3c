/*
 * Tests the game's contact listener on a real zero-gravity Box2D world, with the game and every
 * touched object mocked. Each case builds two overlapping dynamic boxes with chosen category bits
 * and user data, steps once so the contact begins, and verifies the calls on the mocks. separate
 * then moves the second box away and steps again so the contact ends. createWorld runs before each
 * test, and a test that checks several cases calls it again, so each case gets a fresh world,
 * listener and player mock and exact call counts hold.
 */
package com.pelbenor.onegoldkey.tool;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.ObjectManager;
import com.pelbenor.onegoldkey.sprite.jumpingobstacles.FireBall;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.Gate;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.GhostPlatform;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.MovingPlatform;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.tiles.BrickHP;
import com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc.ItemObjectManager;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletBlueFluke;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletSilverReaper;
import com.pelbenor.onegoldkey.tool.assets.SoundPlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static com.pelbenor.onegoldkey.tool.FilterCollisionManager.*;
import static org.mockito.Mockito.*;

/**
 * The contact rules, on a real Box2D world: two overlapping fixtures with the game's category
 * bits and user data begin a contact on the first step, and end it when one is moved away.
 */
public class WorldCollisionListenerTest {
    /**
     * Rebuilt on each createWorld call, together with the mocks below.
     */
    private World world;
    private Application game;
    private Player player;
    /**
     * Holds the body from the most recent fixture call, which is the second box made by touch;
     * separate moves this one.
     */
    private Body moved;

    @BeforeClass
    public static void loadBox2D() {
        // Loads the native Box2D library once for the class; it must be loaded before any World is
        // built.
        Box2D.init();
    }

    @Before
    public void createWorld() {
        // Zero gravity keeps both boxes still, so contacts begin and end only through touch and
        // separate.
        world = new World(new Vector2(0, 0), true);
        game = mock(Application.class);
        // The sound player is a mock too, so the wall sound can be counted in
        // wallsGroundAndPlatformsStopBullets.
        game.soundPlayer = mock(SoundPlayer.class);
        world.setContactListener(new WorldCollisionListener(game));
        // A fresh mock for each world, so verify(player) counts only the current case's calls.
        player = mock(Player.class);
    }

    @After
    public void disposeWorld() {
        world.dispose();
    }

    /**
     * Each call adds a new dynamic body at the origin with a 0.2 by 0.2 box, so every fixture made
     * in one world overlaps the others.
     */
    private void fixture(short category, Object userData, boolean sensor) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        moved = world.createBody(bodyDef);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0.1f, 0.1f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.isSensor = sensor;
        fixtureDef.filter.categoryBits = category;
        // -1 sets all sixteen mask bits, so every category can touch every other and only the
        // listener decides what a contact does.
        fixtureDef.filter.maskBits = -1;
        moved.createFixture(fixtureDef).setUserData(userData);
        // The fixture keeps its own copy of the shape, so the shape can be disposed right after
        // createFixture.
        shape.dispose();
    }

    private void touch(short categoryA, Object a, short categoryB, Object b) {
        fixture(categoryA, a, false);
        // The box paired with a bullet is made a sensor, so the contact is reported without the
        // bodies pushing each other apart.
        fixture(categoryB, b, categoryA == BULLET_BIT || categoryB == BULLET_BIT);
        // One 1/60 step with 6 velocity and 2 position iterations is enough for the two
        // overlapping boxes to begin their contact.
        world.step(1 / 60f, 6, 2);
    }

    private void separate() {
        // Moving the box to (10, 10) puts it far beyond the other box's 0.1 half-size, so the next
        // step ends the contact.
        moved.setTransform(10, 10, 0);
        world.step(1 / 60f, 6, 2);
    }

    @Test
    public void feetOnGroundWallOrBrickAllowAJumpUntilTheyLeave() {
        // Each solid gets a fresh world and mocks, because verify below expects exactly one call
        // per case.
        for (short solid : new short[]{TILE_GROUND_BIT, TILE_WALL_BIT, TILE_BRICK_HP_BIT}) {
            createWorld();
            // Only the brick case gets a BrickHP as user data; the ground and wall fixtures carry
            // null.
            touch(JUMP_BIT, player, solid, solid == TILE_BRICK_HP_BIT ? mock(BrickHP.class) : null);
            verify(player).setPlayerOnGround(true, true);
            separate();
            verify(player).setPlayerOnGround(false, false);
        }
    }

    @Test
    public void feetOnAMovingPlatformAreCarriedUntilTheyLeave() {
        MovingPlatform platform = mock(MovingPlatform.class);
        touch(JUMP_BIT, player, PLATFORM_MOVING_BIT, platform);
        verify(player).setPlayerOnPlatform(true);
        verify(platform).movePlayer(true);
        separate();
        verify(platform).movePlayer(false);
        // This also holds after the platform contact ends, because the player mock's
        // isPlayerOnPlatform returns Mockito's default of false.
        verify(player).setPlayerOnGround(false, false);
    }

    @Test
    public void feetLeavingTheGroundForAPlatformStayOnThePlatform() {
        // Stubbing true is the only difference from the ground case; leaving the ground must then
        // not clear the on-ground state.
        when(player.isPlayerOnPlatform()).thenReturn(true);
        touch(JUMP_BIT, player, TILE_GROUND_BIT, null);
        separate();
        verify(player, never()).setPlayerOnGround(false, false);
    }

    @Test
    public void aGhostPlatformStartsToVanishAndCarriesThePlayerBody() {
        GhostPlatform ghost = mock(GhostPlatform.class);
        // The player's body fixture, not the jump fixture, touches the ghost platform here, and
        // the player is still set on the ground.
        touch(PLAYER_BIT, player, BRICK_GHOST_BIT, ghost);
        verify(ghost).playerTouched();
        verify(player).setPlayerOnGround(true, true);
    }

    @Test
    public void anEnemyTouchingThePlayerBodyOrHeadKnowsItUntilTheyPart() {
        ObjectManager enemy = mock(ObjectManager.class);
        touch(PLAYER_BIT, player, ENEMY_BIT, enemy);
        verify(enemy).touchPlayerBody();
        separate();
        verify(enemy).stopTouchPlayerBody();

        createWorld();
        enemy = mock(ObjectManager.class);
        // A stopper-category fixture that carries the Player as user data counts as the player's
        // head: the enemy gets touchHeadBit and not the stopper reaction.
        touch(TILE_STOPPER_BIT, player, ENEMY_BIT, enemy);
        verify(enemy).touchHeadBit();
        verify(enemy, never()).touchStopperTile();
        separate();
        verify(enemy).stopTouchHeadBit();
    }

    @Test
    public void stoppersAndWallsTurnEnemiesAround() {
        ObjectManager enemy = mock(ObjectManager.class);
        // With null user data, the same stopper category acts as a real stopper: the enemy gets
        // touchStopperTile and reverseVelocity(true, false), and no head call.
        touch(TILE_STOPPER_BIT, null, ENEMY_BIT, enemy);
        verify(enemy).touchStopperTile();
        verify(enemy).reverseVelocity(true, false);
        verify(enemy, never()).touchHeadBit();

        createWorld();
        enemy = mock(ObjectManager.class);
        touch(TILE_WALL_BIT, null, ENEMY_BIT, enemy);
        verify(enemy).touchWallTile();
        verify(enemy).reverseVelocity(true, false);
    }

    @Test
    public void bulletsHurtWhatTheyHitAndStop() {
        BulletSilverReaper bullet = mock(BulletSilverReaper.class);
        // The mocked bullet reports 15 damage, so each hit can be checked as passing 15 unchanged
        // to takeShot or setHpDown.
        when(bullet.damageHit()).thenReturn(15f);
        ObjectManager enemy = mock(ObjectManager.class);
        touch(BULLET_BIT, bullet, ENEMY_BIT, enemy);
        verify(enemy).takeShot(15f);
        verify(bullet).setToDestroy();

        createWorld();
        bullet = mock(BulletSilverReaper.class);
        when(bullet.damageHit()).thenReturn(15f);
        touch(BULLET_BIT, bullet, PLAYER_BIT, player);
        verify(player).setHpDown(15f);
        verify(bullet).setToDestroy();

        createWorld();
        BrickHP brick = mock(BrickHP.class);
        bullet = mock(BulletSilverReaper.class);
        when(bullet.damageHit()).thenReturn(15f);
        touch(BULLET_BIT, bullet, TILE_BRICK_HP_BIT, brick);
        verify(brick).takeShot(15f);
        verify(bullet).setToDestroy();
    }

    @Test
    public void thePlayersOwnLobbedShotDoesNotHurtThePlayer() {
        BulletBlueFluke bullet = mock(BulletBlueFluke.class);
        // 65 damage is stubbed so any hit would show, yet the player must take none and the shot
        // must not be destroyed.
        when(bullet.damageHit()).thenReturn(65f);
        touch(BULLET_BIT, bullet, PLAYER_BIT, player);
        verify(player, never()).setHpDown(anyFloat());
        verify(bullet, never()).setToDestroy();
    }

    @Test
    public void wallsGroundAndPlatformsStopBullets() {
        for (short solid : new short[]{TILE_WALL_BIT, TILE_GROUND_BIT, PLATFORM_MOVING_BIT}) {
            createWorld();
            BulletSilverReaper bullet = mock(BulletSilverReaper.class);
            touch(BULLET_BIT, bullet, solid, solid == PLATFORM_MOVING_BIT ? mock(MovingPlatform.class) : null);
            verify(bullet).setToDestroy();
            // Only the wall plays pluckWall; the ground and platform cases stop the bullet in
            // silence. The count is per case because createWorld makes a new game mock each time.
            verify(game.soundPlayer, times(solid == TILE_WALL_BIT ? 1 : 0)).pluckWall();
        }
    }

    @Test
    public void thePlayerCollectsItemsAndSeesHintsWhileTouching() {
        ItemObjectManager item = mock(ItemObjectManager.class);
        touch(PLAYER_BIT, player, ITEM_BIT, item);
        // Touching collects the item and starts its touch state; separating ends only the touch
        // state.
        verify(item).itemActivate();
        verify(item).startTouchPlayerBody();
        separate();
        verify(item).stopTouchPlayerBody();
    }

    @Test
    public void spikeBallsHurtAndTheGateTakesTheKey() {
        // The spike ball only needs its category and type; the player mock records the
        // touchFireBallPlatform call.
        touch(PLAYER_BIT, player, JUMPING_FIRE_BIT, mock(FireBall.class));
        verify(player).touchFireBallPlatform();

        createWorld();
        Gate gate = mock(Gate.class);
        touch(PLAYER_BIT, player, GATE_BIT, gate);
        verify(gate).useKey();
    }

    @Test
    public void pathPointsSendPlatformsAndSpikeBallsOn() {
        MovingPlatform platform = mock(MovingPlatform.class);
        // A path-point fixture carries null user data; touching it makes the platform, and below
        // the spike ball, call requestNewPosition.
        touch(DESTINATION_BIT, null, PLATFORM_MOVING_BIT, platform);
        verify(platform).requestNewPosition();

        createWorld();
        FireBall fireBall = mock(FireBall.class);
        touch(DESTINATION_BIT, null, JUMPING_FIRE_BIT, fireBall);
        verify(fireBall).requestNewPosition();
    }
}
