/*
 * Walks the player right into the gate without the key, then left to pick up the key, then right
 * again through the gate. The first approach must only log the find-the-key message and leave map
 * 2 locked. With one gate key collected, reaching the gate must open the level passed screen and
 * save map 2 as open.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.objects;

import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.screens.GlobalPreferences;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import com.pelbenor.onegoldkey.screens.LevelPass;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J10: the gate turns the player back without the key, and with it unlocks the next map and ends the level. */
public class GateTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
        startLevel("testmaps/gate.tmx");
    }

    @Test
    public void theGateNeedsTheKeyAndThenUnlocksTheNextMap() throws Exception {
        press(find("buttons/joystick/right.png"), 0.4f);
        waitUntil("find the key", () -> "find the key !".equals(HudLogAndWeapon.LOGGER_HUD), 2);
        // Checked before the key is taken, so the true result at the end comes from passing the
        // gate with the key.
        assertFalse(GlobalPreferences.preferences.getBoolean("map2_is_open"));

        press(find("buttons/joystick/left.png"), 0.8f);
        // The count must reach exactly 1 before the player turns back to the gate.
        waitUntil("the key", () -> ToggleWeapon.collectedGateKeys == 1, 2);
        press(find("buttons/joystick/right.png"), 0.8f);
        waitUntil("the level passed screen", () -> game.getScreen() instanceof LevelPass, 5);
        assertTrue(GlobalPreferences.preferences.getBoolean("map2_is_open"));
    }
}
