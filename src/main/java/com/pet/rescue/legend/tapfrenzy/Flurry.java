/*
 * Names analytics events and parameter keys, and builds the tag and value arrays passed to
 * GameGlobal.doodle.logEvent. Each helper pairs the two arrays by position, mostly adding the
 * level from Var.levelId and the days since install from GameGlobal.kDaysAfterInstall. Some
 * helpers also read and update flags or high-water marks in GameGlobal.pref so a first-time event
 * is sent only once, which means both doodle and pref must be set before logging.
 */
package com.pet.rescue.legend.tapfrenzy;

import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class Flurry {
	
	public static final class Event {
		public static final String DIALOG_OPEN = "DialogOpen";
		public static final String NOTIFICATION = "Notification";
		public static final String NOTIFY_LIFE = "notify_life";
		public static final String NOTIFY_DAILYBONUS = "notify_daily";
	}

	public static final class CoinsFree {
		public static final String kTitle = "Coins_Freely";
		public static final String kDailyBonus = "DailyBonus";
		public static final String kSpin = "Spin";
		public static final String kSpecialOffer = "SpecialOffer";
		public static final String kLimitedOffer = "LimitedOffer_Buy";
		public static final String kAchievement = "Achievement";
	}
	
	public static final class CoinsConsume {
		public static final String kTitle = "Coins_Consumed";
		public static final String kLives = "Lives";
		public static final String kCoinsPurchase = "Coins_Purchased";
		public static final String kFirstCoinsPurchase = "First_Coins_Purchased_First";
		public static final String kFirstCoinsConsume = "First_Coins_Consumed_First";
		public static final String kSpin = "Spin_Roll";
	}

	public static final class Game {
		public static final String kLevelFailed = "Level_Failed";
		public static final String kLevelReplay = "Level_Play_Replay";
		public static final String kLevelPlay = "Level_Play_First";
		public static final String kLevelComplete = "Level_Completed_First";
		public static final String kGainAchievement = "Achievement_Completed";
		public static final String kLevelTutorial = "Level_Tutorial";
	}

	public static final class DialogOpen {
		public static final String kOpenWitchShop = "Shop_Open";
		public static final String kOpenCoinShop = "CoinShop_Open";
		public static final String kOpenLives = "BuyLife_Open";
		public static final String kOpenLottery = "Spin_Opened";
		public static final String kOpenDailyBonus = "DailyBonus_Open";
		public static final String kOpenLimitedOffer = "LimitedOffer_Open";
		public static final String kOpenSpecialOffer = "SpecialOffer_Opened";
		public static final String kOpenAchievement = "Achievement_Open";
		public static final String kOpenStarterKit = "StarterKit_Open";
	}

	public static final class Dispatcher {
		public static final String kInGame = "In Game";
		public static final String kBuyMove = "Buy_Move";
		public static final String kBuyTime = "Buy_Time";
		public static final String kBuyLife = "Buy_Life";
		public static final String kBuyProperty = "Buy_Property";
		public static final String kLottery = "Lottery";
		public static final String kVipBtn = "VIP_BUTTON";
		public static final String kBuyLimitedOffer = "Buy_LimitedTime";
		public static final String kBuySpecialOffer = "Buy_SpecialOffer";
		public static final String kContinueGame = "Continue Game";
		public static final String kGameprepare = "GamePrepare";
	}
	
	public static final String kCoins = "Gems";
	public static final String kDaysAfterInstall = "Day";
	public static final String kCurrentLevel = "Level";

	public static final String kCost = "Cost";
	public static final String kType = "Type";
	public static final String kWealth = "Wealth";
	public static final String kAuto = "Auto";
	public static final String kManual = "Manual";
	
	/**
	 * Sends the achievement name together with the level at which it was gained.
	 */
	public static void logAchievementAchieved(String type) {
		String[] tags = new String[] { "Name", kCurrentLevel };
		String[] values = new String[] { type, String.valueOf(Var.levelId) };
		GameGlobal.doodle.logEvent(Flurry.Game.kGainAchievement, tags, values);
	}
	
	/**
	 * Every purchase logs kCoinsPurchase. The first one recorded in pref also logs
	 * kFirstCoinsPurchase with the same tags and values. The flag is cleared before that second
	 * log, so later calls never repeat it.
	 */
	public static void logCoinPurchase(String from, String dollar) {
		String[] tags = new String[] { "From", "dollar", kDaysAfterInstall, kCurrentLevel };
		String[] values = new String[] { from, dollar,
				String.valueOf(GameGlobal.kDaysAfterInstall), String.valueOf(Var.levelId) };
		GameGlobal.doodle.logEvent(Flurry.CoinsConsume.kCoinsPurchase, tags, values);
		if (GameGlobal.pref.isFirstTimePurchase()) {
			GameGlobal.pref.disableFirstTimePurchase();
			GameGlobal.doodle.logEvent(Flurry.CoinsConsume.kFirstCoinsPurchase, tags, values);
		}
	}
	
	/**
	 * A null trigger is logged as kAuto. As with purchases, only the first consume recorded in
	 * pref also sends kFirstCoinsConsume.
	 */
	public static void logConsumeCoin(String type, String trigger, int cost) {
		if (trigger == null) {
			trigger = kAuto;
		}
		String[] tags = new String[] { kType, kCurrentLevel, kCost, "Triger", kDaysAfterInstall };
		String[] values = new String[] { type, String.valueOf(Var.levelId), String.valueOf(cost), trigger,
				String.valueOf(GameGlobal.kDaysAfterInstall) };
		GameGlobal.doodle.logEvent(Flurry.CoinsConsume.kTitle, tags, values);
		if (GameGlobal.pref.isFirstTimeConsume()) {
			GameGlobal.pref.disableFirstTimeConsume();
			GameGlobal.doodle.logEvent(Flurry.CoinsConsume.kFirstCoinsConsume, tags, values);
		}
	}
	
	/**
	 * Logs only when Var.levelId is above the stored last completed level, so replays send
	 * nothing. With 12 stored, finishing 10 logs nothing, while finishing 13 logs and stores 13.
	 */
	public static void logLevelComplete() {
		if (Var.levelId > GameGlobal.pref.getLastLevelCompleted()) {
			GameGlobal.pref.setLastLevelCompleted(Var.levelId);
			String[] tags = new String[] { kCurrentLevel };
			String[] values = new String[] { String.valueOf(Var.levelId) };
			GameGlobal.doodle.logEvent(Flurry.Game.kLevelComplete, tags, values);
		}
	}
	
	/**
	 * The replay event is sent on every play. The first-play event is sent only for a level above
	 * the stored last-played one, which is then raised to it.
	 */
	public static void logLevelPlay() {
		GameGlobal.doodle.logEvent(Flurry.Game.kLevelReplay, kCurrentLevel, Var.levelId);
		if (Var.levelId > GameGlobal.pref.getLastLevelPlayed()) {
			GameGlobal.pref.setLastLevelPlayed(Var.levelId);
			String[] tags = new String[] { kDaysAfterInstall, kCurrentLevel };
			String[] values = new String[] { String.valueOf(GameGlobal.kDaysAfterInstall),
					String.valueOf(Var.levelId) };
			GameGlobal.doodle.logEvent(Flurry.Game.kLevelPlay, tags, values);
		}
	}
	public static void logLevelTutorial() {
		String[] tags = new String[] { kDaysAfterInstall, kCurrentLevel };
		String[] values = new String[] { String.valueOf(GameGlobal.kDaysAfterInstall),
				String.valueOf(Var.levelId) };
		GameGlobal.doodle.logEvent(Flurry.Game.kLevelTutorial, tags, values);
	}
	
	/**
	 * dialogName is sent under kType in an Event.DIALOG_OPEN event.
	 */
	public static void logOpenDialog(String dialogName) {
		String[] tags = new String[] { kType, kDaysAfterInstall, kCurrentLevel };
		String[] values = new String[] { dialogName, String.valueOf(GameGlobal.kDaysAfterInstall),
				String.valueOf(Var.levelId) };
		GameGlobal.doodle.logEvent(Event.DIALOG_OPEN, tags, values);
	}
	
	/**
	 * The logged name comes from Var.getBoosterNameById, so an id it does not know is sent as
	 * whatever that method returns.
	 */
	public static void logUseBooster(int boostId) {
		String[] tags = new String[] { "Booster", kCurrentLevel };
		String[] values = new String[] { Var.getBoosterNameById(boostId), String.valueOf(Var.levelId) };
		GameGlobal.doodle.logEvent("Booster_Use", tags, values);
	}
}
