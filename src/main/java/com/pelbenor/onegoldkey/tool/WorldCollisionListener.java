/*
 * Box2D calls beginContact and endContact as two fixtures start and stop touching, and the
 * listener turns each pair into a call on the game objects involved. It chooses a case from the
 * two category bits OR-ed together, then takes the objects from the fixtures' user data through
 * pick. Begin cases set states or start actions on the player, enemies, bullets, bricks, items,
 * gates, moving platforms and fire balls. End cases undo the lasting ones: standing on ground or a
 * platform, an enemy touching the body or the head, an item under the player.
 */
package com.pelbenor.onegoldkey.tool;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.sprite.enemy.enemieutils.ObjectManager;
import com.pelbenor.onegoldkey.sprite.jumpingobstacles.FireBall;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.Gate;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.GhostPlatform;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.PlatformManager;
import com.pelbenor.onegoldkey.sprite.levelsItems.objects.tiles.BrickHP;
import com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc.ItemObjectManager;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.BulletSilverReaper;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.Bullets;

import static com.pelbenor.onegoldkey.tool.FilterCollisionManager.*;

/**
 * Turns Box2D contacts into game events. Cases are the OR of the two fixtures' category bits;
 * the objects come from the fixtures' user data (body user data belongs to the steering code).
 * Category 1 is both a stopper tile (no user data) and the player's head (the Player).
 */
public class WorldCollisionListener implements ContactListener {
    /**
     * Used only to play the sound of a bullet hitting a wall.
     */
    private final Application game;

    public WorldCollisionListener(Application game) {
        this.game = game;
    }

    @Override
    public void beginContact(Contact contact) {
        // Each pick is null unless one of the two fixtures carries that type, and a case only uses
        // the objects its categories imply.
        Fixture a = contact.getFixtureA(), b = contact.getFixtureB();
        Player player = pick(a, b, Player.class);
        ObjectManager enemy = pick(a, b, ObjectManager.class);
        Bullets bullet = pick(a, b, Bullets.class);
        // OR is symmetric, so a case matches whichever fixture Box2D reports as A: feet on ground
        // gives JUMP_BIT | TILE_GROUND_BIT either way.
        switch (a.getFilterData().categoryBits | b.getFilterData().categoryBits) {
            // feet on ground, a wall top or a brick
            case JUMP_BIT | TILE_GROUND_BIT:
            case JUMP_BIT | TILE_WALL_BIT:
            case JUMP_BIT | TILE_BRICK_HP_BIT:
                player.setPlayerOnGround(true, true);
                break;
            case JUMP_BIT | PLATFORM_MOVING_BIT:
                // The player is marked as on a platform before the platform starts carrying them,
                // and endContact reads that mark before it clears the ground state.
                player.setPlayerOnPlatform(true);
                pick(a, b, PlatformManager.class).movePlayer(true);
                break;
            // the feet never reach a ghost platform, so the body stands in for them
            case PLAYER_BIT | BRICK_GHOST_BIT:
                // The ghost platform learns it was touched, and the player then counts as
                // standing, as if the feet had landed.
                pick(a, b, GhostPlatform.class).playerTouched();
                player.setPlayerOnGround(true, true);
                break;
            case PLAYER_BIT | ENEMY_BIT:
                enemy.touchPlayerBody();
                break;
            // Category 1 is ambiguous, so a Player in the user data means the player's head
            // touched the enemy; with none, it is a stopper tile and the enemy turns back.
            case TILE_STOPPER_BIT | ENEMY_BIT:
                if (player != null) {
                    enemy.touchHeadBit();
                } else {
                    enemy.touchStopperTile();
                    enemy.reverseVelocity(true, false);
                }
                break;
            case TILE_WALL_BIT | ENEMY_BIT:
                enemy.touchWallTile();
                enemy.reverseVelocity(true, false);
                break;
            case BULLET_BIT | ENEMY_BIT:
                // The damage is read before the bullet is flagged. Box2D does not allow a body to
                // be destroyed inside a contact callback, so nothing is destroyed here.
                enemy.takeShot(bullet.damageHit());
                bullet.setToDestroy();
                break;
            // only enemies fire the silver reaper at the player; the player's own shots fly away
            case BULLET_BIT | PLAYER_BIT:
                // Any other bullet class passes through the player, with no damage and no removal.
                if (bullet instanceof BulletSilverReaper) {
                    player.setHpDown(bullet.damageHit());
                    bullet.setToDestroy();
                }
                break;
            case BULLET_BIT | TILE_WALL_BIT:
                bullet.setToDestroy();
                game.soundPlayer.pluckWall();
                break;
            case BULLET_BIT | TILE_BRICK_HP_BIT:
                pick(a, b, BrickHP.class).takeShot(bullet.damageHit());
                bullet.setToDestroy();
                break;
            case BULLET_BIT | TILE_GROUND_BIT:
            case BULLET_BIT | PLATFORM_MOVING_BIT:
                bullet.setToDestroy();
                break;
            case PLAYER_BIT | ITEM_BIT:
                // The item is activated before it records that the player's body is touching it,
                // and the touch ends in endContact.
                ItemObjectManager item = pick(a, b, ItemObjectManager.class);
                item.itemActivate();
                item.startTouchPlayerBody();
                break;
            case PLAYER_BIT | JUMPING_FIRE_BIT:
                player.touchFireBallPlatform();
                break;
            case PLAYER_BIT | GATE_BIT:
                pick(a, b, Gate.class).useKey();
                break;
            // A destination sensor reached by a moving platform or a fire ball makes that object
            // pick its next target.
            case DESTINATION_BIT | PLATFORM_MOVING_BIT:
                pick(a, b, PlatformManager.class).requestNewPosition();
                break;
            case DESTINATION_BIT | JUMPING_FIRE_BIT:
                pick(a, b, FireBall.class).requestNewPosition();
                break;
        }
    }

