package com.pet.rescue.legend.tapfrenzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.doodleapp.doodleutils.AESEncrypt;

/**
 * The player's saved progress. Every setter is written through at once, so a value is readable
 * and survives a restart as soon as it is set. Coins are kept AES-encrypted under "conis", where
 * the purchase path of AbstractDoodleGame also writes them when the game is not up.
 */
public class Preference {
	public static final String NAME = "my_app_62220235432187350831659499";
	private static final int DAILY_DAYS = 7;
	private final Preferences pref;

	public Preference() {
		pref = Gdx.app.getPreferences(NAME);
	}

	private void putInt(String key, int value) {
		pref.putInteger(key, value);
		pref.flush();
	}

	private void putLong(String key, long value) {
		pref.putLong(key, value);
		pref.flush();
	}

	private void putBoolean(String key, boolean value) {
		pref.putBoolean(key, value);
		pref.flush();
	}

	public void flush() {
		pref.flush();
	}

	public int getCoins() {
		String coins = AESEncrypt.getDecryptBase64String(pref.getString("conis", ""));
		return coins.length() > 0 ? Integer.valueOf(coins) : 0;
	}

	public void setCoins(int coins) {
		pref.putString("conis", AESEncrypt.getEncryptedBase64String(String.valueOf(coins)));
		pref.flush();
	}

	/** A fresh player starts with full lives (6). */
	public int getLifes() {
		return pref.getInteger("lifes", 6);
	}

	public void setLifes(int lifes) {
		putInt("lifes", lifes);
	}

	public long getLastLife() {
		return pref.getLong("lastLife", 0);
	}

	public void setLastLife(long time) {
		putLong("lastLife", time);
	}

	public int getLoseLife() {
		return pref.getInteger("loseLife", 0);
	}

	public void setLoseLife(int count) {
		putInt("loseLife", count);
	}

	public boolean isFirstWithoutLife() {
		return pref.getBoolean("firstWithoutLife", true);
	}

	public void checkFirstWithoutLife() {
		putBoolean("firstWithoutLife", false);
	}

	/** Count owned of a prop; negative while it is locked, which every prop is at first. */
	public int getProp(int id) {
		return pref.getInteger("prop" + id, -1);
	}

	public void setProp(int id, int count) {
		putInt("prop" + id, count);
	}

	public int getBuyProp() {
		return pref.getInteger("buyProp", 0);
	}

	public void setBuyProp(int count) {
		putInt("buyProp", count);
	}

	public int getAchieve(int id) {
		return pref.getInteger("achieve" + id, 0);
	}

	public void setAchieve(int id, int status) {
		putInt("achieve" + id, status);
	}

	public int getDailyBonus() {
		return pref.getInteger("dailyBonus", 0);
	}

	public void setDailyBonus(int day) {
		putInt("dailyBonus", day);
	}

	/** 0 locked, 1 claimable, 2 claimed, for days 1..7. */
	public int getDailyStatus(int day) {
		return pref.getInteger("daily" + day, 0);
	}

	public void setDailyStatus(int day, int status) {
		putInt("daily" + day, status);
	}

	/** A broken streak starts again from day 0 with every day locked, counting from this open. */
	public void resetContinousDayCount() {
		pref.putLong("lastOpen", System.currentTimeMillis());
		pref.putInteger("dailyBonus", 0);
		for (int day = 1; day <= DAILY_DAYS; day++)
			pref.putInteger("daily" + day, 0);
		pref.flush();
	}

	public int unclaimedDailyBonus() {
		int count = 0;
		for (int day = 1; day <= DAILY_DAYS; day++)
			if (getDailyStatus(day) == 1)
				count++;
		return count;
	}

	public void setDailyCheck(boolean checked) {
		putBoolean("dailyCheck", checked);
	}

	public long getNtpTimeForDailyBonus() {
		return pref.getLong("ntpDaily", 0);
	}

	/** -1 while no open was ever counted. */
	public long getLastTimeOpenGame() {
		return pref.getLong("lastOpen", -1);
	}

	public void setLastTimeOpenGame(long time) {
		putLong("lastOpen", time);
	}

	/** 0 on the first run. */
	public long getFirstTimeOpenGame() {
		return pref.getLong("firstOpen", 0);
	}

	public void setFirstTimeOpenGame(long time) {
		putLong("firstOpen", time);
	}

	public void setLastLogout(long time) {
		putLong("lastLogout", time);
	}

