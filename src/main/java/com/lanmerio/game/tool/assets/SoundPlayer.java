/*
 * Plays the game's short sound effects on demand. Each effect method looks up a WAV file by path
 * in the asset manager held by the Application, stops any copy of that clip that is already
 * sounding, and plays it again at the global master volume. Some events have two to four
 * interchangeable clips, and one is picked at random through the single Random this object holds,
 * so repeated events do not always sound the same. No method loads anything itself, so every file
 * a method names must already be loaded into game.assetManager before that method runs.
 */
package com.lanmerio.game.tool.assets;

import com.badlogic.gdx.audio.Sound;
import com.lanmerio.game.Application;

import java.util.Random;

/**
 * Methods are independent and may be called in any order. The only state is the Random and the
 * game reference, so one instance can serve every caller.
 */
public class SoundPlayer {
	/**
	 * All random variant choices come from this one generator. It is unseeded, so the order of
	 * variants differs from run to run.
	 */
	private Random random;
	/**
	 * Read on every call to reach its assetManager. Sound objects are never cached here, so each
	 * playback does two fresh lookups by path.
	 */
	private Application game;

	/**
	 * Stores the game without touching its asset manager. The player can therefore be built before
	 * the sounds finish loading, as long as no effect method runs before then.
	 */
	public SoundPlayer(Application game) {
		this.random = new Random();
		this.game = game;
	}