    /**
     * Only contacts whose effect lasts need an end case. Hits, shots and pickups are one-off
     * events.
     */
    @Override
    public void endContact(Contact contact) {
        Fixture a = contact.getFixtureA(), b = contact.getFixtureB();
        Player player = pick(a, b, Player.class);
        switch (a.getFilterData().categoryBits | b.getFilterData().categoryBits) {
            case JUMP_BIT | TILE_GROUND_BIT:
            case JUMP_BIT | TILE_WALL_BIT:
            case JUMP_BIT | TILE_BRICK_HP_BIT:
            // The ghost platform is here because beginContact grounds the player on it through the
            // body.
            case PLAYER_BIT | BRICK_GHOST_BIT:
                // stepping from the ground onto a moving platform must not drop the platform
                if (!player.isPlayerOnPlatform())
                    player.setPlayerOnGround(false, false);
                break;
            case JUMP_BIT | PLATFORM_MOVING_BIT:
                // The platform stops carrying the player before the player is set off the ground.
                pick(a, b, PlatformManager.class).movePlayer(false);
                player.setPlayerOnGround(false, false);
                break;
            case PLAYER_BIT | ENEMY_BIT:
                pick(a, b, ObjectManager.class).stopTouchPlayerBody();
                break;
            case TILE_STOPPER_BIT | ENEMY_BIT:
                // Only a head contact started the head touch, so a stopper tile contact is ignored
                // here.
                if (player != null)
                    pick(a, b, ObjectManager.class).stopTouchHeadBit();
                break;
            case PLAYER_BIT | ITEM_BIT:
                pick(a, b, ItemObjectManager.class).stopTouchPlayerBody();
                break;
        }
    }

    /**
     * Both hooks are required by ContactListener and do nothing here.
     */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    /**
     * The user data of whichever fixture holds an object of the given type, or null.
     */
    private static <T> T pick(Fixture a, Fixture b, Class<T> type) {
        // A is checked first, so if both fixtures hold the type, A's object is returned. Null user
        // data fails isInstance, so it yields null.
        if (type.isInstance(a.getUserData()))
            return type.cast(a.getUserData());
        if (type.isInstance(b.getUserData()))
            return type.cast(b.getUserData());
        return null;
    }
}
