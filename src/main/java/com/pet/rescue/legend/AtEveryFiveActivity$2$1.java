package com.pet.rescue.legend;

import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class AtEveryFiveActivity$2$1 implements Runnable {
	final AtEveryFiveActivity$2 outer;

	AtEveryFiveActivity$2$1(AtEveryFiveActivity$2 o) {
		outer = o;
	}

	@Override
	public void run() {
		Log.d("TAG", "YO YO I am called");
		StrtActivity.startAppAd.showAd();
		// Loads the next ad right after showing, so one is ready for the following call.
		StrtActivity.startAppAd.loadAd();

		EasyTracker easyTracker = EasyTracker.getInstance(TapFrenzy.context);
		easyTracker.send(MapBuilder.createEvent("Advertisement", "StartApp",
				"Advertisement shown", null).build());

	}
}
