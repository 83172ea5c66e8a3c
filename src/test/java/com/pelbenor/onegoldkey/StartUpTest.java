package com.pelbenor.onegoldkey;

import com.pelbenor.onegoldkey.screens.MainMenu;
import com.pelbenor.onegoldkey.screens.SplashScreen;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;
import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: loading screen, then the splash picture, then the main menu, with the menu music on. */
public class StartUpTest extends GameHarness {
    @Test
    public void loadingGoesThroughTheSplashToTheMainMenu() throws Exception {
        launch();
        waitUntil("the loading screen", () -> game.getScreen() instanceof AssetsManagerLoader, 30);
        waitUntil("the splash screen", () -> game.getScreen() instanceof SplashScreen, 60);
        assertTrue(onRender(() -> game.assetManager.isLoaded("poison1.png")));
        waitUntil("the main menu", () -> game.getScreen() instanceof MainMenu, 10);
        assertTrue(MainMenu.mainMenuMusicPlaying);

        // J14: the first run writes the defaults to disk, map 1 open and the rest locked
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(new File(PREFS_DIR, "preferences"))) {
            saved.loadFromXML(in);
        }
        assertEquals("true", saved.getProperty("map1_is_open"));
        assertEquals("false", saved.getProperty("map2_is_open"));
        assertEquals("false", saved.getProperty("mute"));
        assertEquals("1", saved.getProperty("current_map_used"));
    }
}
