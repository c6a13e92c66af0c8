package com.pet.rescue.legend;

import android.util.Log;

class AtEveryFiveActivity$4 implements Runnable {
	@Override
	public void run() {
		Log.i("TAG", "show ads free dialog");
		new AdsFreeDialog(AtEveryFiveActivity.act);
		// Each shown dialog triples multiplier: 3, 9, 27.
		AtEveryFiveActivity.multiplier *= 3;

	}
}
