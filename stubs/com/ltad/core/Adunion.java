package com.ltad.core;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the com.ltad ad SDK (not served by any registry): an interstitial is shown only once
 * it has been preloaded, and each one shown is recorded to the log under the tag "Adunion".
 */
public class Adunion {
	public static final int IAD_TYPE_GAMEPAUSE = 1;
	private static Adunion instance;

	private boolean loaded;

	public static synchronized Adunion getInstance(Activity activity) {
		if (instance == null)
			instance = new Adunion();
		return instance;
	}

	public synchronized void preloadInterstitialAd() {
		loaded = true;
	}

	public synchronized void showInterstitialAd(int type) {
		if (!loaded) {
			Log.i("Adunion", "interstitial not ready");
			return;
		}
		loaded = false;
		Log.i("Adunion", "interstitial shown, type " + type);
	}
}
