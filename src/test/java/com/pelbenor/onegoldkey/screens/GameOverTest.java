/*
 * Kills the player by running off the test map, then uses Game over's buttons. The ads_cat.png
 * picture opens its store link, Retry rebuilds the level on the same loaded TiledMap, and after a
 * second death Quit returns to the menu. The background and Game over must release their textures,
 * and no GL call may fail across both deaths.
 */
package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.pelbenor.onegoldkey.GameHarness;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * J11: after a death, Game over offers its link, Retry of the same level, and Quit; the level and
 * Game over release their textures and are not drawn once released.
 */
public class GameOverTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
        startLevel("testmaps/level.tmx");
    }

    private static void runOffTheMap() throws Exception {
        // Holding right for 2.5 s carries the player past the edge of the test map, and the wait
        // allows 6 s more for Game over to appear.
        press(find("buttons/joystick/right.png"), 2.5f);
        waitUntil("the game over screen", () -> game.getScreen() instanceof GameOver, 6);
    }

    @Test
    public void retryRestartsTheLevelAndQuitReturnsToTheMenu() throws Exception {
        List<Integer> glErrors = recordGlErrors();
        // Taken before the death, because the level screen and its background are replaced once
        // Game over shows.
        Object background = onRender(() -> field(level(), "backGround"));
        runOffTheMap();
        assertReleased(background);
        Object gameOver = onRender(() -> game.getScreen());
        tapOpens("ads_cat.png", "https://play.google.com/store/apps/details?id=com.pelbenor.catwars");

        tap("retry.png");
        waitUntil("the level again", () -> game.getScreen() instanceof GamePlayScreen, 5);
        // The same instance shows that Retry reuses the map the AssetManager holds.
        assertSame(game.assetManager.get("testmaps/level.tmx", TiledMap.class), level().getTiledMap());
        assertReleased(gameOver);
        // Waits, as startLevel does, until the new level takes input.
        play(2.5f);

        runOffTheMap();
        tap("buttons/pause/quit_to_menu.png");
        waitUntil("the main menu", () -> game.getScreen() instanceof MainMenu, 5);
        assertEquals(List.of(), glErrors);
    }
}
