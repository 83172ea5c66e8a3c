/*
 * Starts a level whose potion, key and hint already touch the player, so they are active before
 * any input. It checks that building pickups adds no managed textures and that the hint uses the
 * potion atlas's texture. It then drinks the potion, tries again with none left, walks away from
 * the hint, and ends the level by zeroing health so the hint can be checked as released.
 */
package com.pelbenor.onegoldkey.sprite.levelsItems.weaponmisc;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.screens.GameOver;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import com.pelbenor.onegoldkey.sprite.levelsItems.hintsmisc.Hints;
import com.pelbenor.onegoldkey.sprite.levelsItems.playermisc.HealthPotion;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon.ToggleWeapon;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * J7: a potion and the key are picked up on touch, the potion heals, and a hint shows while touched.
 * Pickups and hints draw from atlases loaded once; a hint's picture is released when the level ends.
 */
public class ItemObjectManagerTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
        startLevel("testmaps/items.tmx");
    }

    private static boolean hintShown() throws Exception {
        // Reads the private playerTouchThis flag by reflection; in this test it is true while the
        // player stands on the hint and false after walking away.
        Field shown = Hints.class.getDeclaredField("playerTouchThis");
        shown.setAccessible(true);
        return shown.getBoolean(things(Hints.class).get(0));
    }

    @Test
    public void itemsArePickedUpAndThePotionHeals() throws Exception {
        assertEquals(0, (int) onRender(() -> {
            int textures = Texture.getNumManagedTextures();
            new HealthPotion(game, level(), 9, 3);
            new WeaponBlueFluke(game, level(), 9, 3, null);
            new WeaponGreenNymph(game, level(), 9, 3, null);
            return Texture.getNumManagedTextures() - textures;
        }));
        final Hints hint = things(Hints.class).get(0);
        // assertSame requires the very same texture object, so the hint must draw from the atlas
        // the asset manager already holds.
        assertSame(game.assetManager.get("healthpotion.atlas", TextureAtlas.class).getTextures().first(),
                hint.getTexture());
        // Both counts are already 1 before any input, because the level places the pickups where
        // the player starts.
        assertEquals(1, Player.inventoryHP);
        assertEquals(1, ToggleWeapon.collectedGateKeys);
        assertTrue(onRender(ItemObjectManagerTest::hintShown));

        // Health goes from 30 to 80, so one potion heals 50, and the potion count drops from 1 to
        // 0.
        Player.PLAYER_HEALTH = 30;
        tap("buttons/joystick/hp.png");
        assertEquals(80, Player.PLAYER_HEALTH, 0);
        assertEquals(0, Player.inventoryHP);
        // The second tap finds no potion left and only logs the message.
        tap("buttons/joystick/hp.png");
        assertEquals("no more health potions", HudLogAndWeapon.LOGGER_HUD);

        // Walking right ends the contact with the hint, so the flag reads false afterwards.
        press(find("buttons/joystick/right.png"), 0.6f);
        assertFalse(onRender(ItemObjectManagerTest::hintShown));

        // Zero health leads to the game over screen, which ends the level so the hint can be
        // checked as released.
        Player.PLAYER_HEALTH = 0;
        waitUntil("the game over screen", () -> game.getScreen() instanceof GameOver, 5);
        assertReleased(hint);
    }
}
