/*
 * Android entry point that hosts the game view and implements ActionResolver so the game can
 * trigger platform actions. onCreate builds a layout with the game view under a smart banner
 * pinned top right, and it starts loading an interstitial ad. A shared ad request marks the
 * emulator as a test device. Calls from the game thread are passed to the UI thread: the banner
 * uses the handler, the interstitial uses runOnUiThread, since views and ads are meant to be
 * touched only there. Rating and sharing start store and share intents built from the package
 * name.
 */
package com.pelvilia.fourinaline;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.hosthob.neonfourinaline.R;

public class MainActivity extends AndroidApplication implements ActionResolver {
	private AdView adView;
	private static String interstitialId, bannerId;
	/**
	 * Message codes the handler maps to banner visibility.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;

	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_ADS: {
					adView.setVisibility(View.VISIBLE);
					break;
				}
				case HIDE_ADS: {
					adView.setVisibility(View.GONE);
					break;
				}
			}
		}
	};
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		interstitialId = getResources().getString(R.string.interstitial_id);
		bannerId = getResources().getString(R.string.banner_id);

		// This one request serves both the first interstitial load and the banner load.
		adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(interstitialId);
		interstitialAd.loadAd(adRequest);

		RelativeLayout layout = new RelativeLayout(this);
		// The activity passes itself as the ActionResolver, so the game can call back into it.
		View gameView = initializeForView(new FourInALine(this), cfg);

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(bannerId);
		adView.loadAd(adRequest);

		layout.addView(gameView);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pinning to the parent's top and right edges overlays the banner on the game view instead
		// of shrinking it.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		layout.addView(adView, adParams);
		setContentView(layout);
	}

	@Override
	public void showRate() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			// Used when no app handles the market scheme; the store web page opens instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	@Override
	public void showInterstitialAd() {
		try {
			this.runOnUiThread(new Runnable() {
				public void run() {
					// An ad that is not ready is not shown; this call starts a new load instead,
					// so a later call may find it loaded.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					} else {
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitialAd.loadAd(adRequest);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showBanner(boolean show) {
		// Sending a message rather than changing the view here keeps the visibility change on the
		// handler's thread.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public void shareApp() {
		String appPackageName = getPackageName();
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + appPackageName);
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shareSubject));
		startActivity(Intent.createChooser(i, "Share"));
	}
}
