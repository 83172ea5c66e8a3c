/*
 * Pauses a running map 1 level with the on-screen menu button, turns on both mutes and checks them
 * in the saved preferences and the master volume, then resumes. It then pauses again and quits to
 * the level select, checking that the level's background and hint are released. The managed
 * texture count taken before pausing must match the count after resuming. The last step starts a
 * fresh level, zeroes the player's health and raises the menu flag while the player is dying, and
 * the level must still pause.
 */
package com.pelbenor.onegoldkey.screens;

import com.badlogic.gdx.graphics.Texture;
import com.pelbenor.onegoldkey.GameHarness;
import com.pelbenor.onegoldkey.screens.maps.MapOne;
import com.pelbenor.onegoldkey.sprite.levelsItems.hintsmisc.Hints;
import com.pelbenor.onegoldkey.sprite.playermain.Player;
import com.pelbenor.onegoldkey.tool.JoyStick;
import com.pelbenor.onegoldkey.tool.assets.AssetsManagerLoader;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J13: the on-screen menu button pauses a level; Pause resumes, mutes, links and quits. Pause and
 * the joystick it replaces release their textures, and quitting releases the level. The back key
 * pauses a dying player's level too.
 */
public class PauseTest extends GameHarness {
    @BeforeClass
    public static void start() throws Exception {
        startGame();
        startMap1();
    }

    @Test
    public void pauseResumesMutesAndQuitsToTheLevelSelect() throws Exception {
        // Counted before the pause, so the comparison after resuming shows that pausing and
        // resuming leave no extra managed textures.
        int textures = onRender(Texture::getNumManagedTextures);
        tap("buttons/joystick/step_back.png");
        waitUntil("the pause menu", () -> GamePlayScreen.GLOBAL_GAME_STATUS == GamePlayScreen.GAME_PAUSED, 5);

        tap("buttons/pause/mute_off.png");
        assertTrue(GlobalPreferences.preferences.getBoolean("mute"));
        assertEquals(0, AssetsManagerLoader.masterVolume, 0);
        // find rather than tap: this only checks that the button now shows its muted picture.
        find("buttons/pause/mute_on.png");
        tap("buttons/pause/mute_music_off.png");
        assertTrue(GlobalPreferences.preferences.getBoolean("mute_music"));
        find("buttons/pause/mute_music_on.png");

        tapOpens("ads_cat.png", "https://play.google.com/store/apps/details?id=com.example.game");

        tap("buttons/pause/resume_game.png");
        waitUntil("the level again", () -> GamePlayScreen.GLOBAL_GAME_STATUS == GamePlayScreen.GAME_RUNNING, 5);
        assertEquals(textures, (int) onRender(Texture::getNumManagedTextures));

        // Captured while the level is still running, so both can be checked as released after the
        // quit.
        Object background = onRender(() -> field(level(), "backGround"));
        Hints hint = things(Hints.class).get(0);
        tap("buttons/joystick/step_back.png");
        waitUntil("the pause menu", () -> GamePlayScreen.GLOBAL_GAME_STATUS == GamePlayScreen.GAME_PAUSED, 5);
        tap("buttons/pause/quit_to_menu.png");
        waitUntil("the level select", () -> game.getScreen() instanceof MapOne, 5);
        assertReleased(background);
        assertReleased(hint);

        startLevel("testmaps/level.tmx");
        // Zero health sends the player into the DYING state, which the wait below polls for.
        Player.PLAYER_HEALTH = 0;
        waitUntil("the player dying", () -> Player.currentState == Player.State.DYING, 2);
        // Raises the menu-button flag directly while the player is DYING; the level must still
        // switch to the paused status.
        JoyStick.JOYSTICK_MAINMENU_PRESSED = true;
        waitUntil("the pause menu while dying", () -> GamePlayScreen.GLOBAL_GAME_STATUS == GamePlayScreen.GAME_PAUSED, 2);
    }
}
