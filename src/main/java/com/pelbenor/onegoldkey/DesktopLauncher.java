package com.pelbenor.onegoldkey;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: does the device's part by handing the game to libGDX's LWJGL3 backend in a
 * window of half the virtual size.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("One Gold Key");
		config.setWindowedMode(Application.V_WIDTH / 2, Application.V_HEIGHT / 2);
		// The world steps a fixed 1/60 s each frame, so frames are held to a phone's 60 per second.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new Application(), config);
	}
}
