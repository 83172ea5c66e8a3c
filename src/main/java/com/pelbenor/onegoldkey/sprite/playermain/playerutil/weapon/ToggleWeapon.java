/*
 * Tracks which of four weapons the player holds and how many shots each has, mostly in static
 * fields shared by every instance. switchToNextWeapon moves a cycle index by the given amount,
 * steps forward past any weapon whose count is zero or less, plays a reload sound, writes the
 * chosen weapon code into weaponInUse and its count into inventoryInUse, and enables firing.
 * inventoryInUse is a copy, so checkWeaponInventory must be called to refresh it after a
 * per-weapon count changes.
 */
package com.pelbenor.onegoldkey.sprite.playermain.playerutil.weapon;

import com.pelbenor.onegoldkey.Application;
import com.pelbenor.onegoldkey.screens.HudLogAndWeapon;

public class ToggleWeapon {

    /**
     * False until a switchToNextWeapon call completes; the shown code only ever sets it to true.
     */
    public static boolean PLAYER_CAN_FIRE = false;
    public static int weaponInUse;

    // inventory of the equipped weapon
    public static int inventoryInUse;
    /**
     * Weapon codes stored in weaponInUse; their order differs from the cycle index, so fire is
     * code 3 but index 1.
     */
    private final int weaponInUseMetal = 1, weaponInUseIce = 2, weaponInUseFire = 3, weaponInUsePoison = 4;
    /**
     * Cycle index: 0 metal, 1 fire, 2 ice, 3 poison. It starts at -1 so the first call with amount
     * 1 lands on metal.
     */
    private int weaponModeChooseToggle = -1;

    public static int inventoryFire = 0;
    public static int inventoryIce = 0;
    public static int inventoryPoison = 0;
    /**
     * Unlike the other counts, metal is per instance and starts at 1, and switching selects metal
     * without checking it.
     */
    private int inventoryMetal = 1;
    public static int collectedGateKeys = 0;


    // Check the actual weapon inventory
    public void checkWeaponInventory() {
        // If weaponInUse holds none of the four codes, as with its default 0 before the first
        // switch, inventoryInUse is left unchanged.
        switch (weaponInUse) {
            case weaponInUseMetal:
                inventoryInUse = inventoryMetal;
                break;
            case weaponInUseIce:
                inventoryInUse = inventoryIce;
                break;
            case weaponInUseFire:
                inventoryInUse = inventoryFire;
                break;
            case weaponInUsePoison:
                inventoryInUse = inventoryPoison;
                break;
        }

    }


    public int getInventoryFire() {
        return inventoryFire;
    }

    public int getInventoryIce() {
        return inventoryIce;
    }

    public int getInventoryMetal() {
        return inventoryMetal;
    }

    public int getInventoryPoison() {
        return inventoryPoison;
    }

    public int getWeaponInUse() {
        return weaponInUse;
    }


    // weapon of choice
    public void switchToNextWeapon(Application game, int amount, boolean sound) {
        // Raised on every call, including each recursive skip.
        HudLogAndWeapon.SPINNER_FOR_WEAPON_IMAGE_WEAPON_CHANGE = true;
        weaponModeChooseToggle += amount;

        // Wraps anything above 3 to metal and clamps 0 or below to metal; from fire (1) an amount
        // of -1 gives 0, and from metal it gives -1, which is also forced to 0, so stepping
        // backward never reaches poison.
        if ((weaponModeChooseToggle > 3) || (weaponModeChooseToggle <= 0)) {
            weaponModeChooseToggle = 0;
        }

        switch (weaponModeChooseToggle) {
            case 0:
                //soundFireWeapon
                if (sound) {
                    game.soundPlayer.reloadWeapon(0);
                }
                weaponInUse = weaponInUseMetal;
                inventoryInUse = inventoryMetal;
                break;
            case 1:
                if (inventoryFire <= 0) {
                    // An empty weapon moves forward with sound on; from fire with fire, ice and
                    // poison all empty, the calls go to 2, 3 and then 4, which wraps to metal, so
                    // the search always ends within three extra calls.
                    switchToNextWeapon(game, 1, true);
                } else {
                    //soundFireWeapon
                    game.soundPlayer.reloadWeapon(2);
                    weaponInUse = weaponInUseFire;
                    inventoryInUse = inventoryFire;
                }
                break;
            case 2:
                if (inventoryIce <= 0) {
                    switchToNextWeapon(game, 1, true);
                } else {
                    //soundFireWeapon
                    game.soundPlayer.reloadWeapon(1);
                    weaponInUse = weaponInUseIce;
                    inventoryInUse = inventoryIce;

                }
                break;

            case 3:
                if (inventoryPoison <= 0) {
                    switchToNextWeapon(game, 1, true);
                } else {
                    //soundFireWeapon
                    game.soundPlayer.reloadWeapon(3);
                    weaponInUse = weaponInUsePoison;
                    inventoryInUse = inventoryPoison;
                }
                break;
            case 4:
                weaponModeChooseToggle = 0;
                return;
        }
        // Also runs as each recursive call returns, so every level sets it.
        PLAYER_CAN_FIRE = true;
    }


}
