package com.pet.rescue.legend;

import android.util.Log;
import android.widget.Toast;

class AtEveryFiveActivity$5 implements Runnable {
	@Override
	public void run() {
		// Non-premium users start the ad-free purchase; premium users only see a toast.
		if (!AtEveryFiveActivity.sp.getBoolean("isPremium", false)) {
			Log.i("TAG", "requesting ads free ");
			InAppBilling mBilling = new InAppBilling();
			mBilling.onAdsFreeRequested();

		} else {
			Toast.makeText(AtEveryFiveActivity.act, "Alreay a Pro User!!!",
					Toast.LENGTH_LONG).show();
		}
	}
}
