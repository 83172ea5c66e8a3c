/*
 * Starts small test maps to check level objects in play: a moving platform carries the player, a
 * spike ball moves and hurts, a brick breaks under fire, and a ghost platform fades, vanishes and
 * drops the player. Another test builds one of each object on a running level and counts managed
 * textures, which must not change. Each test starts its own level.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.sprite.jumpingobstacles.FireBall;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J9: a moving platform carries the player along its path; a spike ball follows its path and
 * hurts, a brick breaks under fire, and a ghost platform fades and vanishes after the player steps on it.
 * Level objects draw from atlases the asset manager loaded once.
 */
public class LevelObjectsTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
    }

    private static Vector2 playerAndPlatform() throws Exception {
        // Puts the player's x into the vector's x and the first moving platform's x into its y, so
        // a single onRender call reads both.
        return onRender(() -> new Vector2(Player.player2body.getPosition().x, things(MovingPlatform.class).get(0).b2body.getPosition().x));
    }

    private static TiledMapTileLayer.Cell brickCell() throws Exception {
        // Cell (7, 3) of the FullBricks layer is the brick the fire step expects to break; its
        // tile turns null once it is broken.
        return onRender(() -> ((TiledMapTileLayer) level().getTiledMap().getLayers().get("FullBricks")).getCell(7, 3));
    }

    @Test
    public void aMovingPlatformCarriesThePlayerAlongItsPath() throws Exception {
        startLevel("testmaps/platform.tmx");
        Vector2 before = playerAndPlatform();
        play(0.5f);
        Vector2 after = playerAndPlatform();
        // before.y and after.y are platform x values, so the platform must have moved more than
        // 0.1.
        assertNotEquals(before.y, after.y, 0.1f);
        // The player's x shift must match the platform's within 0.05; for example, if the platform
        // moves 0.4, the player must move between 0.35 and 0.45.
        assertEquals(after.y - before.y, after.x - before.x, 0.05f);
        // The player stays above 0.6, riding the platform rather than falling.
        assertTrue(Player.player2body.getPosition().y > 0.6f);
    }

    @Test
    public void levelObjectsLoadNoTexturesOfTheirOwn() throws Exception {
        startLevel("testmaps/level.tmx");
        // Takes the texture count before and after; an object that loaded its own texture would
        // make the difference greater than zero.
        assertEquals(0, (int) onRender(() -> {
            int textures = Texture.getNumManagedTextures();
            // One two-point path is shared by the fire ball and the moving platform; here it only
            // needs to be a valid path.
            PolylineMapObject path = new PolylineMapObject(new float[]{3200, 800, 3600, 800});
            new FireBall(level(), level().getWorld(), path);
            new MovingPlatform(level(), level().getWorld(), path);
            new FallingPlatform(level(), 8, 3);
            new GhostPlatform(level(), level().getWorld(), 9, 3);
            new Gate(game, level(), 10, 3);
            return Texture.getNumManagedTextures() - textures;
        }));
    }

    @Test
    public void spikeBallsMoveAndHurtBricksBreakAndGhostPlatformsVanish() throws Exception {
        startLevel("testmaps/objects.tmx");
        // The ball's x is read before and after a short run of play; the two values must differ by
        // more than 0.005.
        float ball = onRender(() -> things(FireBall.class).get(0).getX());
        play(0.3f);
        assertNotEquals(ball, onRender(() -> things(FireBall.class).get(0).getX()), 0.005f);

        press(find("buttons/joystick/left.png"), 0.25f);
        press(find("buttons/joystick/right.png"), 0.3f);
        // The jump ends once the player's y drops below 0.35, and the health check runs only after
        // that landing.
        waitUntil("the landing", () -> Player.player2body.getPosition().y < 0.35f, 3);
        assertEquals(50, Player.PLAYER_HEALTH, 0);

        assertNotNull(brickCell().getTile());
        tap("buttons/joystick/fire.png");
        waitUntil("the broken brick", () -> brickCell().getTile() == null, 2);

        // Kept in a local variable, because the list from things no longer holds the platform once
        // it is removed.
        final GhostPlatform ghost = things(GhostPlatform.class).get(0);
        press(find("buttons/joystick/right.png"), 0.5f);
        // An alpha below 1 shows that the fade has begun; the next line checks that the platform
        // is not yet fully transparent.
        waitUntil("the ghost platform fading", () -> ghost.getColor().a < 1, 1);
        assertTrue(ghost.getColor().a > 0);
        waitUntil("the ghost platform gone", () -> things(GhostPlatform.class).isEmpty(), 3);
        // With the platform gone, nothing holds the player up, so the player's y falls below 0.
        waitUntil("the fall through", () -> Player.player2body.getPosition().y < 0, 2);
    }
}
