/*
 * Loads the stored "preferences" store when the class is first used. On construction it applies
 * the two mute settings to the global volumes and writes default values on the first run.
 */
package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;

// used to save current map used, open maps for player and all other states to save
public class GlobalPreferences {
    /**
     * Created during class setup, so the libGDX application must already exist.
     */
    public static Preferences preferences = Gdx.app.getPreferences("preferences");
    public GlobalPreferences() {
        // A missing key reads as false, so volume defaults to 0.6.
        if (preferences.getBoolean("mute")){
            AssetsManagerLoader.masterVolume = 0;
        }
        if (!preferences.getBoolean("mute")){
            AssetsManagerLoader.masterVolume = 0.6f;
        }
        if (preferences.getBoolean("mute_music")){
            AssetsManagerLoader.masterMusicVolume = 0;
        }
        if (!preferences.getBoolean("mute_music")){
            AssetsManagerLoader.masterMusicVolume = 0.6f;
        }
        // Defaults are written only while run_for_first_time is unset: map 1 is open, maps 2 to 8
        // are locked, and the current map is 1.
        if (!preferences.getBoolean("run_for_first_time")) {
            preferences.putBoolean("run_for_first_time", true);
            preferences.putString("email_address", "player@mail.example");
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
