package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Stand-in for the billing store of com.doodlemobile.gamecenter (not served by any registry). Message
 * i on the billing handler requests the purchase of the i-th goods; there is no payment service, so
 * every purchase is answered unpaid and no goods are delivered.
 */
public class Store {
	private static final String TAG = "Store";

	private final Goods[] goods;
	private final Handler handler;
	private Activity activity;

	public Store(String publicKey, Goods... goods) {
		this.goods = goods;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				purchase(msg.what);
			}
		};
	}

	private void purchase(int index) {
		if (index < 0 || index >= goods.length) {
			Log.w(TAG, "no goods at " + index);
			return;
		}
		Log.i(TAG, "purchase requested: " + goods[index].sku);
		Log.i(TAG, "unpaid: " + goods[index].sku);
	}

	public Handler getBillingHandler() {
		return handler;
	}

	public void onCreate(Activity activity) {
		this.activity = activity;
	}

	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		activity = null;
	}

	/** No purchase screen is ever started, so no result belongs to the store. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
