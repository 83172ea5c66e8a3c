/*
 * Declares requests to toggle a banner, show an interstitial and request an ad.
 */
package com.pelbenor.onegoldkey.screens.tools;

public interface CrossModuleRequests {
void showBanner(boolean show);
void showInterstitial();
void adRequest();
}
