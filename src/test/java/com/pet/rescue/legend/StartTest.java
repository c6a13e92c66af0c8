/*
 * Launches the game through GameHarness and checks the loading stage, the main menu and its back
 * key. It then checks the daily bonus streak by rewinding the last-open time in Preference and
 * re-entering the main menu.
 */
package com.pet.rescue.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class StartTest {

	@Test
	public void startShowsLoadingThenMainMenuWithItsButtons() {
		GameHarness h = GameHarness.launch();
		assertTrue(h.screen(), h.screen().startsWith("stage: LoadingStage"));
		// The game is still loading 4.5 s in. Three seconds later the main menu must show with no
		// dialog, and each listed button must appear in the screen dump.
		h.waitSeconds(4.5f);
		assertTrue("the bar takes at least 5 s", h.screen().startsWith("stage: LoadingStage"));
		h.waitSeconds(3);
		String screen = h.screen();
		assertTrue(screen, screen.startsWith("stage: MainMenuStage\ndialogs: none\n"));
		for (String button : new String[] { "bg_title", "btn_pub_play_big", "btn_pub_moregames", "btn_pub_shop",
				"btn_pub_rate", "btn_setting" })
			assertTrue(button + " in\n" + screen, screen.contains(" " + button + " ["));
		h.back();
		assertEquals("ExitDialog", h.dialogs().get(0).getClass().getSimpleName());
		h.quit();
	}

	/**
	 * Goes to level select, clears any dialogs and backs out, so the main menu shows again with
	 * the rewound last-open time.
	 */
	private static void mainMenuAgain(GameHarness h) {
		h.tapActor(h.find("btn_pub_play_big"));
		h.frames(5);
		while (!h.dialogs().isEmpty())
			h.back();
		h.back();
		h.frames(2);
	}

	@Test
	public void aDayInARowAddsAStreakDayAndAfterAGapTheStreakStartsAgainFromToday() {
		GameHarness h = GameHarness.start();
		Preference pref = GameGlobal.pref;
		long day = 86400000L;
		pref.setLastTimeOpenGame(System.currentTimeMillis() - day);
		mainMenuAgain(h);
		assertEquals(1, pref.getDailyBonus());
		assertEquals("day 1 claimable", 1, pref.getDailyStatus(1));

		long before = System.currentTimeMillis();
		// A three-day gap resets day 1 to 0, and the last-open time is stamped again with the
		// current time.
		pref.setLastTimeOpenGame(before - 3 * day);
		mainMenuAgain(h);
		assertEquals(0, pref.getDailyStatus(1));
		assertTrue("tomorrow counts again", pref.getLastTimeOpenGame() >= before);
		h.quit();
	}
}
