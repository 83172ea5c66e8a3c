/*
 * Android entry activity: on creation it starts the libGDX game Application with a default backend
 * configuration, and that game then drives every screen.
 */
package com.pelbenor.onegoldkey;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new Application(), config);
	}
}
