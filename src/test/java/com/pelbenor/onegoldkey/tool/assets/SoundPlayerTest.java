/*
 * Drives SoundPlayer against a mocked game whose asset manager hands out a single mock sound, then
 * counts how often that sound plays.
 */
package com.pelbenor.onegoldkey.tool.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.pelbenor.onegoldkey.Application;
import org.junit.Test;

import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

/** J8's sounds: every AI agent death and every hit on a ninja plays one of its variants. */
public class SoundPlayerTest {
    @Test
    public void everyAgentDeathAndNinjaHitPlaysASound() {
        Application game = mock(Application.class);
        game.assetManager = mock(AssetManager.class);
        Sound sound = mock(Sound.class);
        // Any sound path returns this same mock, so plays of every variant land on one object and
        // can be counted together.
        when(game.assetManager.get(anyString(), eq(Sound.class))).thenReturn(sound);
        SoundPlayer soundPlayer = new SoundPlayer(game);
        for (int call = 0; call < 40; call++) {
            soundPlayer.aiDead();
            soundPlayer.ninjaGetHit();
        }
        // Forty rounds of two calls each give 80 plays, and any volume argument is accepted.
        verify(sound, times(80)).play(anyFloat());
    }
}
