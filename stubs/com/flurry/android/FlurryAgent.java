package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics agent (not served by any registry): sessions and events are
 * recorded to the log under the tag "FlurryAgent" and sent nowhere.
 */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static int sessions = 0;

	public static void onStartSession(Context context, String apiKey) {
		sessions++;
		Log.i(TAG, "session start (" + sessions + " open)");
	}

	public static void onEndSession(Context context) {
		if (sessions > 0)
			sessions--;
		Log.i(TAG, "session end (" + sessions + " open)");
	}

	public static void logEvent(String event) {
		Log.i(TAG, event);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, event + " " + params);
	}
}
