/*
 * Seeds preferences with maps 1 and 3 open and map 1 last played, then opens the level select. It
 * checks that a locked icon ignores a tap and that open map 3 starts a level. Starting map 3 must
 * save it as the current map, load its tmx into the asset manager and stop the main menu music,
 * with no GL errors.
 */
package com.pelbenor.onegoldkey.screens.maps;

import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.screens.GamePlayScreen;
import com.pelbenor.onegoldkey.screens.GlobalPreferences;
import com.pelbenor.onegoldkey.screens.MainMenu;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J4: the level select shows open and locked maps; an open one starts its level. */
public class MapOneTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        // an earlier run unlocked map 3 and last played map 1
        writePreferences("<entry key=\"run_for_first_time\">true</entry><entry key=\"current_map_used\">1</entry>"
                + "<entry key=\"map1_is_open\">true</entry><entry key=\"map3_is_open\">true</entry>");
        startGame();
    }

    @Test
    public void lockedMapsDoNothingAndAnOpenMapStartsItsLevel() throws Exception {
        tap("buttons/main_menu/button_start.png");
        waitUntil("the level select", () -> game.getScreen() instanceof MapOne, 10);
        find("map_icon1");
        // This seed leaves six maps locked; changing the open maps in start changes this count.
        assertEquals(6, findAll("level_locked").size());

        tap(findAll("level_locked").get(0));
        // Lets the game run after the tap, so any late screen change would show in the check
        // below.
        play(1);
        assertTrue(onRender(() -> game.getScreen() instanceof MapOne));

        // Recording starts only here, so the empty-list check covers starting map 3 and not the
        // menu steps before it.
        List<Integer> glErrors = recordGlErrors();
        tap("map_icon3");
        waitUntil("map 3", () -> game.getScreen() instanceof GamePlayScreen, 10);
        assertEquals(3, GlobalPreferences.preferences.getInteger("current_map_used"));
        assertTrue(game.assetManager.isLoaded("maps/map3.tmx"));
        assertFalse(MainMenu.mainMenuMusicPlaying);
        assertEquals(List.of(), glErrors);
    }
}
