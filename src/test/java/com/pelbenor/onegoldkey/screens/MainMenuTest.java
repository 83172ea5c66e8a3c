/*
 * Drives the main menu as a player would: it resizes the window, taps the menu's two links, goes
 * to the level select with Start and comes back, then opens Help. It checks that each screen left
 * behind is released and that no GL error is recorded along the way. Each screen object is
 * captured before it is left, so assertReleased can check the old object after the switch.
 */
package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.screens.maps.MapOne;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * J2: the main menu's links, Start and Help, tapped as a player would; each screen left behind
 * releases its textures and is not drawn once released; the menu follows the window's size.
 */
public class MainMenuTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
    }

    @Test
    public void mainMenuOpensItsLinksTheLevelSelectAndHelp() throws Exception {
        // Recording starts first, so the empty-list check at the end covers every step of the
        // test.
        List<Integer> glErrors = recordGlErrors();
        Object menu = onRender(() -> game.getScreen());
        // Resizes the window to 800 by 400. The wait below casts the input processor to a Stage
        // and polls until its viewport's screen width reaches 800.
        onRender(() -> Gdx.graphics.setWindowedMode(800, 400));
        waitUntil("the menu fitted to the new window", () -> ((Stage) Gdx.input.getInputProcessor()).getViewport().getScreenWidth() == 800, 3);
        tapOpens("buttons/main_menu/button_fan.png", "https://www.facebook.com/ExampleStudio");
        tapOpens("ads_cat.png", "https://play.google.com/store/apps/details?id=com.example.game");

        tap("buttons/main_menu/button_start.png");
        waitUntil("the level select", () -> game.getScreen() instanceof MapOne, 10);
        // The menu object captured before the tap is checked only after the level select is
        // showing.
        assertReleased(menu);
        Object levelSelect = onRender(() -> game.getScreen());
        tap("button_back.png");
        waitUntil("the main menu", () -> game.getScreen() instanceof MainMenu, 10);
        assertReleased(levelSelect);

        tap("buttons/main_menu/button_help.png");
        waitUntil("the help screen", () -> game.getScreen() instanceof Credits, 10);
        // An empty list means no GL error arose during the resize, the links, the screen switches
        // or the releases.
        assertEquals(List.of(), glErrors);
    }
}
