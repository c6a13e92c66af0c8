/*
 * Static helpers that decide when to show interstitial ads and the ads-free dialog, and that start
 * the ad-free purchase. All state is static: each entry point overwrites act and sp, and the
 * counters persist across calls. call(Activity) shows the dialog on every second call, two seconds
 * later. call() shows ads on alternating calls and sends an analytics event. requestAddFree starts
 * billing unless the isPremium preference is set.
 */
package com.pet.rescue.legend;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.androidquery.service.MarketService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ltad.core.Adunion;

import java.util.Random;

public class AtEveryFiveActivity {
	public static Activity actvity;

	static SharedPreferences sp;
	public static boolean temp = false;
	public static int count = 0, adsCounter = 0, multiplier = 3,
			dialogtimes = 0;
	public static boolean flag = false;
	public static String TridroidAdUrl = null;
	public static Activity act;
	public static EasyTracker easyTracker;

	public static void call(Activity activity) {
		act = activity;
		sp = act.getSharedPreferences("ads", android.content.Context.MODE_PRIVATE);


		try
		{
			// Trace: count 0 becomes 1 with no dialog, and the next call resets it to 0 and
			// schedules the dialog. call() also increments count, so mixing the two shifts this
			// rhythm.
			if(count>=1){
				count=0;

				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// The Handler is created inside the UI-thread runnable, so it posts to the
						// main looper. multiplier triples each time the dialog appears: 3, 9, 27.
						Handler handler = new Handler(); 
						handler.postDelayed(new Runnable() { 
							public void run() { 
								new AdsFreeDialog(act);
								multiplier *= 3;
							} 
						}, 2000);

					}
				});
			}

			else
			{
				count++;
				Log.i("TESTING", "count  = " + count);

			}


		}
		catch(Exception e)
		{
			Log.i("try", "catch" + e);
		}

	}

	public static void call() {
		act = TapFrenzy.context;
		Adunion.getInstance(act).preloadInterstitialAd();
		easyTracker = EasyTracker.getInstance(act);
		sp = act.getSharedPreferences("ads", android.content.Context.MODE_PRIVATE);
		try
		{


			// adsCounter starts at 0: an even value shows ads and sets it to 1, the next call sets
			// it to 2, so ads run on every other call.
			if(adsCounter%2==0)
			{
				adsCounter=1;
				count++;

				Log.d("TAG", "YO YO I am called");

				Log.i("TESTING", "startapp called");

				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {


						Adunion.getInstance(act).showInterstitialAd(Adunion.IAD_TYPE_GAMEPAUSE);
						// The ad is shown and then immediately asked to load its next one.
						StrtActivity.startAppAd.showAd();
						StrtActivity.startAppAd.loadAd();

					}
				});
				EasyTracker.getInstance(TapFrenzy.context).send(MapBuilder
						.createEvent("Advertisement", "StartApp",
								"Advertisement shown", null).build());

			}

			else
			{
				adsCounter=2;
			}


		}
		catch(Exception e)
		{
			Log.i("try", "catch" + e);
		}

	}


	public static void checkVersion(Activity context) {
		new MarketService(context).level(2).checkVersion();

	}

	public static void requestAddFree() {
		act = TapFrenzy.context;
		sp = act.getSharedPreferences("ads", android.content.Context.MODE_PRIVATE);


		try {
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// The premium flag is read when the runnable runs on the UI thread, not when
					// the request is made.
					if (!sp.getBoolean("isPremium", false)) {
						Log.i("TAG", "requesting ads free ");

						InAppBilling mBilling = new InAppBilling();
						mBilling.onAdsFreeRequested();

					} else {
						Toast.makeText(act, "Alreay a Pro User!!!",
								Toast.LENGTH_LONG).show();
					}
				}

			});
		} catch (Exception e) {
			// Only failures in posting the runnable land here; errors inside run happen later on
			// the UI thread.
			if (!sp.getBoolean("isPremium", false))
				Log.i("iabhelper", "exception in purchasing: " + e.getMessage());
			else
				Log.i("iabhelper",
						"exception for premium user: " + e.getMessage());

		}
	}

	public static void showStickee(Activity mact) {

		Log.i("iabhelper",
				"isPremium: "
						+ StrtActivity.sp.getBoolean("isPremium",
								false));

		// The flag is read from StrtActivity.sp, not from this class's sp; a non-premium user only
		// gets a log line.
		if (!StrtActivity.sp.getBoolean("isPremium", false)) {
			Log.i("iabhelper", "show mobilecore stickee");

		}

	}

	public static int randInt(int min, int max) {
		// A degenerate range returns 1 instead of throwing. Otherwise the bounds are inclusive:
		// randInt(2, 5) adds 2 to nextInt(4) and gives 2 to 5.
		if (min == max || max < min) {
			return 1;
		}

		Random rand = new Random();
		return rand.nextInt((max + 1) - min) + min;
	}

}
