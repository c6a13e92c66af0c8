package com.pet.rescue.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyGame;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.dialog.CoinShopDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Saved coins, lives coming back, and the dialog stack. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class CoreTest {

	@Test
	public void coinsSurviveARestartAndCoinsBoughtWhileTheGameIsDown() {
		GameHarness h = GameHarness.launch();
		GameGlobal.pref.setCoins(123);
		TapFrenzy activity = h.activity();
		h.quit();
		// a purchase answered while no game is up goes straight into the encrypted store
		GameGlobal.pref = null;
		activity.goods[0].onPurchaseSuccess();
		assertFalse(activity.getSharedPreferences(Preference.NAME, 0).getString("conis", "").contains("223"));

		GameHarness.launch();
		assertEquals(123 + CoinShopDialog.coins[0], GameGlobal.pref.getCoins());
	}

	@Test
	public void livesComeBackOneEvery30MinutesUpToTheCap() {
		GameHarness.launch();
		Preference pref = GameGlobal.pref;
		long now = System.currentTimeMillis();
		pref.setLifes(2);
		pref.setLastLife(now - 5 * MyGame.LIFE_PERIOD / 2);
		long next = MyGame.computeLife();
		assertEquals(4, pref.getLifes());
		assertEquals(now - MyGame.LIFE_PERIOD / 2, next, 1000);

		pref.setLastLife(now - 20 * MyGame.LIFE_PERIOD);
		MyGame.computeLife();
		assertEquals(6, pref.getLifes());
		pref.setProp(15, 0); // witch prop 15 raises the cap to 9
		pref.setLastLife(now - 20 * MyGame.LIFE_PERIOD);
		MyGame.computeLife();
		assertEquals(9, pref.getLifes());
	}

	@Test
	public void hidingADialogUnderTheTopOneKeepsTheTopOne() {
		MyStage stage = GameHarness.launch().stage();
		Dialog under = new Dialog(), over = new Dialog();
		stage.showDialog(under);
		stage.showDialog(over);
		stage.hideDialog(under);
		assertSame(over, stage.getTopDialog());
		assertSame(over, stage.getKeyboardFocus());
		assertNull(under.getStage());
		stage.hideDialog(over);
		assertFalse(stage.hasDialog());
		assertNull(stage.getKeyboardFocus());
	}
}
