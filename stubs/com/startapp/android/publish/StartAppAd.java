package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp SDK's interstitial (not served by any registry): an ad is shown only
 * once it has been loaded, and each one shown is recorded to the log under the tag "StartAppAd".
 */
public class StartAppAd {
	private boolean loaded;

	public StartAppAd(Context context) {
	}

	public void loadAd() {
		loaded = true;
	}

	public boolean showAd() {
		if (!loaded) {
			Log.i("StartAppAd", "ad not ready");
			return false;
		}
		loaded = false;
		Log.i("StartAppAd", "ad shown");
		return true;
	}
}
