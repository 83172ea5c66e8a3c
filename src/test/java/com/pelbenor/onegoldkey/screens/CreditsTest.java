/*
 * Checks the help path: from the main menu, Help shows help.jpg, Back returns to the menu, the
 * help screen's textures are released and no GL call fails.
 */
package com.pelbenor.onegoldkey.screens;

import com.pelbenor.onegoldkey.GameHarness;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** J3: the help screen shows its picture, and Back returns to the main menu and releases it. */
public class CreditsTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
    }

    @Test
    public void creditsShowTheHelpPictureAndGoBack() throws Exception {
        tap("buttons/main_menu/button_help.png");
        waitUntil("the help screen", () -> game.getScreen() instanceof Credits, 10);
        find("help.jpg");
        // Recording starts once the help screen is up, so only errors from leaving it and drawing
        // the menu count.
        List<Integer> glErrors = recordGlErrors();
        // Kept so that its texture fields can be checked after it has closed.
        Object help = onRender(() -> game.getScreen());
        tap("button_back.png");
        waitUntil("the main menu", () -> game.getScreen() instanceof MainMenu, 10);
        assertReleased(help);
        assertEquals(List.of(), glErrors);
    }
}
