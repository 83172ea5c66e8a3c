package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.pelbenor.onegoldkey.GameHarness;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * J12: after the gate, Level passed offers its link, Continue to the next map, and Quit; the level
 * and Level passed release their textures and are not drawn once released.
 */
public class LevelPassTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
    }

    /** Plays the gate map through its gate and returns that level's background. */
    private static Object passTheGate() throws Exception {
        startLevel("testmaps/gate.tmx");
        Object background = onRender(() -> field(level(), "backGround"));
        press(find("buttons/joystick/left.png"), 0.6f);
        press(find("buttons/joystick/right.png"), 1.2f);
        waitUntil("the level passed screen", () -> game.getScreen() instanceof LevelPass, 5);
        return background;
    }

    @Test
    public void continueLoadsTheNextMap() throws Exception {
        List<Integer> glErrors = recordGlErrors();
        assertReleased(passTheGate());
        Object levelPassed = onRender(() -> game.getScreen());
        tapOpens("ads_cat.png", "https://store.example/apps/details?id=com.example.sample");

        int next = GlobalPreferences.preferences.getInteger("current_map_used") + 1;
        tap("continue.png");
        waitUntil("the next map", () -> game.getScreen() instanceof GamePlayScreen, 10);
        assertEquals(next, GlobalPreferences.preferences.getInteger("current_map_used"));
        assertSame(game.assetManager.get("maps/map" + next + ".tmx", TiledMap.class), level().getTiledMap());
        assertReleased(levelPassed);
        assertEquals(List.of(), glErrors);
    }

    @Test
    public void quitReturnsToTheMainMenu() throws Exception {
        passTheGate();
        tap("buttons/pause/quit_to_menu.png");
        waitUntil("the main menu", () -> game.getScreen() instanceof MainMenu, 5);
    }
}
