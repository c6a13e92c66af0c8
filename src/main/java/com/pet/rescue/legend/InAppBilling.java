/*
 * Buys the ads-free item through the billing Store and, once the purchase succeeds, sets isPremium
 * in the private "ads" preferences, the same file StrtActivity.sp opens.
 */
package com.pet.rescue.legend;

import android.app.Activity;
import android.content.Context;

import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;

/**
 * The ads-free purchase: once paid, the "ads" preference isPremium is set.
 */
public class InAppBilling {
	private static final String SKU_ADS_FREE = "ads_free";

	public void onAdsFreeRequested() {
		final Activity act = TapFrenzy.context;
		Store store = new Store(null, new Goods(SKU_ADS_FREE) {
			@Override
			public void onPurchaseSuccess() {
				// commit writes synchronously, so the flag is saved before the callback returns.
				act.getSharedPreferences("ads", Context.MODE_PRIVATE).edit()
						.putBoolean("isPremium", true).commit();
			}
		});
		// The store is tied to the game activity before its billing handler gets message 0.
		store.onCreate(act);
		store.getBillingHandler().sendEmptyMessage(0);
	}
}
