package com.pet.rescue.legend;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.pet.rescue.legend.notify.GameNotifier;
import com.pet.rescue.legend.tapfrenzy.Flurry;
import com.pet.rescue.legend.tapfrenzy.MyGame;
import com.startapp.android.publish.StartAppAd;

/**
 * The game's activity: starts the libGDX game and is the context the static helpers use.
 */
public class TapFrenzy extends DoodleGame {
	public static TapFrenzy context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		StrtActivity.sp = getSharedPreferences("ads", MODE_PRIVATE);
		StrtActivity.startAppAd = new StartAppAd(this);
		StrtActivity.startAppAd.loadAd();

		initialize(new MyGame(this), new AndroidApplicationConfiguration());

		if (getIntent().getBooleanExtra(GameNotifier.kOpenedFromNotify, false)) {
			logEvent(Flurry.Event.NOTIFICATION);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AtEveryFiveActivity.call(this);
	}

	/**
	 * Called on the GL thread once leaving is confirmed: ends the activity.
	 */
	public static void showMobilecore() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				context.finish();
			}
		});
	}
}
