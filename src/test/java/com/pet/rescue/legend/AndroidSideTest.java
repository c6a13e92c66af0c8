/*
 * Checks the Android side of the game: coin purchases, banners around stacked dialogs, the market
 * intents of more-games and rate, exit, the ads-free dialog posted after resumes, interstitials at
 * level ends and the reminder notification. Outcomes are read from Robolectric state: ShadowLog
 * items counted by tag and text, started intents, the latest dialog and toast, and scheduled
 * alarms and notifications. Tests under the default config see purchases reported unpaid; those
 * annotated with ShadowPayingStore see them paid. Private fields of game objects are read by
 * reflection through field().
 */
package com.pet.rescue.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodleapp.doodleutils.AESEncrypt;
import com.pet.rescue.legend.notify.GameNotifier;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.dialog.CoinShopDialog;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Purchases, ads, ads-free, rate / more games, exit and reminders through TapFrenzy and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidSideTest {

	/**
	 * getDeclaredField only looks at the object's own class, so a field inherited from a
	 * superclass throws NoSuchFieldException.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * ShadowLog keeps every item logged during the test, so callers compare counts before and
	 * after an action or expect exact totals.
	 */
	static int logs(String tag, String text) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(text))
				n++;
		return n;
	}

	/** Taps coin pack i in the coin shop and lets the billing answer. */
	private void buy(GameHarness h, CoinShopDialog shop, int i) throws Exception {
		// The coin field is an array of pack buttons indexed like CoinShopDialog.coins, as the
		// paid test's expected sums show; three frames let the billing answer be applied.
		h.tapActor(((Actor[]) field(shop, "coin"))[i]);
		h.frames(3);
	}

	private CoinShopDialog openShop(GameHarness h) {
		CoinShopDialog shop = SingleScreen.getInstance().getCoinShopDialog();
		h.stage().showDialog(shop);
		h.frames(60);
		// Expects exactly one open event, so the shop must not have been opened earlier in the
		// same test.
		assertEquals(1, logs("FlurryAgent", "CoinShop_Open"));
		return shop;
	}

	@Test
	public void unpaidCoinPurchaseDeliversNothing() throws Exception {
		GameHarness h = GameHarness.start();
		CoinShopDialog shop = openShop(h);
		int coins = GameGlobal.pref.getCoins();
		buy(h, shop, 2);
		// Pack 2 appears as coin_10 in the store log; unpaid, it leaves coins and ads-free
		// unchanged and the shop stays open.
		assertEquals(1, logs("Store", "unpaid: coin_10"));
		assertEquals(coins, GameGlobal.pref.getCoins());
		assertFalse(GameGlobal.doodle.isAdFree());
		assertTrue(shop.isVisible());
		h.quit();
	}

	@Test
	@Config(shadows = ShadowPayingStore.class)
	public void paidCoinPurchaseAddsCoinsAndTheBigPacksAdFree() throws Exception {
		GameHarness h = GameHarness.start();
		CoinShopDialog shop = openShop(h);
		int coins = GameGlobal.pref.getCoins();
		buy(h, shop, 0);
		assertEquals(coins + CoinShopDialog.coins[0], GameGlobal.pref.getCoins());
		// Pack 0 adds its coins but leaves ads on; pack 2 adds its coins and also turns ads-free
		// on.
		assertFalse("the first pack keeps ads", GameGlobal.doodle.isAdFree());
		buy(h, shop, 2);
		assertEquals(coins + CoinShopDialog.coins[0] + CoinShopDialog.coins[2], GameGlobal.pref.getCoins());
		assertTrue(GameGlobal.doodle.isAdFree());
		shop.hide();
		h.frames(60);
		// The banner count is taken after hiding the shop, so reopening it must log no new banner
		// once ads-free is set.
		int banners = logs("Platform", "banner shown");
		h.stage().showDialog(shop);
		h.frames(60);
		assertEquals("no banner when ad-free", banners, logs("Platform", "banner shown"));

		// game state not loaded: the coins go into the encrypted store
		Preference pref = GameGlobal.pref;
		// With pref null the purchase writes coins into shared preferences, where the value is
		// stored AES-encrypted as Base64; it is decrypted before comparing, and an absent key
		// counts as 0.
		GameGlobal.pref = null;
		String stored = TapFrenzy.context.getSharedPreferences("my_app_62220235432187350831659499", 0).getString("conis", "");
		int before = stored.isEmpty() ? 0 : Integer.parseInt(AESEncrypt.getDecryptBase64String(stored));
		GameGlobal.doodle.purchase(1, null);
		// Lets the purchase callback posted to the main looper run.
		ShadowLooper.idleMainLooper();
		stored = TapFrenzy.context.getSharedPreferences("my_app_62220235432187350831659499", 0).getString("conis", "");
		assertEquals(before + CoinShopDialog.coins[1], Integer.parseInt(AESEncrypt.getDecryptBase64String(stored)));
		// Restores the loaded preferences so quit and the remaining code see them.
		GameGlobal.pref = pref;
		h.quit();
	}

	@Test
	public void bannerWhileDialogsAreOpen() throws Exception {
		// With zero coins the lives dialog's buy button cannot pay, so it opens the coin shop
		// stacked on top.
		GameHarness h = LevelSelectTest.levelSelect();
		int shown = logs("Platform", "banner shown"), hidden = logs("Platform", "banner hidden");
		GameGlobal.pref.setCoins(0);
		h.tapActor(LevelSelectTest.named(h, "lives"));
		h.waitSeconds(1);
		h.tapActor((Actor) field(h.dialogs().get(0), "buy")); // too few coins: the coin shop over it
		h.waitSeconds(1);
		assertTrue(h.dialogs().get(0) instanceof CoinShopDialog);
		// Two stacked dialogs give one banner show; the first back closes only the shop, so the
		// hide is logged only once the second back empties the stack.
		assertEquals(shown + 1, logs("Platform", "banner shown"));
		h.back();
		h.waitSeconds(1);
		assertEquals("one dialog still open", hidden, logs("Platform", "banner hidden"));
		h.back();
		h.waitSeconds(1);
		assertTrue(h.dialogs().isEmpty());
		assertEquals(shown + 1, logs("Platform", "banner shown"));
		assertEquals(hidden + 1, logs("Platform", "banner hidden"));
		h.quit();
	}

	@Test
	public void checkVersionReturnsOnTheRunningGame() {
		GameHarness h = GameHarness.start();
		// Passes as long as the version check returns without throwing on the running game; no
		// outcome is asserted.
		AtEveryFiveActivity.checkVersion(h.activity());
		ShadowLooper.idleMainLooper();
		h.quit();
	}

	@Test
	public void mainMenuMoreGamesRateAndExit() throws Exception {
		GameHarness h = GameHarness.start();
		h.tapActor(h.find("btn_pub_moregames"));
		h.frames(3);
		// More games first logs one full-screen ad hidden, then starts an ACTION_VIEW intent with
		// the market scheme.
		assertEquals(1, logs("Platform", "full-screen ad hidden"));
		Intent more = shadowOf(h.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market", more.getData().getScheme());

		h.tapActor(h.find("btn_pub_rate"));
		h.frames(3);
		Intent rate = shadowOf(h.activity()).getNextStartedActivity();
		assertEquals("market://details?id=com.pet.rescue.legend", rate.getDataString());

		// Back on the main menu asks to quit; yes finishes the activity, quits the harness and
		// ends the analytics session once, so the test does not call h.quit().
		h.back();
		h.frames(30);
		h.tapActor(h.find("btn_pop_yes"));
		h.frames(3);
		assertTrue(h.activity().isFinishing());
		assertTrue(h.isQuit());
		assertEquals(1, logs("FlurryAgent", "session end"));
	}

	/** Two returns to the game always post the ads-free dialog once; it shows after its delay. */
	private Dialog showAdsFree(GameHarness h) {
		// Keeps the current latest dialog so a newly shown one is detected by identity.
		Dialog before = ShadowDialog.getLatestDialog();
		// After two pause/resume cycles the dialog must not show by 1990 ms and must show by 2000
		// ms, which pins its delay to between 1990 and 2000 ms.
		h.controller().pause().resume().pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1990));
		assertSame(before, ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotSame(before, d);
		assertTrue(d.isShowing());
		return d;
	}

	@Test
	public void adsFreeDialogAfterItsDelayAndItsButtons() throws Exception {
		GameHarness h = GameHarness.start();
		// One showing of the ads-free dialog multiplies AtEveryFiveActivity.multiplier by 3.
		int multiplier = AtEveryFiveActivity.multiplier;
		Dialog d = showAdsFree(h);
		assertEquals(multiplier * 3, AtEveryFiveActivity.multiplier);
		d.findViewById(0).performClick(); // love ads
		// Each button dismisses the dialog, which lets the helper show it again for the next
		// button.
		assertFalse(d.isShowing());
		d = showAdsFree(h);
		d.findViewById(2).performClick(); // close
		assertFalse(d.isShowing());

		d = showAdsFree(h);
		// Without the paying shadow the ads_free purchase is logged unpaid and the premium flag in
		// StrtActivity.sp stays false.
		d.findViewById(1).performClick(); // go pro: unpaid
		ShadowLooper.idleMainLooper();
		assertFalse(d.isShowing());
		assertEquals(1, logs("Store", "unpaid: ads_free"));
		assertFalse(StrtActivity.sp.getBoolean("isPremium", false));
		h.quit();
	}

	@Test
	@Config(shadows = ShadowPayingStore.class)
	public void paidGoProMakesAProUser() throws Exception {
		GameHarness h = GameHarness.start();
		showAdsFree(h).findViewById(1).performClick();
		ShadowLooper.idleMainLooper();
		// Paid, isPremium becomes true; the second go-pro does not buy again and only shows a
		// toast.
		assertTrue(StrtActivity.sp.getBoolean("isPremium", false));
		showAdsFree(h).findViewById(1).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Alreay a Pro User!!!", ShadowToast.getTextOfLatestToast());
		h.quit();
	}

	@Test
	public void interstitialOnEverySecondLevelEnd() throws Exception {
		GameHarness h = GameHarness.start();
		// Four level ends give two interstitials, one every second end, and each show is logged
		// once under each of the three tags checked.
		for (int i = 0; i < 4; i++) {
			AtEveryFiveActivity.call();
			ShadowLooper.idleMainLooper();
		}
		assertEquals(2, logs("Adunion", "interstitial shown"));
		assertEquals(2, logs("StartAppAd", "ad shown"));
		assertEquals(2, logs("EasyTracker", "Advertisement shown"));
		h.quit();
	}

	@Test
	public void reminderAlarmPostsNotificationThatOpensTheGame() throws Exception {
		Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
		// Schedules a life reminder 60000 ms ahead, then sends the scheduled alarm's PendingIntent
		// at once instead of waiting.
		GameNotifier.addNotification(ctx, 60000, GameNotifier.ACTION_LIFE_ID);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		shadowOf(am).getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();

		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		// The notification is posted under the same ACTION_LIFE_ID passed when scheduling.
		Notification n = shadowOf(nm).getNotification(GameNotifier.ACTION_LIFE_ID);
		assertEquals(ctx.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(ctx.getString(R.string.notify_life), n.extras.getString(Notification.EXTRA_TEXT));
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

		// The content intent targets TapFrenzy; creating the activity from it must log one
		// notification event.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(TapFrenzy.class.getName(), open.getComponent().getClassName());
		Robolectric.buildActivity(TapFrenzy.class, open).create();
		assertEquals(1, logs("FlurryAgent", "Notification"));
	}
}
