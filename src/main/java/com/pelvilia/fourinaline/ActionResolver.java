/*
 * Platform hooks the game calls to rate, share, show interstitial ads and toggle the banner.
 */
package com.pelvilia.fourinaline;

public interface ActionResolver {
	public abstract void showRate();
	public abstract void showInterstitialAd();
	public abstract void showBanner(boolean show);
	public abstract void shareApp();
}
