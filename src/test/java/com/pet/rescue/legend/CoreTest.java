/*
 * Runs the game through GameHarness under Robolectric and checks state that must persist or stay
 * consistent. It covers coins across a restart (one of them bought while no game runs), lives
 * regained by MyGame.computeLife from the stored last-life time, the MyStage dialog stack, and
 * HttpRequester against a local HttpServer. Each launch first quits any harness still running.
 */
package com.pet.rescue.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyGame;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.dialog.CoinShopDialog;
import com.pet.rescue.legend.tapfrenzy.utils.HttpRequester;
import com.pet.rescue.legend.tapfrenzy.utils.HttpRespons;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/** Saved coins, lives coming back, the dialog stack, and HttpRequester's result read from outside its package. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class CoreTest {

	@Test
	public void coinsSurviveARestartAndCoinsBoughtWhileTheGameIsDown() {
		// The coins are set on the live Preference before quitting, so they are only seen after
		// relaunch if they were saved on the way out.
		GameHarness h = GameHarness.launch();
		GameGlobal.pref.setCoins(123);
		TapFrenzy activity = h.activity();
		h.quit();
		// a purchase answered while no game is up goes straight into the encrypted store
		GameGlobal.pref = null;
		// The activity object stays reachable after quit, so its first goods entry can report a
		// purchase while no game is running.
		activity.goods[0].onPurchaseSuccess();
		// Reads the raw string under the key conis straight from SharedPreferences; the digits 223
		// must not appear in it.
		assertFalse(activity.getSharedPreferences(Preference.NAME, 0).getString("conis", "").contains("223"));

		GameHarness.launch();
		// The relaunch must read back the 123 set before quitting plus the first coin pack's
		// amount.
		assertEquals(123 + CoinShopDialog.coins[0], GameGlobal.pref.getCoins());
	}

	@Test
	public void livesComeBackOneEvery30MinutesUpToTheCap() {
		GameHarness.launch();
		Preference pref = GameGlobal.pref;
		long now = System.currentTimeMillis();
		pref.setLifes(2);
		pref.setLastLife(now - 5 * MyGame.LIFE_PERIOD / 2);
		// With 2.5 periods elapsed, two whole lives come back (2 to 4) and the half period is
		// kept: the returned time is now - 2.5P + 2P = now - 0.5P, within 1000 ms.
		long next = MyGame.computeLife();
		assertEquals(4, pref.getLifes());
		assertEquals(now - MyGame.LIFE_PERIOD / 2, next, 1000);

		// Twenty periods would restore far more lives than the cap allows, so the count stops at
		// 6.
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
		// The lower dialog is hidden first: hideDialog must remove the one named, not simply the
		// top, and focus stays with the top one.
		stage.hideDialog(under);
		assertSame(over, stage.getTopDialog());
		assertSame(over, stage.getKeyboardFocus());
		assertNull(under.getStage());
		stage.hideDialog(over);
		assertFalse(stage.hasDialog());
		assertNull(stage.getKeyboardFocus());
	}

	@Test
	public void httpRequesterResultsAreReadableAndA404Throws() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress below.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", ex -> {
			// The echo body is three lines: the method, the raw query (the text null when there is
			// none) and the request body.
			byte[] out = (ex.getRequestMethod() + "\n" + ex.getRequestURI().getQuery() + "\n"
					+ new String(ex.getRequestBody().readAllBytes())).getBytes();
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.createContext("/latin", ex -> {
			ex.getResponseHeaders().add("Content-Type", "text/plain; charset=ISO-8859-1");
			ex.getResponseHeaders().add("Content-Encoding", "identity");
			byte[] out = "caf\u00e9\r\n".getBytes(StandardCharsets.ISO_8859_1);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort();
			HttpRespons get = new HttpRequester().sendGet(url + "/echo", Collections.singletonMap("level", "7"));
			assertEquals(200, get.code);
			assertEquals("GET\nlevel=7\n", get.content);
			HttpRespons post = new HttpRequester().sendPost(url + "/echo", Collections.singletonMap("coins", "5"));
			// POST carries its parameters in the body with a leading &, so the query is absent;
			// contentCollection holds one entry per response line.
			assertEquals(Arrays.asList("POST", "null", "&coins=5"), post.contentCollection);
			// the charset is the Content-Type's, whatever the Content-Encoding
			assertEquals("caf\u00e9\r\n", new HttpRequester().sendGet(url + "/latin").content);
			// No context is registered for /none, so the server answers 404 and sendGet must
			// throw.
			assertThrows(IOException.class, () -> new HttpRequester().sendGet(url + "/none"));
		} finally {
			server.stop(0);
		}
	}
}
