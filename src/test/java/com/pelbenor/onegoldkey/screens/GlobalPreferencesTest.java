/*
 * Seeds saved preferences before the game starts and checks that the start keeps them. Both mute
 * flags must drive the master and music volumes to zero, and the unlocked map and the last map
 * played must read back unchanged. writePreferences must run before startGame, because the values
 * are checked as they stand after the start.
 */
package com.pelbenor.onegoldkey.screens;

import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: what an earlier run saved is read back at start and not replaced by the defaults. */
public class GlobalPreferencesTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        // The entries turn on both mutes, open maps 1 and 5 and set the last map played to 4; the
        // assertions below check the mutes, map 5 and map 4.
        writePreferences("<entry key=\"run_for_first_time\">true</entry><entry key=\"current_map_used\">4</entry>"
                + "<entry key=\"mute\">true</entry><entry key=\"mute_music\">true</entry>"
                + "<entry key=\"map1_is_open\">true</entry><entry key=\"map5_is_open\">true</entry>");
        startGame();
    }

    @Test
    public void unlockedMapsAndMuteChoicesSurviveARestart() throws Exception {
        // A delta of 0 means muting must give exactly zero, not just a low volume.
        assertEquals(0, AssetsManagerLoader.masterVolume, 0);
        assertEquals(0, AssetsManagerLoader.masterMusicVolume, 0);
        assertTrue(GlobalPreferences.preferences.getBoolean("map5_is_open"));
        assertEquals(4, GlobalPreferences.preferences.getInteger("current_map_used"));
    }
}
