/*
 * Plays the test level with the on-screen joystick and checks the player's body against fixed
 * heights and positions in world units. It also checks that the camera follows the player until
 * the view reaches the map's right edge. Player.player2body is static, so it reads the body of the
 * level now running.
 */
package com.pelbenor.onegoldkey.screens;

import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J5: a level is built, its music starts, the player runs, jumps, is followed up to the map's edge
 * and can fall off the map.
 */
public class GamePlayScreenTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
        startLevel("testmaps/level.tmx");
    }

    private static float playerY() {
        return Player.player2body.getPosition().y;
    }

    @Test
    public void thePlayerRunsJumpsAndFallsOffTheMap() throws Exception {
        // Below 0.35 the player has settled on the ground after spawning, and the same mark
        // detects each landing.
        waitUntil("the player on the ground", () -> playerY() < 0.35f, 3);
        assertNotNull(GamePlayScreen.MUSIC_PLAYED);

        tap("buttons/joystick/jump.png");
        waitUntil("a jump from the ground", () -> playerY() > 0.7f, 2);
        waitUntil("the landing", () -> playerY() < 0.35f, 3);
        tap("buttons/joystick/jump.png");
        tap("buttons/joystick/jump.png");
        // Two quick taps rise past 1.1, above the single-jump mark of 0.7, which shows a second
        // jump made in the air.
        waitUntil("the air jump on top of a jump", () -> playerY() > 1.1f, 2);
        waitUntil("the landing", () -> playerY() < 0.35f, 3);

        press(find("buttons/joystick/right.png"), 0.8f);
        assertTrue(Player.player2body.getPosition().x > 2.6f);
        // Away from the edges, the camera's x matches the player's x to within 0.01.
        assertEquals(0, onRender(() -> level().getOrthographicCamera().position.x - Player.player2body.getPosition().x), 0.01f);

        press(find("buttons/joystick/right.png"), 1.5f);
        // After 2.3 s of running right, the player is past 4.5, yet the camera's right side stays
        // at 6.4, the edge of the map.
        assertEquals("the view stops at the map's right edge", 6.4f, onRender(() -> {
            assertTrue(Player.player2body.getPosition().x > 4.5f);
            return level().getOrthographicCamera().position.x + level().getOrthographicCamera().viewportWidth / 2;
        }), 0.01f);
        waitUntil("the game over screen", () -> game.getScreen() instanceof GameOver, 6);
    }
}
