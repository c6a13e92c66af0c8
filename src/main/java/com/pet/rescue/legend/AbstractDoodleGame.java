/*
 * Sets up in-app purchases for six coin packs and credits the coins once a purchase succeeds.
 * onCreate builds one CoinGoods per SKU, hands all six to the Store and keeps its billing handler
 * for subclasses. The lifecycle callbacks pass start, stop, destroy and activity results on to the
 * platform, the store and the analytics session. On success a CoinGoods sets the ad-free flag for
 * every pack but the first. It then adds the coins either to the loaded game preferences or to the
 * encrypted balance kept on disk.
 */
package com.pet.rescue.legend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.doodleapp.doodleutils.AESEncrypt;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.flurry.android.FlurryAgent;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.dialog.CoinShopDialog;

public abstract class AbstractDoodleGame extends AndroidApplication {

	protected Store store;
	protected Handler billHandler;
	private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	protected static final String[] SKU_ID = { "coin_2", "coin_5", "coin_10",
			 "coin_20","coin_50", "coin_100" };

	/**
	 * Parallel to SKU_ID: a purchase index picks both the SKU and its CoinGoods, so the two arrays
	 * must stay in the same order.
	 */
	protected final CoinGoods[] goods = new CoinGoods[SKU_ID.length];
	
	protected class CoinGoods extends Goods
	{
		/**
		 * Set by setCallback before a purchase. It is only notified on the path where game
		 * preferences are loaded, and a null callback means nobody is told.
		 */
		private PopCallback callback;

		public CoinGoods(String SKU_ID) {
			super(SKU_ID);
			
		}

		@Override
		public void onPurchaseSuccess() {
			// sku is the inherited SKU of this pack. An SKU not in SKU_ID yields 0, and then
			// nothing is credited and no flag is set.
			int buy_coins = getCoinsBySku(sku);
			int current;
			if(buy_coins != 0)
			{	
				// every pack except the first one also removes ads
				if(!SKU_ID[0].equals(sku))
				{
					SharedPreferences pref = getSharedPreferences("settings", 0);
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean("adfree", true);
					editor.commit();
				}
				
				if(GameGlobal.pref != null)
				{
					current = GameGlobal.pref.getCoins();
					current += buy_coins;
					GameGlobal.pref.setCoins(current);
					if(callback != null)
					{
						callback.onComplete(true);
					}
				}else{
					// game state not loaded yet: add the coins to the stored encrypted balance
					SharedPreferences prefs = getSharedPreferences("my_app_62220235432187350831659499", 0);
					
					SharedPreferences.Editor editor = prefs.edit();

					// The stored balance is a decimal count, encrypted and Base64-encoded; an
					// empty value counts as 0, so a stored 30 plus a 50-coin pack writes back 80.
					String coins = AESEncrypt.getDecryptBase64String(prefs.getString("conis", ""));
					int gems = 0;
					if (coins.length() > 0) {
						gems = Integer.valueOf(coins);

					}
					editor.putString("conis",
							AESEncrypt.getEncryptedBase64String(String.valueOf(gems +
									buy_coins)));
					editor.commit();
				}

			}
		}

		public void setCallback(PopCallback callback) {
			this.callback = callback;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		for (int i = 0; i < SKU_ID.length; i++) {
			goods[i] = new CoinGoods(SKU_ID[i]);
		}
		
		// The Store takes the six goods one by one, so adding a pack means changing this call as
		// well as SKU_ID.
		store = new Store(base64EncodedPublicKey, goods[0], goods[1], goods[2], goods[3], goods[4], goods[5]);
		billHandler = store.getBillingHandler();

		// Any exception from platform or store setup is swallowed, so the activity still starts
		// without them.
		try{
			Platform.onCreate(this);
			Platform.getHandler(this).sendEmptyMessage(4);
			store.onCreate(this);
		}catch(Exception e){
			
		}

	}
	
	@Override
	public void onStart()
	{

		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_ID);
	}
	
	@Override
	public void onStop() {

		super.onStop();
		try{
			FlurryAgent.onEndSession(this);
			Platform.onStop();
		}catch(Exception e){
			
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		try{
			Platform.onDestroy();

			store.onDestroy();
		}catch(Exception e){
			
		}

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
        // The store sees every result first; only results it does not consume reach the base
        // class.
        if (!store.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
	}

	private final static String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	
	/**
	 * Returns the entry at the same index in CoinShopDialog.coins, so that array must follow
	 * SKU_ID order; "coin_10" is index 2 and maps to coins[2].
	 */
	private static int getCoinsBySku(String sku)
	{
		for(int i = 0; i < SKU_ID.length;i++){
			if(SKU_ID[i].equals(sku))
			{
				return CoinShopDialog.coins[i];
			}
		}
		
		return 0;
	}
	

	
}
