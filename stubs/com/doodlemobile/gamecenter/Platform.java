package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Stand-in for the ads and more-games service of com.doodlemobile.gamecenter (not served by any
 * registry). Its handler does what each message code asks: the full-screen ad and the banner are
 * recorded as shown or hidden, "more games" opens the store page; every message is logged under the tag "Platform".
 */
public class Platform {
	public static final int MSG_SHOW_FULLSCREEN = 0, MSG_HIDE_FULLSCREEN = 1, MSG_MORE_GAMES = 2,
			MSG_SHOW_BANNER = 3, MSG_HIDE_BANNER = 4;
	private static final String TAG = "Platform";

	private static Activity activity;
	private static Handler handler;
	private static boolean fullScreenShowing;

	public static void onCreate(Activity act) {
		activity = act;
		handler = null;
		fullScreenShowing = false;
	}

	public static Handler getHandler(Activity act) {
		if (handler == null || activity != act) {
			activity = act;
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_SHOW_FULLSCREEN:
						fullScreenShowing = true;
						Log.i(TAG, "full-screen ad shown");
						break;
					case MSG_HIDE_FULLSCREEN:
						fullScreenShowing = false;
						Log.i(TAG, "full-screen ad hidden");
						break;
					case MSG_MORE_GAMES:
						Log.i(TAG, "more games");
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://search?q=" + activity.getPackageName())));
						break;
					case MSG_SHOW_BANNER:
						Log.i(TAG, "banner shown");
						break;
					case MSG_HIDE_BANNER:
						Log.i(TAG, "banner hidden");
						break;
					default:
						Log.i(TAG, "message " + msg.what);
					}
				}
			};
		}
		return handler;
	}

	public static boolean isFullScreenShowing() {
		return fullScreenShowing;
	}

	public static void onStop() {
		Log.i(TAG, "stop");
	}

	public static void onDestroy() {
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		handler = null;
		activity = null;
		fullScreenShowing = false;
	}
}
