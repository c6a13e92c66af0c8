/*
 * Drives the running game through a test harness to check two actor flows: claiming the first
 * day's daily reward and buying a prop from the witch shop. Each test starts a fresh harness and
 * seeds stored values such as coins and daily status directly through GameGlobal.pref. It then
 * taps actors found by name or by type and waits simulated seconds so actions and dialogs settle.
 * Finally it checks both the stored preferences and what the screen shows.
 */
package com.pet.rescue.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.actors.BuyButton;
import com.pet.rescue.legend.tapfrenzy.actors.WitchActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What rests on the actors package: daily bonus claim, witch shop purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class ActorsTest {

	@Test
	public void dailyClaimButtonPaysTheDayAndTheCoinDisplayFollows() {
		GameHarness h = GameHarness.start();
		// Leaves the start screen and waits for the next stage, whose root holds the actor named
		// daily.
		h.tapActor(h.find("btn_pub_play_big"));
		h.waitSeconds(2);
		// Marks day 1 as claimable (status 1); after the claim the test expects status 2.
		GameGlobal.pref.setDailyStatus(1, 1);
		int coins = 1234;
		GameGlobal.pref.setCoins(coins);
		h.tapActor(h.stage().getRoot().findActor("daily"));
		h.waitSeconds(1);
		// h.screen() is the failure message, so a wrong dialog reports what was on screen.
		assertEquals(h.screen(), "DailyDialog", h.dialogs().get(0).getClass().getSimpleName());
		assertNotNull("coin display shows the balance\n" + h.screen(), h.find(String.valueOf(coins)));
		// Day 1 is the only claimable tile, so its claim button is the only one shown.
		h.tapActor(h.find("btn_pub_claim"));
		h.waitSeconds(1);
		// The day-1 reward is 10 coins, so 1234 becomes 1244, and a label reading 1244 must also
		// be found.
		assertEquals(coins + 10, GameGlobal.pref.getCoins());
		assertEquals(2, GameGlobal.pref.getDailyStatus(1));
		assertNotNull(h.screen(), h.find(String.valueOf(coins + 10)));
		h.quit();
	}

	@Test
	public void witchShopTileBuysThePropAndThenShowsItOwned() {
		GameHarness h = GameHarness.start();
		GameGlobal.pref.setCoins(1000);
		h.tapActor(h.find("btn_pub_shop"));
		h.waitSeconds(1);
		WitchActor wheel = null;
		// Looks for the shop tile whose propId is 17; if several matched, the last one found would
		// be kept.
		for (Actor a : h.dialogs().get(0).getChildren())
			if (a instanceof WitchActor && ((WitchActor) a).propId == 17)
				wheel = (WitchActor) a;
		assertNotNull(h.screen(), wheel);
		assertFalse(h.screen(), owned(wheel));
		h.tapActor(wheel);
		h.waitSeconds(1);
		BuyButton buy = null;
		for (Actor a : h.dialogs().get(0).getChildren())
			if (a instanceof BuyButton)
				buy = (BuyButton) a;
		assertNotNull(h.screen(), buy);
		h.tapActor(buy);
		h.waitSeconds(1);
		// Starting from 1000, 700 left means prop 17 cost 300 coins.
		assertEquals(700, GameGlobal.pref.getCoins());
		// A non-negative value from getProp counts as the prop being held.
		assertTrue(GameGlobal.pref.getProp(17) >= 0);
		assertEquals("purchases are counted", 1, GameGlobal.pref.getBuyProp());
		assertTrue(h.screen(), owned(wheel));
		h.quit();
	}

	/** The tile's visible parts say "Owned". */
	private static boolean owned(Group tile) {
		// describe returns label text wrapped in quotes, hence the quoted literal; a hidden Owned
		// label does not count.
		for (Actor a : tile.getChildren())
			if (a.isVisible() && "\"Owned\"".equals(GameHarness.describe(a)))
				return true;
		return false;
	}
}
