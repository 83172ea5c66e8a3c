package com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc;

import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import com.pelbenor.onegoldkey.sprite.levelsItems.hintsmisc.Hints;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J7: a potion and the key are picked up on touch, the potion heals, and a hint shows while touched. */
public class ItemObjectManagerTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
        startLevel("testmaps/items.tmx");
    }

    private static boolean hintShown() throws Exception {
        Field shown = Hints.class.getDeclaredField("playerTouchThis");
        shown.setAccessible(true);
        return shown.getBoolean(things(Hints.class).get(0));
    }

    @Test
    public void itemsArePickedUpAndThePotionHeals() throws Exception {
        assertEquals(1, Player.inventoryHP);
        assertEquals(1, ToggleWeapon.collectedGateKeys);
        assertTrue(onRender(ItemObjectManagerTest::hintShown));

        Player.PLAYER_HEALTH = 30;
        tap("buttons/joystick/hp.png");
        assertEquals(80, Player.PLAYER_HEALTH, 0);
        assertEquals(0, Player.inventoryHP);
        tap("buttons/joystick/hp.png");
        assertEquals("no more health potions", HudLogAndWeapon.LOGGER_HUD);

        press(find("buttons/joystick/right.png"), 0.6f);
        assertFalse(onRender(ItemObjectManagerTest::hintShown));
    }
}
