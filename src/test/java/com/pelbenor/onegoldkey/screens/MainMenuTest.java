package com.pelbenor.onegoldkey.screens;

import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.screens.maps.MapOne;
import org.junit.BeforeClass;
import org.junit.Test;

/** J2: the main menu's links, Start and Help, tapped as a player would. */
public class MainMenuTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
    }

    @Test
    public void mainMenuOpensItsLinksTheLevelSelectAndHelp() throws Exception {
        tapOpens("buttons/main_menu/button_fan.png", "https://www.facebook.com/ExampleStudio");
        tapOpens("ads_cat.png", "https://play.google.com/store/apps/details?id=com.example.game");

        tap("buttons/main_menu/button_start.png");
        waitUntil("the level select", () -> game.getScreen() instanceof MapOne, 10);
        tap("button_back.png");
        waitUntil("the main menu", () -> game.getScreen() instanceof MainMenu, 10);

        tap("buttons/main_menu/button_help.png");
        waitUntil("the help screen", () -> game.getScreen() instanceof Credits, 10);
    }
}
