/*
 * Plays game sound effects from the shared AssetManager at AssetsManagerLoader.masterVolume. Each
 * method fetches a loaded Sound by path, stops every playing instance of it and starts a new one,
 * so a repeated trigger restarts that effect instead of layering copies. Methods with several
 * clips pick one with a shared Random; reloadWeapon picks by weapon id instead. All paths used
 * here are queued in AssetsManagerLoader.show(), and AssetManager.get throws for an asset not yet
 * loaded, so these methods can run only after that loading completes.
 */
package com.pelbenor.onegoldkey.tool.assets;

import com.badlogic.gdx.audio.Sound;
import com.pelbenor.onegoldkey.Application;

import java.util.Random;

public class SoundPlayer {
    /**
     * One generator serves every variant method; nextInt(n) returns 0 to n-1 with equal chance, so
     * each branch of an n-way pick runs about 1/n of the time.
     */
    private Random random = new Random();
    /**
     * Only its assetManager is used; the Sounds stay owned by that manager, and this class never
     * disposes them.
     */
    private Application game;
    public SoundPlayer(Application game) {
        this.game = game;
    }
    /**
     * Two-way pick: rnd 0 plays ai_attack1 and rnd 1 plays ai_attack2. nextInt(2) yields only
     * those two values, so one branch always runs.
     */
    public void aiAttack() {
        int rnd = random.nextInt(2);
        if(rnd == 0) {
            // stop() ends all running instances of this one Sound before play() starts a new one,
            // so rapid attacks cut the previous clip of the same file.
            game.assetManager.get("sound/ai_attack1.wav", Sound.class).stop();
            // play() returns an instance id that is dropped here, so the started instance cannot
            // be changed or stopped on its own later.
            game.assetManager.get("sound/ai_attack1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/ai_attack2.wav", Sound.class).stop();
            game.assetManager.get("sound/ai_attack2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Same two-way pick as aiAttack, over the two death clips.
     */
    public void aiDead() {
        int rnd = random.nextInt(2);
        if(rnd == 0) {
            game.assetManager.get("sound/ai_die1.wav", Sound.class).stop();
            game.assetManager.get("sound/ai_die1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/ai_die2.wav", Sound.class).stop();
            game.assetManager.get("sound/ai_die2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Single clip with no random pick; calling it again while the clip plays restarts it from the
     * beginning.
     */
    public void firePlatform() {
        game.assetManager.get("sound/fire_platform.wav", Sound.class).stop();
        game.assetManager.get("sound/fire_platform.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * Two laser clips, chosen the same way as in aiAttack.
     */
    public void fireWeapon() {
        int rnd = random.nextInt(2);
        if(rnd == 0) {
            game.assetManager.get("sound/weapon_lazer1.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_lazer1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/weapon_lazer2.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_lazer2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * stop() affects only this Sound, so the key cue can overlap a gate cue still playing from
     * gotToGate.
     */
    public void gotKey() {
        game.assetManager.get("sound/got_key.wav", Sound.class).stop();
        game.assetManager.get("sound/got_key.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    public void gotToGate() {
        game.assetManager.get("sound/got_to_gate.wav", Sound.class).stop();
        game.assetManager.get("sound/got_to_gate.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * The step-in and step-out cues are separate Sounds, so a quick step out does not cut a
     * step-in cue that is still sounding.
     */
    public void menuStepIn() {
        game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
        game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    public void menuStepOut() {
        game.assetManager.get("sound/menu_step_out.wav", Sound.class).stop();
        game.assetManager.get("sound/menu_step_out.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * Three-way pick: nextInt(3) gives 0, 1 or 2, and each value has its own branch.
     */
    public void metalWeapon() {
        int rnd = random.nextInt(3);
        if(rnd == 0) {
            game.assetManager.get("sound/weapon_metal1.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_metal1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/weapon_metal2.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_metal2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 2) {
            game.assetManager.get("sound/weapon_metal3.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_metal3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Three sword clips, chosen as in metalWeapon. Only the chosen clip is stopped, so a different
     * sword clip from an earlier call can keep playing alongside it.
     */
    public void ninjaAttack() {
        int rnd = random.nextInt(3);
        if(rnd == 0) {
            game.assetManager.get("sound/ninja_sword1.wav", Sound.class).stop();
            game.assetManager.get("sound/ninja_sword1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/ninja_sword2.wav", Sound.class).stop();
            game.assetManager.get("sound/ninja_sword2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 2) {
            game.assetManager.get("sound/ninja_sword3.wav", Sound.class).stop();
            game.assetManager.get("sound/ninja_sword3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Two-way pick over the two ninja death clips.
     */
    public void ninjaDead() {
        int rnd = random.nextInt(2);
        if(rnd == 0) {
            game.assetManager.get("sound/ninja_die1.wav", Sound.class).stop();
            game.assetManager.get("sound/ninja_die1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/ninja_die2.wav", Sound.class).stop();
            game.assetManager.get("sound/ninja_die2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Three-way pick over the ninja hit clips; for example, rnd 2 plays ninja_get_hit3.
     */
    public void ninjaGetHit() {
        int rnd = random.nextInt(3);
        if(rnd == 0) {
            game.assetManager.get("sound/ninja_get_hit1.wav", Sound.class).stop();
            game.assetManager.get("sound/ninja_get_hit1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/ninja_get_hit2.wav", Sound.class).stop();
            game.assetManager.get("sound/ninja_get_hit2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 2) {
            game.assetManager.get("sound/ninja_get_hit3.wav", Sound.class).stop();
            game.assetManager.get("sound/ninja_get_hit3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }

    }
    /**
     * pickUp and pickUpPotion use separate Sounds, so one does not stop the other.
     */
    public void pickUp() {
        game.assetManager.get("sound/pickup.wav", Sound.class).stop();
        game.assetManager.get("sound/pickup.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    public void pickUpPotion() {
        game.assetManager.get("sound/pickup_potion.wav", Sound.class).stop();
        game.assetManager.get("sound/pickup_potion.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * Plays the level start cue once, restarting it if it is already playing.
     */
    public void playStartLevel() {
        game.assetManager.get("sound/start_level.wav", Sound.class).stop();
        game.assetManager.get("sound/start_level.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * Two-way pick over the player death clips.
     */
    public void playerDead() {
        int rnd = random.nextInt(2);
        if(rnd == 0) {
            game.assetManager.get("sound/player_death1.wav", Sound.class).stop();
            game.assetManager.get("sound/player_death1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/player_death2.wav", Sound.class).stop();
            game.assetManager.get("sound/player_death2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Three-way pick over the player hit clips, so a run of hits spreads across three files.
     */
    public void playerGetHit() {
        int rnd = random.nextInt(3);
        if(rnd == 0) {
            game.assetManager.get("sound/player_hit1.wav", Sound.class).stop();
            game.assetManager.get("sound/player_hit1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/player_hit2.wav", Sound.class).stop();
            game.assetManager.get("sound/player_hit2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 2) {
            game.assetManager.get("sound/player_hit3.wav", Sound.class).stop();
            game.assetManager.get("sound/player_hit3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * The two jump clips are exposed as separate methods with no random pick, so the caller
     * decides which one plays.
     */
    public void playerJump1() {
        game.assetManager.get("sound/player_jump1.wav", Sound.class).stop();
        game.assetManager.get("sound/player_jump1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    public void playerJump2() {
        game.assetManager.get("sound/player_jump2.wav", Sound.class).stop();
        game.assetManager.get("sound/player_jump2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * Restarts the landing clip on every call, so landings in quick succession cut each other off.
     */
    public void playerLand() {
        game.assetManager.get("sound/player_land.wav", Sound.class).stop();
        game.assetManager.get("sound/player_land.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * The failure and online cues are separate Sounds, so playing one leaves the other running.
     */
    public void playerSystemFailure() {
        game.assetManager.get("sound/system_failure.wav", Sound.class).stop();
        game.assetManager.get("sound/system_failure.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    public void playerSystemOnLine() {
        game.assetManager.get("sound/system_online.wav", Sound.class).stop();
        game.assetManager.get("sound/system_online.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * Restarts the empty-weapon clip on every call.
     */
    public void playerWeaponEmpty() {
        game.assetManager.get("sound/weapon_empty.wav", Sound.class).stop();
        game.assetManager.get("sound/weapon_empty.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * Two-way pick over the two wall clips.
     */
    public void pluckWall() {
        int rnd = random.nextInt(2);
        if(rnd == 0) {
            game.assetManager.get("sound/pluck_wall_1.wav", Sound.class).stop();
            game.assetManager.get("sound/pluck_wall_1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/pluck_wall_2.wav", Sound.class).stop();
            game.assetManager.get("sound/pluck_wall_2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Maps a weapon id to its reload clip: 0 reaper, 1 fluck, 2 blazefury, 3 nymph. The checks are
     * independent, but at most one can match; any other id, negative or above 3, plays nothing.
     */
    public void reloadWeapon(int weaponId) {
        if(weaponId == 0) {
            game.assetManager.get("sound/weapon_reaper_load.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_reaper_load.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        if(weaponId == 1) {
            game.assetManager.get("sound/weapon_fluck_load.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_fluck_load.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        if(weaponId == 2) {
            game.assetManager.get("sound/weapon_blazefury_load.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_blazefury_load.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        if(weaponId == 3) {
            game.assetManager.get("sound/weapon_nymph_load.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_nymph_load.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Restarts the smash clip on every call.
     */
    public void smash() {
        game.assetManager.get("sound/smash.wav", Sound.class).stop();
        game.assetManager.get("sound/smash.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
    }
    /**
     * Four-way pick. It uses separate ifs instead of else-if, but rnd is one value from
     * nextInt(4), so exactly one branch runs.
     */
    public void weaponFluke() {
        int rnd = random.nextInt(4);
        if(rnd == 0) {
            game.assetManager.get("sound/weapon_fluke1.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_fluke1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        if(rnd == 1) {
            game.assetManager.get("sound/weapon_fluke2.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_fluke2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        if(rnd == 2) {
            game.assetManager.get("sound/weapon_fluke3.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_fluke3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        if(rnd == 3) {
            game.assetManager.get("sound/weapon_fluke4.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_fluke4.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Same four-way pick as weaponFluke, over the four nymph clips.
     */
    public void weaponNymph() {
        int rnd = random.nextInt(4);
        if(rnd == 0) {
            game.assetManager.get("sound/weapon_nymph1.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_nymph1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        if(rnd == 1) {
            game.assetManager.get("sound/weapon_nymph2.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_nymph2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        if(rnd == 2) {
            game.assetManager.get("sound/weapon_nymph3.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_nymph3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        if(rnd == 3) {
            game.assetManager.get("sound/weapon_nymph4.wav", Sound.class).stop();
            game.assetManager.get("sound/weapon_nymph4.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Two-way pick over the zombie attack clips.
     */
    public void zombieAttack() {
        int rnd = random.nextInt(2);
        if(rnd == 0) {
            game.assetManager.get("sound/zombie_attack1.wav", Sound.class).stop();
            game.assetManager.get("sound/zombie_attack1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/zombie_attack2.wav", Sound.class).stop();
            game.assetManager.get("sound/zombie_attack2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
    /**
     * Two-way pick over the zombie death clips; each call stops only the chosen clip before
     * replaying it.
     */
    public void zombieDead() {
        int rnd = random.nextInt(2);
        if(rnd == 0) {
            game.assetManager.get("sound/zombie_die1.wav", Sound.class).stop();
            game.assetManager.get("sound/zombie_die1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
        else if(rnd == 1) {
            game.assetManager.get("sound/zombie_die2.wav", Sound.class).stop();
            game.assetManager.get("sound/zombie_die2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
        }
    }
}
