package com.pet.rescue.legend;

import android.content.SharedPreferences;

import com.startapp.android.publish.StartAppAd;

/**
 * The "ads" preferences and the StartApp interstitial, set up by TapFrenzy.onCreate.
 */
public class StrtActivity {
	public static SharedPreferences sp;
	public static StartAppAd startAppAd;
}