	public int getSpecialOffer() {
		return pref.getInteger("specialOffer", 0);
	}

	public void setSpecialOffer(int count) {
		putInt("specialOffer", count);
	}

	public String getString(String key) {
		return pref.getString(key, "");
	}

	/** The limited-time offer starts now; it lasts 48 hours from the time kept under "timeoffer". */
	public void setLastTimeOffer() {
		pref.putString("timeoffer", String.valueOf(System.currentTimeMillis()));
		pref.flush();
	}

	public long getLastTimeOffer() {
		String time = getString("timeoffer");
		return time.length() > 0 ? Long.parseLong(time) : 0;
	}

	/** The offer was taken: it ends now, and is not started again. */
	public void setTimeOffer() {
		pref.putString("timeoffer", String.valueOf(System.currentTimeMillis() - 172800000L));
		pref.flush();
	}

	/** Highest level open to play; level 1 at first. */
	public int getCurrentLevel() {
		return pref.getInteger("currentLevel", 1);
	}

	public void setCurrentLevel(int level) {
		putInt("currentLevel", level);
	}

	public int getScore(int level) {
		return pref.getInteger("score" + level, 0);
	}

	public void setScore(int level, int score) {
		putInt("score" + level, score);
	}

	public int getStars() {
		return pref.getInteger("stars", 0);
	}

	public void setStars(int stars) {
		putInt("stars", stars);
	}

	public int getLastLevelCompleted() {
		return pref.getInteger("lastLevelCompleted", 0);
	}

	public void setLastLevelCompleted(int level) {
		putInt("lastLevelCompleted", level);
	}

	public int getLastLevelPlayed() {
		return pref.getInteger("lastLevelPlayed", 0);
	}

	public void setLastLevelPlayed(int level) {
		putInt("lastLevelPlayed", level);
	}

	/** 3 until the first game with a move has been played. */
	public int getFirstGame() {
		return pref.getInteger("firstGame", 3);
	}

	public void setFirstGame(int value) {
		putInt("firstGame", value);
	}

	/** Seconds played in total. */
	public long getTotalPlayTime() {
		return pref.getLong("playTime", 0);
	}

	public void setTotalPlayTime(long seconds) {
		putLong("playTime", seconds);
	}

	public int getBlocks() {
		return pref.getInteger("blocks", 0);
	}

	public void setBlocks(int blocks) {
		putInt("blocks", blocks);
	}

	public int getStardusts() {
		return pref.getInteger("stardusts", 0);
	}

	public void setStardusts(int stardusts) {
		putInt("stardusts", stardusts);
	}

	public boolean getSlot1() {
		return pref.getBoolean("slot1", false);
	}

	public void setSlot1(boolean open) {
		putBoolean("slot1", open);
	}

	public boolean getSlot2() {
		return pref.getBoolean("slot2", false);
	}

	public void setSlot2(boolean open) {
		putBoolean("slot2", open);
	}

	public int getSpinCount() {
		return pref.getInteger("spinCount", 0);
	}

	public void setSpinCount(int count) {
		putInt("spinCount", count);
	}

	public long getLastFreeSpin() {
		return pref.getLong("lastFreeSpin", 0);
	}

	public void setLastFreeSpin(long time) {
		putLong("lastFreeSpin", time);
	}

	public boolean isMusicEnabled() {
		return pref.getBoolean("music", true);
	}

	public void setMusicEnabled(boolean enabled) {
		putBoolean("music", enabled);
	}

	public boolean isSoundEffectsEnabled() {
		return pref.getBoolean("sound", true);
	}

	public void setSoundEffectsEnabled(boolean enabled) {
		putBoolean("sound", enabled);
	}

	public boolean isRated() {
		return pref.getBoolean("rated", false);
	}

	public boolean isFirstTimePurchase() {
		return pref.getBoolean("firstPurchase", true);
	}

	public void disableFirstTimePurchase() {
		putBoolean("firstPurchase", false);
	}

	public boolean isFirstTimeConsume() {
		return pref.getBoolean("firstConsume", true);
	}

	public void disableFirstTimeConsume() {
		putBoolean("firstConsume", false);
	}

	/** Starter-kit gift i (0..4): 0 not reached, 1 reached, 2 claimed. */
	public int getNewbieGift(int i) {
		return pref.getInteger("newbie" + i, 0);
	}

	public void setNewbieGift(int i, int status) {
		putInt("newbie" + i, status);
	}
}
