/*
 * Android entry activity that hosts the libGDX game view and serves the game's ad requests through
 * the CrossModuleRequests interface. onCreate builds an interstitial ad that loads itself again
 * after each close, then stacks the game view and a hidden banner in one RelativeLayout. The game
 * calls showBanner and showInterstitial from its render thread, so both methods post their work to
 * the UI thread, which owns these views.
 */
package com.lanmerio.game;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanmerio.game.screens.tools.CrossModuleRequests;

public class AndroidLauncher extends AndroidApplication implements CrossModuleRequests {
	protected AdView bannerAd;
	private InterstitialAd interstitialAd;

	@Override
	public void adRequest(){

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which runs at the end of this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		AdRequest interstitialADRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialADRequest);
		// Loading a new ad in onAdClosed means one has usually been fetched again by the time
		// showInterstitial is next called.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Gdx.app.log("ads: ", "onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode){
				Gdx.app.log("ads: ", "onAdFailedToLoad");
			}

			@Override
			public void onAdClosed() {
				interstitialAd.loadAd(new AdRequest.Builder().build());
				Gdx.app.log("ads: ", "onAdClosed");
			}
		});


		RelativeLayout layout = new RelativeLayout(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Passing this activity as the CrossModuleRequests lets game screens reach showBanner and
        // showInterstitial through Application.getCrossModuleRequests.
        View gameView = initializeForView(new Application(this), config);
		bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.SMART_BANNER);
		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest ad = builder.build();


		bannerAd.loadAd(ad);
		// The banner is fetched now but stays GONE until showBanner(true), so it takes no layout
		// space until then.
		bannerAd.setVisibility(View.GONE);



		// The game view is added first, so the banner added after it draws on top of it, pinned to
		// the bottom edge by ALIGN_PARENT_BOTTOM.
		layout.addView(gameView);

		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(bannerAd,adParams);

		setContentView(layout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void showBanner(final boolean visible) {
		// Views may only be changed on the UI thread, while this is called from game code, so the
		// visibility change is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (visible)
					bannerAd.setVisibility(View.VISIBLE);
				else
					bannerAd.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void showInterstitial() {
		Gdx.app.log("Ads", "showInterstitial - Android launcher");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When no ad is ready, this call shows nothing and only starts a new load, so the
				// player sees an ad only on a later call.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					Gdx.app.log("Ads:", "interstitialAd not ready.");
					AdRequest interstitialADRequest = new AdRequest.Builder().build();
					interstitialAd.loadAd(interstitialADRequest);
				}

			}
		});
	}
}
