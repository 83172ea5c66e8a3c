/*
 * Opens the shared "preferences" store once per class load. On construction it sets the master
 * sound and music volumes from the stored mute flags and writes first-run defaults. Other code
 * reads and writes the same store through the static field.
 */
package com.lanmerio.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.lanmerio.game.tool.assets.AssetsManagerLoader;

public class GlobalPreferences {


	/**
	 * This is set when the class loads, so the class must first be used after Gdx.app exists, as
	 * it does from Application.create on.
	 */
	public static Preferences preferences = Gdx.app.getPreferences("preferences");

	public GlobalPreferences() {
        // Missing flags read as false, so a fresh install gets 0.6 for both volumes, which matches
        // the false mute defaults written below.
        if(preferences.getBoolean("mute")) AssetsManagerLoader.masterVolume = 0f;
        if(!preferences.getBoolean("mute")) AssetsManagerLoader.masterVolume = .6f;
        if(preferences.getBoolean("mute_music")) AssetsManagerLoader.masterMusicVolume = 0;
        if(!preferences.getBoolean("mute_music")) AssetsManagerLoader.masterMusicVolume = 0.6f;

		// First-run defaults unlock and select only map 1; flush saves the marker, so this block
		// runs once per install.
		if(!preferences.getBoolean("run_for_first_time")){
			preferences.putBoolean("run_for_first_time", true);
			preferences.putString("email_address", "player@example.com");
			preferences.putString("user_name", "Player");
            preferences.putBoolean("mute", false);
            preferences.putBoolean("mute_music", false);
			preferences.putInteger("current_map_used", 1);

            preferences.putBoolean("map1_is_open", true);
            preferences.putBoolean("map2_is_open", false);
            preferences.putBoolean("map3_is_open", false);
            preferences.putBoolean("map4_is_open", false);
            preferences.putBoolean("map5_is_open", false);
            preferences.putBoolean("map6_is_open", false);
            preferences.putBoolean("map7_is_open", false);
            preferences.putBoolean("map8_is_open", false);

			preferences.flush();
		}
	}
}
