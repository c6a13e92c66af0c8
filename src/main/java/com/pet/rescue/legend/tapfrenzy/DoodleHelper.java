/*
 * Platform bridge for time, ads, analytics, purchases, rating and other games. DefaultHelper is a
 * fallback that does nothing except return -1 for time and false for ad-free, and credit coins on
 * purchase.
 */
package com.pet.rescue.legend.tapfrenzy;

import com.pet.rescue.legend.tapfrenzy.dialog.CoinShopDialog;

public interface DoodleHelper {

	long getNtpTime();

	boolean isAdFree();

	void logEvent(String event);

	void logEvent(String event, String key, int value);

	void logEvent(String event, String[] keys, String[] values);

	void moreGames();

	void purchase(int index, PopCallback callback);

	void rate();

	void showAd(boolean show);

	void showFullScreenAds(boolean show);

	class DefaultHelper implements DoodleHelper {

		@Override
		public long getNtpTime() {
			return -1L;
		}

		@Override
		public boolean isAdFree() {
			return false;
		}

		@Override
		public void logEvent(String event) {
		}

		@Override
		public void logEvent(String event, String key, int value) {
		}

		@Override
		public void logEvent(String event, String[] keys, String[] values) {
		}

		@Override
		public void moreGames() {
		}

		/**
		 * Credits CoinShopDialog.coins[index] at once without calling callback, so index must be
		 * within that array.
		 */
		@Override
		public void purchase(int index, PopCallback callback) {
			int coins = GameGlobal.pref.getCoins() + CoinShopDialog.coins[index];
			System.out.println("coins : " + coins);
			GameGlobal.pref.setCoins(coins);
		}

		@Override
		public void rate() {
		}

		@Override
		public void showAd(boolean show) {
		}

		@Override
		public void showFullScreenAds(boolean show) {
		}

	}
}
