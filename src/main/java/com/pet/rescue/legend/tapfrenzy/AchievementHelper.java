/*
 * Grants one-time achievements. Each check compares a progress value with a threshold, and if the
 * achievement's stored flag in GameGlobal.pref is still 0, it sets the flag to 1 and reports
 * success. So each achievement is reported at most once, and GameGlobal.pref must be assigned
 * before any call.
 */
package com.pet.rescue.legend.tapfrenzy;

public class AchievementHelper {

	/**
	 * Returns true only on the call that first unlocks the achievement. Id 16 unlocks whatever the
	 * value, id 23 needs value exactly 10, and ids not listed return false.
	 */
	public static boolean check(int id, int value) {
		switch (id) {

		case 11:
			return checkBlockAchieves(value);

		case 12:
			return checkZodicAchieves(value);

		case 16: {
			if (GameGlobal.pref.getAchieve(16)==0) {
				GameGlobal.pref.setAchieve(16, 1);	
				return true;
			}
			return false;
		}
		case 23: {
			if (value ==10 && GameGlobal.pref.getAchieve(23)==0) {
				GameGlobal.pref.setAchieve(23, 1);
				return true;
			}
			return false;
		}
		default:
			return false;
		}
	}

	private static boolean  checkBlockAchieves(int value) {
		if (value >= 10000) {
			if (GameGlobal.pref.getAchieve(11)==0) {
				GameGlobal.pref.setAchieve(11, 1);
				return true;
			}
		}
		return false;
	}

	private static boolean checkZodicAchieves(int value) {
		if (value >= 100) {
			if (GameGlobal.pref.getAchieve(12)==0) {
				GameGlobal.pref.setAchieve(12, 1);

				return true;
			}
		}
		return false;
	}
	
	/** Returns the id of the star achievement just gained, or -1. */
	public static int checkAchieveStar(int value) {
		// Only one tier is granted per call, highest first. With nothing unlocked, a value of 400
		// grants 15; the next two calls with 400 grant 14, then 13.
		int id = -1;
		if(value>=360&&GameGlobal.pref.getAchieve(15)==0){
			GameGlobal.pref.setAchieve(15, 1);
			id = 15;
		}
		else if (value>=240&&GameGlobal.pref.getAchieve(14)==0){
			GameGlobal.pref.setAchieve(14, 1);
			id = 14;
		
		}else if (value>=120&&GameGlobal.pref.getAchieve(13)==0){
			GameGlobal.pref.setAchieve(13, 1);
			id = 13;
		}
		return id;
	}
	/** Returns the id of the level achievement just gained, or -1. */
	public static int checkLevelAchievement(int value){
		// Needs an exact match, so a value of 31 unlocks nothing even if 5 was never granted at
		// 30.
		int id = -1;
		if(value==30&&GameGlobal.pref.getAchieve(5)==0){
			GameGlobal.pref.setAchieve(5, 1);
			id = 5;
		}
		else if (value==60&&GameGlobal.pref.getAchieve(6)==0){
			GameGlobal.pref.setAchieve(6, 1);
			id = 6;
		
		}else if (value==90&&GameGlobal.pref.getAchieve(7)==0){
			GameGlobal.pref.setAchieve(7, 1);
			id = 7;
		}else if (value==120&&GameGlobal.pref.getAchieve(8)==0){
			GameGlobal.pref.setAchieve(8, 1);
			id = 8;
		}
		return id;
	}
}
