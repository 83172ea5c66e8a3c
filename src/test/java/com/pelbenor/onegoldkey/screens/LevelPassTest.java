package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.pelbenor.onegoldkey.GameHarness;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** J12: after the gate, Level passed offers its link, Continue to the next map, and Quit. */
public class LevelPassTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
    }

    private static void passTheGate() throws Exception {
        startLevel("testmaps/gate.tmx");
        press(find("buttons/joystick/left.png"), 0.6f);
        press(find("buttons/joystick/right.png"), 1.2f);
        waitUntil("the level passed screen", () -> game.getScreen() instanceof LevelPass, 5);
    }

    @Test
    public void continueLoadsTheNextMap() throws Exception {
        passTheGate();
        tapOpens("ads_cat.png", "https://store.example/apps/details?id=com.example.sample");

        int next = GlobalPreferences.preferences.getInteger("current_map_used") + 1;
        tap("continue.png");
        waitUntil("the next map", () -> game.getScreen() instanceof GamePlayScreen, 10);
        assertEquals(next, GlobalPreferences.preferences.getInteger("current_map_used"));
        assertSame(game.assetManager.get("maps/map" + next + ".tmx", TiledMap.class), level().getTiledMap());
    }

    @Test
    public void quitReturnsToTheMainMenu() throws Exception {
        passTheGate();
        tap("buttons/pause/quit_to_menu.png");
        waitUntil("the main menu", () -> game.getScreen() instanceof MainMenu, 5);
    }
}
