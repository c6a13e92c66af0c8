/*
 * Drives settings, pause, the spin (LotteryDialog), the lives dialog and the daily bonus through
 * the running game with GameHarness taps, BACK presses and game time. It checks stored
 * preferences, world status, the open dialogs, and the alarms and notifications Robolectric
 * records. Helpers read private fields by reflection, name the top dialog, reach level select and
 * open a level's prepare dialog; openSpin builds on openLevel.
 */
package com.pet.rescue.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.notify.GameNotifier;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.dialog.LotteryDialog;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.stages.LevelSelectStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Settings, pause, spin and the lives reminder, through the running game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class DialogsTest {
	static final long HOUR = 3600 * 1000L;

	static Object field(Object o, String name) throws Exception {
		// Walks from the object's class up through its superclasses until one declares the field.
		// The loop ends only by returning the value or by rethrowing NoSuchFieldException at the
		// class that has no superclass.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null)
					throw e;
			}
		}
	}

	static String top(GameHarness h) {
		// dialogs() lists the top dialog first, so index 0 is the one on top; with no dialog open
		// the result is "none".
		return h.dialogs().isEmpty() ? "none" : h.dialogs().get(0).getClass().getSimpleName();
	}

	/** Level select with levels up to `open` unlocked, no dialog open. */
	static GameHarness levelSelect(int open) {
		GameHarness h = GameHarness.start();
		GameGlobal.pref.setCurrentLevel(open);
		h.tapActor(h.find("btn_pub_play_big"));
		h.frames(5);
		// Any dialog shown on arrival is dismissed with BACK until none is open.
		while (!h.dialogs().isEmpty())
			h.back();
		return h;
	}

	static void openLevel(GameHarness h, int level) {
		h.tapActor(h.stage().getRoot().findActor("level" + level));
		h.waitSeconds(1.5f);
		assertEquals("GamePrepareDialog", top(h));
	}

	static int levelOfMinor(int minor) {
		// The search starts at index 1. If no level has that Minor, the index runs past the array
		// and ArrayIndexOutOfBoundsException ends the test.
		for (int i = 1; ; i++)
			if (Var.levels[i].Minor == minor)
				return i;
	}

	@Test
	public void settingsSwitchMusicOffForGoodAndOpenHelpAndCredits() {
		GameHarness h = GameHarness.start();
		// Music track 1 plays on the main menu; switching it off must also persist, which the
		// second start below checks.
		assertTrue(Resource.getInstance().getMusic(1).isPlaying());
		h.tapActor(h.find("btn_setting"));
		assertEquals("OptionDialog", top(h));
		h.tapActor(h.find("btn_option_music"));
		assertFalse(GameGlobal.pref.isMusicEnabled());
		assertFalse(Resource.getInstance().getMusic(1).isPlaying());

		h.tapActor(h.find("btn_option_help"));
		h.waitSeconds(1);
		assertEquals("Help1Dialog", top(h));
		h.tapActor(h.find("btn_help_next"));
		h.waitSeconds(1);
		assertEquals("Help2Dialog", top(h));
		// One BACK from the second help page leaves no dialog open, not even the settings menu.
		h.back();
		assertEquals("none", top(h));
		h.tapActor(h.find("btn_setting"));
		h.tapActor(h.find("btn_option_credit"));
		assertEquals("CreditDialog", top(h));
		h.tapActor(h.find("bg_quite"));
		assertEquals("none", top(h));

		// A fresh start reads preferences again, so the music stays off until btn_option_music_off
		// turns it back on.
		h = GameHarness.start();
		assertFalse(GameGlobal.pref.isMusicEnabled());
		assertFalse(Resource.getInstance().getMusic(1).isPlaying());
		h.tapActor(h.find("btn_setting"));
		h.tapActor(h.find("btn_option_music_off"));
		assertTrue(Resource.getInstance().getMusic(1).isPlaying());
		h.tapActor(h.find("btn_setting"));
		assertEquals("the setting button closes the menu", "none", top(h));
		h.quit();
	}

	@Test
	public void theSettingsExitAsksNoStaysYesLeavesTheGame() {
		GameHarness h = GameHarness.start();
		h.tapActor(h.find("btn_setting"));
		h.tapActor(h.find("btn_pause_exit"));
		assertEquals("ExitDialog", top(h));
		assertNotNull(h.find("Quit Game"));
		h.tapActor(h.find("btn_pop_no"));
		h.waitSeconds(1);
		assertEquals("none", top(h));
		assertEquals("MainMenuStage", h.stage().getClass().getSimpleName());

		// before is taken ahead of the taps, so the saved lastLogout can be compared against it.
		long before = System.currentTimeMillis();
		h.tapActor(h.find("btn_setting"));
		h.tapActor(h.find("btn_pause_exit"));
		h.tapActor(h.find("btn_pop_yes"));
		// The extra frames let GameHarness.frame see the finishing activity, and it then quits the
		// harness.
		h.frames(3);
		assertTrue(h.activity().getSharedPreferences(Preference.NAME, 0).getLong("lastLogout", 0) >= before);
		assertTrue(h.activity().isFinishing());
		assertTrue(h.isQuit());
	}

	@Test
	public void thePauseButtonPausesAndResumesAndItsExitAsksAndLeadsToLevelSelect() {
		GameHarness h = levelSelect(2);
		openLevel(h, 2);
		h.tapActor(h.find("btn_orange_play"));
		h.waitSeconds(12);
		GameStage game = (GameStage) h.stage();
		// The status checked after play starts is 3; pausing must change it to 8, and resuming
		// must return it to 3. The screen dump is the failure message.
		assertEquals(h.screen(), 3, game.world.status);

		h.tapActor(h.find("btn_game_pause"));
		assertEquals("PauseDialog", top(h));
		assertEquals(8, game.world.status);
		h.tapActor(h.find("btn_pause"));
		assertEquals("none", top(h));
		assertEquals(3, game.world.status);
		h.tapActor(h.find("btn_game_pause"));
		h.back();
		assertEquals("back resumes", 3, game.world.status);

		h.tapActor(h.find("btn_game_pause"));
		// Only the top dialog's direct children that draw btn_pause_exit are counted, so a
		// duplicated exit button fails here.
		int exits = 0;
		for (Actor a : h.dialogs().get(0).getChildren())
			if ("btn_pause_exit".equals(GameHarness.describe(a)))
				exits++;
		assertEquals("one exit button", 1, exits);
		h.tapActor(h.find("btn_pause_exit"));
		assertEquals("ExitLevelDialog", top(h));
		h.tapActor(h.find("btn_pop_yes"));
		h.waitSeconds(8);
		assertTrue(h.screen(), h.stage() instanceof LevelSelectStage);
		h.quit();
	}

	/** Opens the spin from the prepare dialog of the level; only +5 moves and +10 s are unlocked. */
	static LotteryDialog openSpin(GameHarness h, int level) throws Exception {
		Preference pref = GameGlobal.pref;
		pref.setSlot1(true);
		// Props 5 and 8 start at 0, so a won prize shows up as a count of 1 in the tests below.
		pref.setProp(5, 0);
		pref.setProp(8, 0);
		openLevel(h, level);
		// prop4 is a private field of the prepare dialog; tapping it opens the spin.
		h.tapActor((Actor) field(h.dialogs().get(0), "prop4"));
		assertEquals("LotteryDialog", top(h));
		return (LotteryDialog) h.dialogs().get(0);
	}

	@Test
	public void aSpinWinsABoosterThatThenSitsInTheSpinSlot() throws Exception {
		int level = levelOfMinor(2);
		GameHarness h = levelSelect(level);
		GameGlobal.pref.setSpinCount(1);
		LotteryDialog spin = openSpin(h, level);
		h.tapActor(spin.button);
		// Three seconds of game time let the spin finish. The win is stored as Var.lottery 5 with
		// one prop 5, and the single spin is used up.
		h.waitSeconds(3);
		assertEquals("+5 moves on a move level", 5, Var.lottery);
		assertEquals(1, GameGlobal.pref.getProp(5));
		assertEquals(0, GameGlobal.pref.getSpinCount());

		h.tapActor(spin.close);
		assertEquals("GamePrepareDialog", top(h));
		Object slot = field(field(h.dialogs().get(0), "prop4"), "icon");
		assertEquals("btn_pub_step", GameHarness.describe((Actor) slot));
		h.quit();
	}

	@Test
	public void spinsUsedUpCostCoinsAndPrizesFollowTheLevelType() throws Exception {
		int level = levelOfMinor(1);
		GameHarness h = levelSelect(level);
		Preference pref = GameGlobal.pref;
		// the free spins come back a day after the last ones, 5 a day with the lucky wheel
		pref.setSlot2(true);
		pref.setProp(17, 0);
		pref.setSpinCount(0);
		pref.setLastFreeSpin(System.currentTimeMillis() - 25 * HOUR);
		LotteryDialog spin = openSpin(h, level);
		// The last free spins were 25 hours ago, more than a day, so opening the spin refills the
		// count.
		assertEquals(5, pref.getSpinCount());

		// With no free spins left a spin is paid: 100 coins drop to 80, so one spin costs 20.
		pref.setSpinCount(0);
		pref.setCoins(100);
		h.tapActor(spin.button);
		h.waitSeconds(3);
		assertEquals("+10 s on a time level", 8, Var.lottery);
		assertEquals(80, pref.getCoins());

		// 10 coins is under the 20 a spin costs, so the coin shop opens instead, and neither the
		// coins nor prop 8 change.
		pref.setCoins(10);
		h.tapActor(spin.button);
		h.waitSeconds(3);
		assertEquals("too few coins: the coin shop", "CoinShopDialog", top(h));
		assertEquals(10, pref.getCoins());
		assertEquals(1, pref.getProp(8));
		h.back();
		h.waitSeconds(1);

		// no prize fits a level with neither limit: nothing is spent
		Var.levelId = levelOfMinor(0);
		pref.setCoins(100);
		h.tapActor(spin.button);
		h.waitSeconds(3);
		assertEquals(100, pref.getCoins());
		assertEquals(1, pref.getProp(8) + pref.getProp(5));
		h.quit();
	}

	@Test
	public void closingTheLivesDialogAsksOnceAboutTheReminderWhoseAlarmPostsTheLivesNotification() throws Exception {
		GameHarness h = levelSelect(1);
		Preference pref = GameGlobal.pref;
		long last = System.currentTimeMillis();
		// With 3 lives and the last life stamped now, the reminder is timed for when three more
		// lives are back.
		pref.setLifes(3);
		pref.setLastLife(last);
		h.tapActor(h.stage().getRoot().findActor("lives"));
		h.waitSeconds(1);
		h.tapActor((Actor) field(h.dialogs().get(0), "close"));
		assertEquals("NotificationEnsureDialog", top(h));
		h.tapActor(h.find("btn_pop_yes"));
		assertEquals("none", top(h));

		Context ctx = h.activity();
		ScheduledAlarm alarm = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// 3 × 1800000 ms is 90 minutes after last, checked within 1000 ms.
		assertTrue("when the third missing life is back", Math.abs(last + 3 * 1800000L - alarm.triggerAtTime) < 1000);
		// Sending the alarm's PendingIntent and idling the main looper delivers it; the lives
		// notification must then be posted under ACTION_LIFE_ID.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(GameNotifier.ACTION_LIFE_ID));

		h.tapActor(h.stage().getRoot().findActor("lives"));
		h.waitSeconds(1);
		h.tapActor((Actor) field(h.dialogs().get(0), "close"));
		assertEquals("asked only once", "none", top(h));
		h.quit();
	}

	@Test
	public void claimingTheDailyBonusSetsTheDailyReminderADayAhead() throws Exception {
		GameHarness h = levelSelect(1);
		GameGlobal.pref.setDailyStatus(1, 1);
		h.tapActor(h.stage().getRoot().findActor("daily"));
		h.waitSeconds(1);
		// The daily dialog keeps its days in a private array field; the claim button of the first
		// day is tapped.
		Object[] days = (Object[]) field(h.dialogs().get(0), "day");
		// now is taken just before the claim, so the alarm must fall within 1000 ms of now + 24 h.
		long now = System.currentTimeMillis();
		h.tapActor((Actor) field(days[0], "claim"));
		AlarmManager am = (AlarmManager) h.activity().getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(GameNotifier.ACTION_DAILY_ID, shadowOf(alarm.operation).getRequestCode());
		assertTrue(Math.abs(alarm.triggerAtTime - now - 24 * HOUR) < 1000);
		h.quit();
	}
}
