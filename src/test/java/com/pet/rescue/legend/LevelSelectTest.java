/*
 * Drives the real game under Robolectric through GameHarness, from the main menu into level select
 * and on into a level, the level-up screen and the shop and offer dialogs. Assertions check the
 * shown stage, dialog class names and actor visibility. levelSelect brings each test to a level
 * select with no dialog open, and named, locked and topDialog read that stage. Tests change saved
 * progress through the static GameGlobal.pref and Var, then act so the game shows the change. The
 * last test checks every level's goal data against its map file.
 */
package com.pet.rescue.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.pet.rescue.legend.loader.GameLevelUpLoader;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.LevelInfo;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.dialog.TutorialsDialog;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.LevelSelectStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class LevelSelectTest {

	/**
	 * Taps the big play button, runs five frames so the stage switch lands, and asserts that level
	 * select is shown, printing the harness screen dump if not. Any dialogs are then dismissed
	 * with back until the list is empty.
	 */
	static GameHarness levelSelect() {
		GameHarness h = GameHarness.start();
		h.tapActor(h.find("btn_pub_play_big"));
		h.frames(5);
		assertTrue(h.screen(), h.stage() instanceof LevelSelectStage);
		// a first special offer may be rolled on the way in
		while (!h.dialogs().isEmpty())
			h.back();
		return h;
	}

	/**
	 * Searches the current stage's whole actor tree by name and returns null on no match, so a
	 * caller that casts or dereferences the result fails on an unknown name.
	 */
	static Actor named(GameHarness h, String name) {
		return h.stage().getRoot().findActor(name);
	}

	/**
	 * Returns the visibility of the first child of the level button that describes as
	 * bg_level_lock; a button without such a child fails with an AssertionError rather than
	 * counting as open.
	 */
	private static boolean locked(GameHarness h, int level) {
		for (Actor a : ((Group) named(h, "level" + level)).getChildren())
			if ("bg_level_lock".equals(GameHarness.describe(a)))
				return a.isVisible();
		throw new AssertionError("no lock on level " + level);
	}

	private static String topDialog(GameHarness h) {
		return h.dialogs().isEmpty() ? "none" : h.dialogs().get(0).getClass().getSimpleName();
	}

	@Test
	public void levelOneIsOpenThePlayButtonGoesThroughTheCutSceneIntoTheLevel() {
		GameHarness h = levelSelect();
		// All 160 level buttons must exist, and on fresh progress only level 1 is open while level
		// 2 and the last level, 160, show a visible lock.
		for (int i = 1; i <= 160; i++)
			assertNotNull("level " + i, named(h, "level" + i));
		assertTrue(!locked(h, 1) && locked(h, 2) && locked(h, 160));

		h.tapActor(named(h, "level2"));
		assertEquals("a locked level opens nothing", "none", topDialog(h));

		// After 1.5 s level 1 shows the prepare dialog, sets Var.levelId to 1, and shows the
		// number zero-padded to three digits and the score goal from Var.levels[1].
		h.tapActor(named(h, "level1"));
		h.waitSeconds(1.5f);
		assertEquals("GamePrepareDialog", topDialog(h));
		assertEquals(1, Var.levelId);
		assertNotNull(h.screen(), h.find("Level 001"));
		assertNotNull(h.screen(), h.find("Get " + Var.levels[1].Score + " Points"));

		h.tapActor(h.find("btn_orange_play"));
		// The cut scene is up within ten seconds of play. After 2.5 s more, a tap at the centre of
		// the 800x1200 screen leaves it for SingleScreen's game stage.
		h.waitSeconds(10);
		assertEquals("CutSceneStage", h.stage().getClass().getSimpleName());
		h.waitSeconds(2.5f);
		h.tap(400, 600);
		h.frames(5);
		assertSame(SingleScreen.getInstance().getGameStage(), h.stage());
		// the goal banner runs once, then level 1's tutorial comes, once
		h.waitSeconds(4);
		// Only direct children of the root are counted, so a tutorial shown twice would give 2.
		int tutorials = 0;
		for (Actor a : h.stage().getRoot().getChildren())
			if (a instanceof TutorialsDialog)
				tutorials++;
		assertEquals(h.screen(), 1, tutorials);
		h.quit();
	}

	@Test
	public void withoutLivesALevelOpensTheBuyLivesDialog() {
		GameHarness h = levelSelect();
		// With no lives and the last-life stamp set to now, tapping the open level 1 brings up the
		// life shop instead of the prepare dialog.
		GameGlobal.pref.setLifes(0);
		GameGlobal.pref.setLastLife(System.currentTimeMillis());
		h.tapActor(named(h, "level1"));
		h.waitSeconds(1);
		assertEquals("BuyLifeDialog", topDialog(h));
		h.quit();
	}

	@Test
	public void hudButtonsOpenTheirDialogsAndBackLeadsToTheMenu() {
		GameHarness h = levelSelect();
		// Stamping the offer time and refreshing the stage puts the limitedOffer button on screen
		// for the loop below.
		GameGlobal.pref.setLastTimeOffer();
		((LevelSelectStage) h.stage()).updateTimeOffer();
		String[][] buttons = { { "daily", "DailyDialog" }, { "achievements", "AchievementDialog" },
				{ "starterKit", "NewbieDialog" }, { "limitedOffer", "LimitTimeOfferDialog" },
				{ "lives", "BuyLifeDialog" }, { "coins", "CoinShopDialog" }, { "shop", "WitchShopDialog" } };
		// Each pair is a button name and the dialog class it opens. Every dialog is backed out,
		// with a second of frames after each back, before the next button is tapped.
		for (String[] b : buttons) {
			h.tapActor(named(h, b[0]));
			h.waitSeconds(1);
			assertEquals(b[0], b[1], topDialog(h));
			while (!h.dialogs().isEmpty()) {
				h.back();
				h.waitSeconds(1);
			}
		}
		h.tapActor(named(h, "back"));
		h.frames(2);
		assertEquals("MainMenuStage", h.stage().getClass().getSimpleName());
		// Progress now has level 2 as current and level 1 scored exactly its second star
		// threshold. Back in level select, level 2 must be open, level 3 locked, and level 1 must
		// show two star pictures.
		GameGlobal.pref.setCurrentLevel(2);
		GameGlobal.pref.setScore(1, Var.levels[1].Star[1]);
		h.tapActor(h.find("btn_pub_play_big"));
		h.frames(2);
		assertTrue("won level 1 opens level 2", !locked(h, 2) && locked(h, 3));
		int lit = 0;
		for (Actor a : ((Group) named(h, "level1")).getChildren())
			if ("pic_level_star".equals(GameHarness.describe(a)))
				lit++;
		assertEquals("a score of the second star", 2, lit);
		while (!h.dialogs().isEmpty())
			h.back();
		h.back();
		assertEquals("back key", "MainMenuStage", h.stage().getClass().getSimpleName());
		h.quit();
	}

	@Test
	public void theLimitedOfferPaysOnceAndItsButtonGoes() {
		GameHarness h = levelSelect();
		// Starting from 300 coins, one credit must give 550, which is 250 added; a second credit
		// from the repeated tap would give 800.
		GameGlobal.pref.setCoins(300);
		GameGlobal.pref.setLastTimeOffer();
		((LevelSelectStage) h.stage()).updateTimeOffer();
		h.tapActor(named(h, "limitedOffer"));
		h.waitSeconds(1);
		Actor buy = h.find("btn_pub_buy");
		h.tapActor(buy);
		h.tapActor(buy);
		h.waitSeconds(2);
		assertEquals("paid once however often tapped", 550, GameGlobal.pref.getCoins());
		assertEquals("none", topDialog(h));
		assertFalse("the offer's button goes", named(h, "limitedOffer").isVisible());
		h.quit();
	}

	@Test
	public void theSpecialOfferOffersAnOpenBoosterAndClosesWhenNoneIs() {
		GameHarness h = levelSelect();
		// With props 1 to 19 set to -1, showDialog leaves no dialog. Once prop 2 is set to 0, the
		// offer appears and names that prop.
		for (int i = 1; i < 20; i++)
			GameGlobal.pref.setProp(i, -1);
		MyStage stage = h.stage();
		stage.showDialog(SingleScreen.getInstance().getSpecialOfferDialog());
		assertEquals("none", topDialog(h));
		GameGlobal.pref.setProp(2, 0);
		stage.showDialog(SingleScreen.getInstance().getSpecialOfferDialog());
		assertEquals("SpecialOfferDialog", topDialog(h));
		assertNotNull(h.screen(), h.find(Var.props[2].name));
		h.quit();
	}

	@Test
	public void levelUpScreenReturnsToTheStageItCameFrom() {
		GameHarness h = levelSelect();
		MyStage prev = h.stage();
		// Var.levelId is set to 10 before loading, and the loader is handed the current stage. A
		// tap on the level-up stage must return to that same instance with the bg_guanka
		// background.
		Var.levelId = 10;
		SingleScreen.getInstance().loading(new GameLevelUpLoader(prev));
		h.waitSeconds(3);
		assertEquals("GameLevelUpStage", h.stage().getClass().getSimpleName());
		assertNotNull(h.screen(), h.find("building"));
		h.tap(400, 600);
		assertSame(prev, h.stage());
		assertEquals("bg_guanka", ((AtlasRegion) SingleScreen.getInstance().background).name);
		h.quit();
	}

	@Test
	public void everyLevelHasAGoalStarsAndAMapOfItsSize() {
		GameHarness h = GameHarness.start();
		assertEquals(161, Var.levels.length);
		assertNull(Var.levels[0]);
		for (int i = 1; i <= 160; i++) {
			LevelInfo info = Var.levels[i];
			String at = "level " + i;
			assertTrue(at, info.Major >= 1 && info.Major <= 4 && info.Minor >= 0 && info.Minor <= 3);
			assertTrue(at, info.Star[0] > 0 && info.Star[0] < info.Star[1] && info.Star[1] < info.Star[2]);
			assertTrue(at, info.Major != 1 || info.Score == info.Star[0]);
			assertTrue(at, info.Major != 2 || info.Clear > 0 && info.Clear < 100);
			assertTrue(at, info.Major != 3 || info.Stardust > 0);
			assertTrue(at, info.Major != 4 || info.Color != null && info.Color.length == 6);
			assertTrue(at, info.Minor != 1 || info.Time > 0);
			assertTrue(at, info.Minor != 2 || info.Step > 0);
			assertTrue(at, info.Minor != 3 || info.Score > 0);
			// There is one building entry per ten levels: level i uses entry (i - 1) / 10, so
			// levels 1 to 10 use entry 0 and level 160 uses entry 15.
			int bg = Var.kBuildingLevelSequnce[(i - 1) / 10];
			assertTrue(at, bg >= 1 && bg <= 12);

			TiledMap map = new TmxMapLoader().load(GameGlobal.levelFileChooser.choose(i));
			TiledMapTileLayer layer = (TiledMapTileLayer) map.getLayers().get(0);
			assertTrue(at, (layer.getWidth() == 8 || layer.getWidth() == 9) && layer.getHeight() >= 9);
			// the map holds what the goal needs: pet birds (30), or blocks (c, coin block c+10) of each colour
			int[] count = new int[40];
			for (int x = 0; x < layer.getWidth(); x++)
				for (int y = 0; y < layer.getHeight(); y++)
					if (layer.getCell(x, y) != null)
						count[layer.getCell(x, y).getTile().getId()]++;
			assertTrue(at, info.Major != 3 || count[30] >= info.Stardust);
			// For colour 2, for example, the cells with id 2 and id 12 together must reach
			// Color[1].
			for (int c = 1; c <= 6 && info.Major == 4; c++)
				assertTrue(at + " colour " + c, count[c] + count[c + 10] >= info.Color[c - 1]);
			map.dispose();
		}
		for (int i = 1; i < 20; i++)
			assertNotNull("prop " + i, Var.props[i]);
		assertTrue("the brush steps", Var.tutorials.get(41).item.length >= 4);
		h.quit();
	}
}
