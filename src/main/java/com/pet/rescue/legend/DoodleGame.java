package com.pet.rescue.legend;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.doodlemobile.gamecenter.Platform;
import com.flurry.android.FlurryAgent;
import com.pet.rescue.legend.tapfrenzy.DoodleHelper;
import com.pet.rescue.legend.tapfrenzy.PopCallback;

import java.util.HashMap;
import java.util.Map;

public class DoodleGame extends AbstractDoodleGame implements DoodleHelper{
	
	private int adStack = 0;
	/**
	 * Nothing here changes it, so getNtpTime returns -1.
	 */
	private long ntpTimeAtStart = -1;
	
	@Override
	public void rate() {
		try{
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}catch(Exception e){
		}
	}

	@Override
	public void moreGames() {
		try{
			Platform.getHandler(this).sendEmptyMessage(2);
		}catch(Exception e){
			
		}
	}

	@Override
	public void purchase(int index, PopCallback callback) {
		try{
			// index picks both the billing message and the goods entry, so it must be 0 to 5;
			// outside that range the message is still sent before goods[index] throws, and the
			// catch absorbs it.
			billHandler.sendEmptyMessage(index);
			goods[index].setCallback(callback);
		}catch(Exception e){
			
		}

	}
	
	@Override
	public boolean isAdFree() {
		
		// Same flag that CoinGoods sets after any purchase except the first pack.
		SharedPreferences pref = getSharedPreferences("settings", 0);
		
        return pref.getBoolean("adfree", false);

	}
	@Override
	public void showFullScreenAds(boolean show) {
		try{
			if(show)
			{
				if(!isAdFree())
				{
					// The full-screen ad is requested after one second, and only without the
					// ad-free flag.
					Platform.getHandler(this).sendEmptyMessageDelayed(0, 1000);
				}
			}else{
				// Hiding is skipped while a full-screen ad is showing.
				if(!Platform.isFullScreenShowing())
					Platform.getHandler(this).sendEmptyMessage(1);
			}
		}catch(Exception e){
			// No Log needed
		}

	}
	
	@Override
	public void logEvent(String event)
	{
		FlurryAgent.logEvent(event);

	}
	
	@Override
	public void logEvent(String event, String[] keys, String[] values)
	{
		try{
			Map<String, String> map = new HashMap<String, String>();
			// Keys and values pair by index, so values must be at least as long as keys; otherwise
			// the whole event is dropped.
			for(int i = 0;i < keys.length;i++){
				map.put(keys[i], values[i]);
			}
				
			FlurryAgent.logEvent(event, map);
		}catch(Exception e){
			// No Log needed
		}


	}
	
	@Override
	public void logEvent(String event, String key, int value) {

		Map<String, String> map = new HashMap<String, String>(2);
		// The event carries one parameter: key, with value as a string.
		map.put(key, String.valueOf(value));
		FlurryAgent.logEvent(event, map);
		
	}
	
	@Override
	public void showAd(boolean isShow) {
		try{
			// adStack counts the open dialogs: the banner is asked for when the first one opens
			// (not with the ad-free flag) and hidden when the last one closes.
			if(isShow)
			{
				if(adStack++ == 0 && !isAdFree())
					Platform.getHandler(this).sendEmptyMessage(3);
			}else if(adStack > 0 && --adStack == 0){
				Platform.getHandler(this).sendEmptyMessage(4);
			}
		}catch(Exception e){
			// No Log needed
		}
	}

	@Override
	public long getNtpTime() {
		return ntpTimeAtStart;
	}



}