	// play function effect attack sound
	public void aiAttack() {
		// nextInt(2) yields 0 or 1 with equal chance, so exactly one of the two branches runs. For
		// example, num 1 picks ai_attack2.
		int num = random.nextInt(2);
		if (num == 0) {
			// libGDX's AssetManager.get throws if the file is not loaded, so a missing WAV shows
			// up on the first call that names it. stop() halts every instance of this one Sound,
			// so a quick second call restarts the clip instead of layering it.
			game.assetManager.get("sound/ai_attack1.wav", Sound.class).stop();
			// The volume is read from the static master value on each call, so a change there
			// applies to the next effect played without rebuilding this object.
			game.assetManager.get("sound/ai_attack1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			// Only the chosen variant is stopped. If ai_attack1 is still playing, ai_attack2
			// starts over it and both are heard together.
			game.assetManager.get("sound/ai_attack2.wav", Sound.class).stop();
			game.assetManager.get("sound/ai_attack2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	// play function effect dead sound
	public void aiDead() {
		// Uses the same two-way random pick as aiAttack, here over the two AI death clips.
		int num = random.nextInt(2);
		if (num == 0) {
			game.assetManager.get("sound/ai_die1.wav", Sound.class).stop();
			game.assetManager.get("sound/ai_die1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/ai_die2.wav", Sound.class).stop();
			game.assetManager.get("sound/ai_die2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	/**
	 * Single-clip effect with no random choice: each call cuts off the previous playback and
	 * starts from the beginning.
	 */
	public void firePlatform() {
		game.assetManager.get("sound/fire_platform.wav", Sound.class).stop();
		game.assetManager.get("sound/fire_platform.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	public void fireWeapon() {
		// Two laser variants at even odds. Alternating shots can overlap, because stopping one
		// variant leaves the other running.
		int num = random.nextInt(2);
		if (num == 0) {
			game.assetManager.get("sound/weapon_lazer1.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_lazer1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/weapon_lazer2.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_lazer2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	/**
	 * A single fixed clip, restarted on each call like the other single-file effects.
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
	 * menuStepIn and menuStepOut use separate files. Stopping one does not cut off the other.
	 */
	public void menuStepIn() {
		game.assetManager.get("sound/menu_step_in.wav", Sound.class).stop();
		game.assetManager.get("sound/menu_step_in.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	public void menuStepOut() {
		game.assetManager.get("sound/menu_step_out.wav", Sound.class).stop();
		game.assetManager.get("sound/menu_step_out.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	public void metalWeapon() {
		// nextInt(3) returns 0, 1 or 2, each about a third of the time, and the three branches
		// cover all of them. For example, num 2 plays weapon_metal3.
		int num = random.nextInt(3);
		if (num == 0) {
			game.assetManager.get("sound/weapon_metal1.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_metal1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/weapon_metal2.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_metal2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 2) {
			game.assetManager.get("sound/weapon_metal3.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_metal3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	public void ninjaAttack() {
		// Three sword clips at even odds. The else-if chain checks num in order, and exactly one
		// branch matches.
		int num = random.nextInt(3);
		if (num == 0) {
			game.assetManager.get("sound/ninja_sword1.wav", Sound.class).stop();
			game.assetManager.get("sound/ninja_sword1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/ninja_sword2.wav", Sound.class).stop();
			game.assetManager.get("sound/ninja_sword2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 2) {
			game.assetManager.get("sound/ninja_sword3.wav", Sound.class).stop();
			game.assetManager.get("sound/ninja_sword3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	public void ninjaDead() {
		// Two death clips at even odds. Only the chosen clip is restarted.
		int num = random.nextInt(2);
		if (num == 0) {
			game.assetManager.get("sound/ninja_die1.wav", Sound.class).stop();
			game.assetManager.get("sound/ninja_die1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/ninja_die2.wav", Sound.class).stop();
			game.assetManager.get("sound/ninja_die2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	public void ninjaGetHit() {
		// Three hit clips. With three variants a repeat of the previous clip happens about one
		// time in three.
		int num = random.nextInt(3);
		if (num == 0) {
			game.assetManager.get("sound/ninja_get_hit1.wav", Sound.class).stop();
			game.assetManager.get("sound/ninja_get_hit1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/ninja_get_hit2.wav", Sound.class).stop();
			game.assetManager.get("sound/ninja_get_hit2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 2) {
			game.assetManager.get("sound/ninja_get_hit3.wav", Sound.class).stop();
			game.assetManager.get("sound/ninja_get_hit3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	/**
	 * pickUp and pickUpPotion play different files, so picking up both in quick succession lets
	 * both sounds be heard.
	 */
	public void pickUp() {
		game.assetManager.get("sound/pickup.wav", Sound.class).stop();
		game.assetManager.get("sound/pickup.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	public void pickUpPotion() {
		game.assetManager.get("sound/pickup_potion.wav", Sound.class).stop();
		game.assetManager.get("sound/pickup_potion.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	// Play function sound start level
	public void playStartLevel() {
		// Restarts the level-start clip, so a second call within the clip's length cuts it off and
		// begins again.
		game.assetManager.get("sound/start_level.wav", Sound.class).stop();
		game.assetManager.get("sound/start_level.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	public void playerDead() {
		// Two death clips at even odds, chosen independently of any earlier call.
		int num = random.nextInt(2);
		if (num == 0) {
			game.assetManager.get("sound/player_death1.wav", Sound.class).stop();
			game.assetManager.get("sound/player_death1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/player_death2.wav", Sound.class).stop();
			game.assetManager.get("sound/player_death2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	public void playerGetHit() {
		// Three hit clips at even odds, the same scheme as ninjaGetHit.
		int num = random.nextInt(3);
		if (num == 0) {
			game.assetManager.get("sound/player_hit1.wav", Sound.class).stop();
			game.assetManager.get("sound/player_hit1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/player_hit2.wav", Sound.class).stop();
			game.assetManager.get("sound/player_hit2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 2) {
			game.assetManager.get("sound/player_hit3.wav", Sound.class).stop();
			game.assetManager.get("sound/player_hit3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	/**
	 * The caller chooses between the two jump sounds by calling playerJump1 or playerJump2.
	 * Nothing here picks one at random.
	 */
	public void playerJump1() {
		game.assetManager.get("sound/player_jump1.wav", Sound.class).stop();
		game.assetManager.get("sound/player_jump1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	public void playerJump2() {
		game.assetManager.get("sound/player_jump2.wav", Sound.class).stop();
		game.assetManager.get("sound/player_jump2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	public void playerLand() {
		game.assetManager.get("sound/player_land.wav", Sound.class).stop();
		game.assetManager.get("sound/player_land.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	/**
	 * The failure and online clips are separate Sounds. Playing one does not stop the other.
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
	 * Fixed clip. Repeated calls, one per attempt, restart it rather than stacking copies.
	 */
	public void playerWeaponEmpty() {
		game.assetManager.get("sound/weapon_empty.wav", Sound.class).stop();
		game.assetManager.get("sound/weapon_empty.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	public void pluckWall() {
		// Two clips at even odds. Their file names use an underscore before the digit, unlike the
		// other variant files.
		int num = random.nextInt(2);
		if (num == 0) {
			game.assetManager.get("sound/pluck_wall_1.wav", Sound.class).stop();
			game.assetManager.get("sound/pluck_wall_1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/pluck_wall_2.wav", Sound.class).stop();
			game.assetManager.get("sound/pluck_wall_2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	// Play function sound reload weapon
	public void reloadWeapon(int weaponType) {
		// weaponType picks the clip directly: 0, 1, 2 and 3 map to four load sounds. Any other
		// value, including negatives, plays nothing and raises no error. The checks are separate
		// ifs, but an int can match at most one of them.
		if (weaponType == 0) {
			game.assetManager.get("sound/weapon_reaper_load.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_reaper_load.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
		if (weaponType == 1) {
			game.assetManager.get("sound/weapon_fluck_load.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_fluck_load.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
		if (weaponType == 2) {
			game.assetManager.get("sound/weapon_blazefury_load.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_blazefury_load.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
		if (weaponType == 3) {
			game.assetManager.get("sound/weapon_nymph_load.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_nymph_load.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	public void smash() {
		game.assetManager.get("sound/smash.wav", Sound.class).stop();
		game.assetManager.get("sound/smash.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
	}

	// Play function sound when use weapon fluke
	public void weaponFluke() {
		// nextInt(4) gives 0 to 3. Since num is fixed, the four separate ifs act like an else-if
		// chain and exactly one clip plays. For example, num 3 plays weapon_fluke4.
		int num = random.nextInt(4);
		if (num == 0) {
			game.assetManager.get("sound/weapon_fluke1.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_fluke1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
		if (num == 1) {
			game.assetManager.get("sound/weapon_fluke2.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_fluke2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
		if (num == 2) {
			game.assetManager.get("sound/weapon_fluke3.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_fluke3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
		if (num == 3) {
			game.assetManager.get("sound/weapon_fluke4.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_fluke4.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	// Play function sound when use weapon nymph
	public void weaponNymph() {
		// Same four-way pick as weaponFluke, over the nymph firing clips. These are separate from
		// the nymph load sound in reloadWeapon, so firing does not stop it.
		int num = random.nextInt(4);
		if (num == 0) {
			game.assetManager.get("sound/weapon_nymph1.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_nymph1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
		if (num == 1) {
			game.assetManager.get("sound/weapon_nymph2.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_nymph2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
		if (num == 2) {
			game.assetManager.get("sound/weapon_nymph3.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_nymph3.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
		if (num == 3) {
			game.assetManager.get("sound/weapon_nymph4.wav", Sound.class).stop();
			game.assetManager.get("sound/weapon_nymph4.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	// play function effect attack sound
	public void zombieAttack() {
		// Two zombie attack clips at even odds. They are separate from the AI attack clips, so
		// both can sound at once.
		int num = random.nextInt(2);
		if (num == 0) {
			game.assetManager.get("sound/zombie_attack1.wav", Sound.class).stop();
			game.assetManager.get("sound/zombie_attack1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/zombie_attack2.wav", Sound.class).stop();
			game.assetManager.get("sound/zombie_attack2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}

	// play function effect dead sound
	public void zombieDead() {
		// Two zombie death clips at even odds. Only the chosen file is stopped before it plays.
		int num = random.nextInt(2);
		if (num == 0) {
			game.assetManager.get("sound/zombie_die1.wav", Sound.class).stop();
			game.assetManager.get("sound/zombie_die1.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		} else if (num == 1) {
			game.assetManager.get("sound/zombie_die2.wav", Sound.class).stop();
			game.assetManager.get("sound/zombie_die2.wav", Sound.class).play(AssetsManagerLoader.masterVolume);
		}
	}
}
