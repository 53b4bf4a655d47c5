/*
 * Checks what MainActivity adds around the game, driven through AppTestBase. The layout holds the
 * libGDX view and an ad banner, the banner shows or hides with the screen, the rate and share
 * buttons start intents, and the interstitial is shown or loaded. Started activities are read back
 * from Robolectric's shadow of the activity.
 */
package com.pelvilia.fourinaline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.hosthob.neonfourinaline.R;
import com.pelvilia.fourinaline.screens.GameScreen;
import com.pelvilia.fourinaline.screens.StartScreen;

public class MainActivityTest extends AppTestBase {
	@Test
	public void startsOnTheStartScreenWithTheBannerShownOnlyDuringAGame() {
		// The content view's first child is a RelativeLayout with the game view first and the
		// banner second, pinned to the top right.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(gameView, layout.getChildAt(0));
		AdView banner = (AdView) layout.getChildAt(1);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);

		assertTrue(screen() instanceof StartScreen);
		assertEquals(View.GONE, banner.getVisibility());
		tap("vsPlayer");
		// One more frame, which also idles the main looper, runs before the banner's change is
		// checked.
		frame();
		assertTrue(screen() instanceof GameScreen);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void rateOpensTheStorePageOrTheWebPageWhenNoStoreAnswers() {
		// With nothing else set up, the first rate tap starts a market: view intent for the app's
		// store page.
		tap("brate");
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.hosthob.neonfourinaline", store.getDataString());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.hosthob.neonfourinaline"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Now a browser answers only the web page, and checkActivities(true) makes starting an
		// intent that nothing resolves fail. The market intent then fails, so the second tap opens
		// the web page.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		tap("brate");
		assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareOffersTheStoreLinkWithTheSubject() {
		tap("bshare");
		// Share goes through a chooser that wraps a plain-text send of the store link, with the
		// shareSubject string as its subject.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("http://play.google.com/store/apps/details?id=com.hosthob.neonfourinaline", send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.shareSubject), send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void interstitialIsShownWhenLoadedAndLoadedWhenNoneIsReady() {
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
		// An ad is ready right after start. The first call shows it and leaves none loaded; the
		// second finds none and loads one.
		assertTrue(interstitial.isLoaded());
		activity.showInterstitialAd();
		assertFalse(interstitial.isLoaded());
		activity.showInterstitialAd();
		assertTrue(interstitial.isLoaded());
	}
}
