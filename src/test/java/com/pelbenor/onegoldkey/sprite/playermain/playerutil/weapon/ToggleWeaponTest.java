/*
 * Checks the ammo the level's pickups gave, then fires each weapon in the order Switch steps
 * through: the metal weapon first, then fire (3), ice (2) and poison (4). Each shot must appear
 * and then vanish at the wall ahead. Fire and ice lose one round per shot. Ten shots empty the
 * poison weapon, so the eleventh reports it offline, and a last step checks how long a HUD message
 * stays up.
 */
package com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon;

import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * J6: pickups add ammo; Switch goes metal, fire, ice, poison; each weapon fires, and its shot
 * stops at the wall ahead; an empty weapon is offline.
 */
public class ToggleWeaponTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
        startLevel("testmaps/weapons.tmx");
    }

    /**
     * Passes only if a shot of the given type appears and is then gone within the short wait,
     * which the wall ahead of the player brings about.
     */
    private static void fireAndSeeTheShotStop(Class<? extends Bullets> type) throws Exception {
        tap("buttons/joystick/fire.png");
        waitUntil("a shot", () -> !things(type).isEmpty(), 2);
        waitUntil("the shot stopped by the wall", () -> things(type).isEmpty(), 1);
    }

    @Test
    public void everyWeaponFiresAndAnEmptyOneIsOffline() throws Exception {
        assertEquals(15, ToggleWeapon.inventoryIce);
        assertEquals(20, ToggleWeapon.inventoryFire);
        assertEquals(10, ToggleWeapon.inventoryPoison);
        fireAndSeeTheShotStop(BulletSilverReaper.class);

        tap("buttons/joystick/switch.png");
        assertEquals(3, ToggleWeapon.weaponInUse);
        fireAndSeeTheShotStop(BulletOrangeBlazefury.class);
        // 20 fire rounds at start, one shot fired, 19 left.
        assertEquals(19, ToggleWeapon.inventoryFire);

        tap("buttons/joystick/switch.png");
        assertEquals(2, ToggleWeapon.weaponInUse);
        fireAndSeeTheShotStop(BulletBlueFluke.class);
        assertEquals(14, ToggleWeapon.inventoryIce);

        tap("buttons/joystick/switch.png");
        assertEquals(4, ToggleWeapon.weaponInUse);
        // Ten taps spend all 10 poison rounds, so the tap after the wait finds the weapon empty.
        for (int shot = 0; shot < 10; shot++)
            tap("buttons/joystick/fire.png");
        waitUntil("the last poison shot", () -> ToggleWeapon.inventoryPoison == 0, 2);
        tap("buttons/joystick/fire.png");
        waitUntil("weapon offline", () -> "weapon offline.".equals(HudLogAndWeapon.LOGGER_HUD), 1);

        // The offline message has run for 1 of play when the hp tap logs a new one. After 1.4
        // more, 2.4 after the first message, the new one must still be showing, because its own 2
        // seconds have not yet passed.
        play(1f);
        tap("buttons/joystick/hp.png");
        play(1.4f);
        assertEquals("a new message shown for its own 2 seconds", "no more health potions", HudLogAndWeapon.LOGGER_HUD);
    }
}
