/*
 * Weapon selection and ammunition counts for the player, mostly kept in static fields shared by
 * every instance. switchToNextWeapon walks a toggle index through metal, fire, ice and poison. It
 * skips weapons with no ammunition by calling itself again, and sets weaponInUse, inventoryInUse
 * and PLAYER_CAN_FIRE. checkWeaponInventory refreshes inventoryInUse from the count of the
 * currently chosen weapon.
 */
package com.lanmerio.game.sprite.playermain.playerutil.weapon;

import com.lanmerio.game.Application;
import com.lanmerio.game.screens.HudLogAndWeapon;

public class ToggleWeapon {
    /**
     * Weapon codes are 1 metal, 2 ice, 3 fire and 4 poison; the starting value of 0 matches none
     * of them.
     */
    public static int weaponInUse = 0;
    /**
     * Cycle positions are 0 metal, 1 fire, 2 ice and 3 poison; starting at -1 means the first step
     * of 1 selects metal.
     */
    private int weaponModeChooseToggle;

    //INVENTORY BULLET
    public static int inventoryInUse;
    private final int weaponInUseMetal;
    private final int weaponInUseIce;
    private final int weaponInUseFire;
    private final int weaponInUsePoison;
    private int inventoryMetal;
    public static int inventoryPoison;
    public static int inventoryFire;
    public static int inventoryIce;
    public static int collectedGateKeys;

    //BOOLEAN
    public static boolean PLAYER_CAN_FIRE;

    public ToggleWeapon() {

        weaponModeChooseToggle = -1;
        weaponInUseMetal = 1;
        weaponInUseIce = 2;
        weaponInUseFire = 3;
        weaponInUsePoison = 4;
        inventoryMetal = 1;
    }

    public void checkWeaponInventory() {
        // With weaponInUse 0 no case matches, and inventoryInUse keeps its old value.
        switch (weaponInUse) {
            case 1:
                inventoryInUse = inventoryMetal;
                break;
            case 2:
                inventoryInUse = inventoryIce;
                break;
            case 3:
                inventoryInUse = inventoryFire;
                break;
            case 4:
                inventoryInUse = inventoryPoison;
                break;
        }
    }

    public int getInventoryMetal() {
        return inventoryMetal;
    }

    public int getInventoryPoison() {
        return inventoryPoison;
    }

    public int getInventoryFire() {
        return inventoryFire;
    }

    public int getInventoryIce() {
        return inventoryIce;
    }

    public int getWeaponInUse() {
        return weaponInUse;
    }

    public void switchToNextWeapon(Application game, int amount, boolean playSound) {
        HudLogAndWeapon.SPINNER_FOR_WEAPON_IMAGE_WEAPON_CHANGE = true;
        weaponModeChooseToggle += amount;
        // Anything outside 1..3 falls back to metal: from 3, a step of 1 gives 4 and wraps to 0,
        // and stepping -1 from 1 also lands on 0.
        if (weaponModeChooseToggle <= 0 || weaponModeChooseToggle > 3) {
            weaponModeChooseToggle = 0;
        }

        // Weapons without ammo are skipped by advancing to the next slot
        switch (weaponModeChooseToggle) {
            case 0:
                if (playSound)
                    game.soundPlayer.reloadWeapon(0);
                weaponInUse = weaponInUseMetal;
                inventoryInUse = inventoryMetal;
                PLAYER_CAN_FIRE = true;
                break;
            case 1:
                if (inventoryFire > 0) {
                    game.soundPlayer.reloadWeapon(2);
                    weaponInUse = weaponInUseFire;
                    inventoryInUse = inventoryFire;
                    PLAYER_CAN_FIRE = true;
                } else {
                    // Skipping always moves forward with sound on, even when called with a
                    // negative amount or playSound false; the chain ends at metal, whose case has
                    // no ammo check.
                    switchToNextWeapon(game, 1, true);
                }
                break;
            case 2:
                if (inventoryIce > 0) {
                    game.soundPlayer.reloadWeapon(1);
                    weaponInUse = weaponInUseIce;
                    inventoryInUse = inventoryIce;
                    PLAYER_CAN_FIRE = true;
                } else {
                    switchToNextWeapon(game, 1, true);
                }
                break;
            case 3:
                if (inventoryPoison > 0) {
                    game.soundPlayer.reloadWeapon(3);
                    weaponInUse = weaponInUsePoison;
                    inventoryInUse = inventoryPoison;
                    PLAYER_CAN_FIRE = true;
                } else {
                    switchToNextWeapon(game, 1, true);
                }
                break;
            case 4:
                weaponModeChooseToggle = 0;
                break;
        }
    }
}
