package com.pelbenor.onegoldkey;

import com.pelbenor.onegoldkey.screens.MainMenu;
import com.pelbenor.onegoldkey.screens.SplashScreen;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;
import org.junit.Test;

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
    }
}
