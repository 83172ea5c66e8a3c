package com.pelbenor.onegoldkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Android start: AndroidLauncher hands a new game to libGDX's Android backend. Under Robolectric
 * there is no GL, so the game's create()/render() never run here (the game runs on the desktop backend).
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void launcherHandsTheGameToTheAndroidBackend() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

        assertSame(activity, Gdx.app);
        assertEquals(ApplicationType.Android, Gdx.app.getType());
        assertTrue(activity.getApplicationListener() instanceof Application);
    }

    /**
     * AndroidGraphics probes GL 2.0 through Android's JNI-only EGL, which Robolectric lacks.
     * Listed in robolectric.properties.
     */
    @Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }
}
