/*
 * Plays real levels on the GameStage reached through the level-select loader and checks how the
 * board reacts: pops and refused singles, moves and score, success and stars, the out-of-moves
 * offer and failure, the no-move shuffle, each prop's effect, a timed level, the spin slot and
 * tutorial steps. Board geometry comes from World: cells are 84 units square, tiles are indexed
 * [col][row], and w.horizon is added to turn one of the 9 visible screen rows into a board row.
 * World.status is read as a state: 6 while the goal banner shows, 3 when play is possible, 8 for
 * the out-of-moves offer or the shuffle, 10 during a tutorial step.
 */
package com.pet.rescue.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.pet.rescue.legend.loader.LevelSelect2GameLoader;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.World;
import com.pet.rescue.legend.tapfrenzy.dialog.ContinueGameDialog1;
import com.pet.rescue.legend.tapfrenzy.dialog.GameFailDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.GameSuccessDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.SuccessDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.TargetDialog;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.tile.AeroliteTile;
import com.pet.rescue.legend.tapfrenzy.tile.BlockTile;
import com.pet.rescue.legend.tapfrenzy.tile.LightingBlockTile;
import com.pet.rescue.legend.tapfrenzy.tile.Tile;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Playing a level: taps, goals, the out-of-moves offer, shuffle and props, from the real start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class BoardTest {
	/**
	 * JUnit builds a new instance for each test method, so every test gets its own started
	 * harness, and quit runs on the current one afterwards.
	 */
	GameHarness h = GameHarness.start();
	GameStage s;
	World w;

	@After
	public void quit() {
		h.quit();
	}

	/** Enters level n as level select does (a passed level: no tutorial) and lets the goal banner go. */
	void level(int n) {
		GameGlobal.pref.setCurrentLevel(n + 1);
		Var.levelId = n;
		SingleScreen.getInstance().loading(new LevelSelect2GameLoader());
		// The loader reads Var.levelId; the loop polls up to 20 half-seconds, 10 s in all, for the
		// game stage to replace the current one.
		for (int i = 0; i < 20 && !(h.stage() instanceof GameStage); i++)
			h.waitSeconds(.5f);
		s = (GameStage) h.stage();
		w = s.world;
		assertTrue(h.screen(), h.dialogs().get(0) instanceof TargetDialog);
		assertEquals(6, w.status);
		h.waitSeconds(3);
		assertEquals(h.screen(), 3, w.status);
	}

	Vector2 at(int col, int row) {
		// Cell centre in stage units, converted for the tap: col 2, row 1 is at (x + 2·84 + 42, y
		// + 1·84 + 42) = (x + 210, y + 126).
		return s.stageToScreenCoordinates(new Vector2(w.getX() + col * 84 + 42, w.getY() + row * 84 + 42));
	}

	void tapCell(int col, int row) {
		h.tap(at(col, row).x, at(col, row).y);
		// Two frames let the tap be handled before the caller asserts.
		h.frames(2);
	}

	/** First visible tile of kind k (col, screen row), or null. */
	int[] find(Class<?> k) {
		// Scans column by column, so the leftmost match, lowest screen row first, is returned.
		for (int x = 0; x < w.Width; x++)
			for (int y = 0; y < 9; y++)
				if (w.inScreen(x, y + w.horizon) && k.isInstance(w.tiles[x][y + w.horizon]))
					return new int[] { x, y };
		return null;
	}

	int color(int col, int row) {
		// Off-screen and non-block cells give -1 and colours are positive, so a neighbour past an
		// edge never matches.
		Tile t = w.inScreen(col, row + w.horizon) ? w.tiles[col][row + w.horizon] : null;
		return t instanceof BlockTile ? ((BlockTile) t).getcolor() : -1;
	}

	/** First visible block (col, screen row) whose group is at least 2 (or exactly 1). */
	int[] cell(boolean group) {
		for (int x = 0; x < w.Width; x++)
			for (int y = 0; y < 9; y++) {
				int c = color(x, y);
				// A block is grouped when any of its four neighbours shares its colour;
				// group=false finds a lone block that cannot be popped.
				boolean g = c > 0 && (color(x + 1, y) == c || color(x - 1, y) == c || color(x, y + 1) == c
						|| color(x, y - 1) == c);
				if (c > 0 && g == group)
					return new int[] { x, y };
			}
		return null;
	}

	@Test
	public void tapPopsAGroupCountsAMoveAndScoresASingleRefuses() {
		level(1);
		int[] one = cell(false), two = cell(true);
		// A lone block is refused: moves stay at 20 and it does not start sweeping.
		tapCell(one[0], one[1]);
		assertEquals(20, s.getAgent().nStep);
		assertFalse(w.tiles[one[0]][one[1] + w.horizon].isSweeping());
		tapCell(two[0], two[1]);
		assertEquals(19, s.getAgent().nStep);
		assertTrue(s.getAgent().Score > 0);
		assertNotNull(h.screen(), h.find("Moves: 19"));
		h.waitSeconds(1);
		assertTrue(w.tiles[two[0]][two[1]] == null || !w.tiles[two[0]][two[1]].isSweeping());
		assertTrue(s.getAgent().wipeBlocks >= 2);

		// a restart stores the level's rescued birds before it counts anew
		int birds = GameGlobal.pref.getStardusts();
		// init() adds nStardust to the stored stardusts before resetting, so the 2 set here must
		// raise the total by exactly 2.
		s.getAgent().nStardust = 2;
		s.init();
		assertEquals(birds + 2, GameGlobal.pref.getStardusts());
	}

	@Test
	public void reachingTheGoalEndsInSuccessWithStarsByScore() {
		level(1);
		int stars = GameGlobal.pref.getStars();
		s.getAgent().nStep = 1;
		s.getAgent().Score = 1500 - 40; // a pop of 2..7 blocks lands between star 2 and star 3 (2000)
		int[] two = cell(true);
		tapCell(two[0], two[1]);
		h.waitSeconds(8);
		assertTrue(h.screen(), h.dialogs().get(0) instanceof GameSuccessDialog);
		// Level 1 was already passed (current level set to 2), so winning it leaves the current
		// level at 2 while stars are still added.
		assertEquals(2, GameGlobal.pref.getCurrentLevel());
		// Three stars if the pop carried the score to 2000 or more, otherwise two.
		assertEquals(stars + (s.getAgent().Score >= 2000 ? 3 : 2), GameGlobal.pref.getStars());
	}

	@Test
	public void aTotalClearDrawsItsFireworks() {
		level(4); // the last of the four nebulas meets its colour goal and empties the board
		// Nebula (prop 3) clears every block of the tapped colour; these four colours in this
		// order empty level 4's board, and each pass taps the last matching cell in scan order.
		for (int colour : new int[] { 4, 6, 1, 3 }) {
			int[] c = null;
			for (int x = 0; x < w.Width; x++)
				for (int y = 0; y < 9; y++)
					c = color(x, y) == colour ? new int[] { x, y } : c;
			Var.prop = 3;
			tapCell(c[0], c[1]);
			h.waitSeconds(1);
		}
		h.waitSeconds(2.5f); // the "100% Clear!" banner comes first
		int[] sprites = { 0 };
		// The override counts each sprite submitted instead of rendering it, so visible fireworks
		// show up as a positive count.
		SpriteBatch batch = new SpriteBatch() {
			@Override
			public void draw(Texture texture, float[] spriteVertices, int offset, int count) {
				sprites[0]++;
			}
		};
		// Steps at most 600 frames while the success dialog stays on top, drawing only its visible
		// fireworks each frame.
		for (int i = 0; i < 600 && h.dialogs().get(0) instanceof SuccessDialog; i++, h.frames(1)) {
			batch.begin();
			for (Actor a : h.dialogs().get(0).getChildren())
				if (a instanceof SuccessDialog.Fireworks && a.isVisible())
					a.draw(batch, 1); // as the stage draws its children
			batch.end();
		}
		assertTrue(h.screen(), sprites[0] > 0);
	}

	void winAndTap(String button) {
		s.getAgent().nStep = 1;
		// Starts from the third star threshold, so one pop on the last move wins the level.
		s.getAgent().Score = Var.levels[Var.levelId].Star[2];
		int[] two = cell(true);
		tapCell(two[0], two[1]);
		h.waitSeconds(8);
		assertTrue(h.screen(), h.dialogs().get(0) instanceof GameSuccessDialog);
		h.tapActor(h.find(button));
		h.waitSeconds(2);
		assertEquals(h.screen(), "GamePrepareDialog", h.dialogs().get(0).getClass().getSimpleName());
	}

	@Test
	public void resultsPanelReplayAndNextOpenThePrepareDialogOnEveryWin() {
		level(5);
		// Retry keeps level 5; after playing it, next moves the selection to level 6.
		winAndTap("btn_pub_retry");
		assertEquals(5, Var.levelId);
		h.tapActor(h.find("btn_orange_play"));
		h.waitSeconds(5);
		winAndTap("btn_orange_next");
		assertEquals(6, Var.levelId);
	}

	@Test
	public void outOfMovesOffersMoreAndDeclinedFailsAndCostsALife() {
		level(2); // half the board to clear: one pop does not end it
		AtEveryFiveActivity.adsCounter = 0; // the next level end is one that shows an interstitial
		int lives = GameGlobal.pref.getLifes();
		s.getAgent().nStep = 1;
		int[] two = cell(true);
		tapCell(two[0], two[1]);
		h.waitSeconds(1);
		assertTrue(h.screen(), h.dialogs().get(0) instanceof ContinueGameDialog1);
		// Status 8 while the more-moves offer is up; back declines it.
		assertEquals(8, w.status);
		h.back();
		h.waitSeconds(6);
		assertTrue(h.screen(), h.dialogs().get(0) instanceof GameFailDialog);
		// Declining leads to the fail dialog and takes one life; the interstitial is logged once
		// after the main looper runs.
		assertEquals(lives - 1, GameGlobal.pref.getLifes());
		ShadowLooper.idleMainLooper();
		assertEquals(1, AndroidSideTest.logs("Adunion", "interstitial shown"));
	}

	@Test
	public void noMoveLeftShufflesBehindTheBanner() {
		level(2);
		// Colours 1 + (x + y) % 2 form a checkerboard, so no two neighbours match, no move exists,
		// and the shuffle starts.
		for (int x = 0; x < w.Width; x++)
			for (int y = 0; y < w.Height; y++)
				if (w.tiles[x][y] instanceof BlockTile)
					((BlockTile) w.tiles[x][y]).setcolor(1 + (x + y) % 2);
		h.frames(3);
		assertEquals(8, w.status);
		assertNotNull(h.screen(), h.find("No-Possible-Move!--Shuffle!"));
		h.waitSeconds(3);
		assertEquals(3, w.status);
		assertTrue(w.hasMove());
	}

	/** Uses prop p at (col,row) and returns how many blocks were wiped. */
	int prop(int p, int col, int row) {
		int before = s.getAgent().wipeBlocks, steps = s.getAgent().nStep;
		Var.prop = p;
		tapCell(col, row);
		h.waitSeconds(3);
		// The expected count drops by one only when the level's Minor is 2; otherwise the move
		// count stays unchanged.
		assertEquals("a prop costs a move", steps - (Var.levels[Var.levelId].Minor == 2 ? 1 : 0), s.getAgent().nStep);
		// Using or refusing a prop resets Var.prop to 0.
		assertEquals(0, Var.prop);
		return s.getAgent().wipeBlocks - before;
	}

	@Test
	public void propsDoTheirBoardEffect() {
		level(2);
		// Level 2 counts: hammer wipes 1 block and bomb 9, as many as a 3×3 square; init() refills
		// the board between groups.
		assertEquals("hammer", 1, prop(2, 4, 4));
		assertEquals("bomb", 9, prop(4, 4, 4));
		s.init();
		h.waitSeconds(3);
		// Light wave wipes a full row of w.Width blocks; cross wipes that row plus 8, the other
		// cells of a 9-row column.
		assertEquals("light wave", w.Width, prop(7, 4, 8));
		assertEquals("meteor", 8, prop(1, 0, 4));
		s.init();
		h.waitSeconds(3);
		assertEquals("cross", w.Width + 8, prop(11, 4, 8));
		// Nebula is expected to wipe every visible block sharing the colour of cell (0,0).
		int c = color(0, 0), n = 0;
		for (int x = 0; x < w.Width; x++)
			for (int y = 0; y < 9; y++)
				n += color(x, y) == c ? 1 : 0;
		assertEquals("nebula", n, prop(3, 0, 0));
		s.init();
		h.waitSeconds(3);
		c = color(3, 3);
		prop(12, 3, 3);
		// Colour flip (12) changes the tapped cell's colour; colour bomb (13) then paints its four
		// neighbours in the tapped colour.
		assertNotEquals("colour flip", c, color(3, 3));
		c = color(3, 3);
		prop(13, 3, 3);
		h.waitSeconds(1);
		assertTrue("colour bomb", color(2, 3) == c && color(4, 3) == c && color(3, 4) == c && color(3, 2) == c);
	}

	@Test
	public void clampMagicKeyAndBrushAndTheClockOnATimedLevel() {
		level(60);
		h.waitSeconds(2);
		// After 2 seconds of play the remaining time must have dropped below 65, which shows the
		// clock counts down.
		assertTrue("seconds count down while playing", s.getAgent().nTime < 65);
		int[] c = find(LightingBlockTile.class);
		prop(6, c[0], c[1]);
		assertNull("clamp", find(LightingBlockTile.class));
		c = find(AeroliteTile.class);
		prop(9, c[0], c[1]);
		assertNull("magic key", find(AeroliteTile.class));
		// Brush (prop 10) is dragged across four blocks in a row; the three after the first take
		// its colour, and only the first such row found is tried.
		for (int y = 0; y < 9; y++)
			for (int x = 0; x + 3 < w.Width; x++)
				if (color(x, y) > 0 && color(x + 1, y) > 0 && color(x + 2, y) > 0 && color(x + 3, y) > 0) {
					int col = color(x, y);
					Var.prop = 10;
					h.drag(at(x, y).x, at(x, y).y, at(x + 3, y).x, at(x + 3, y).y);
					h.frames(2);
					assertTrue("brush", color(x + 1, y) == col && color(x + 2, y) == col && color(x + 3, y) == col);
					assertEquals(0, Var.prop);
					return;
				}
	}

	@Test
	public void theEmptySpinSlotDropsTheChosenBoosterBeforeTheWheel() {
		// Enables slot 1 and stocks 3 of prop 2; tapping slot 0 chooses the hammer, then slot 3
		// opens the lottery dialog.
		GameGlobal.pref.setSlot1(true);
		GameGlobal.pref.setProp(2, 3);
		level(2);
		Var.lottery = -1;
		h.tapActor(s.mPropertyGroup.getProperty(0));
		assertEquals(2, Var.prop);
		h.tapActor(s.mPropertyGroup.getProperty(3));
		assertEquals(h.screen(), "LotteryDialog", h.dialogs().get(0).getClass().getSimpleName());
		h.back();
		h.waitSeconds(1);
		assertEquals("the hammer is no longer chosen", 0, Var.prop);
	}

	/** The booster step of a tutorial holds all the button's listeners and gives each back once. */
	@Test
	public void aTutorialStepHoldsTheButtonsListenersAndGivesEachBackOnce() {
		// level, prop slot (-1: the spin button)
		for (int[] step : new int[][] { { 3, 0 }, { 13, 3 }, { 19, -1 } }) {
			h = GameHarness.start();
			GameGlobal.pref.setSlot1(true);
			GameGlobal.pref.setCurrentLevel(step[0]);
			Var.levelId = step[0];
			SingleScreen.getInstance().loading(new LevelSelect2GameLoader());
			for (int i = 0; i < 20 && !(h.stage() instanceof GameStage); i++)
				h.waitSeconds(.5f);
			s = (GameStage) h.stage();
			// A slot of -1 selects the spin button btnChange instead of a prop slot.
			Actor button = step[1] < 0 ? s.mPropertyGroup.btnChange : s.mPropertyGroup.getProperty(step[1]);
			// An extra listener ensures more than one is held; own is a copy of the listeners
			// taken before the step starts.
			button.addListener(new ClickListener());
			Array<EventListener> own = new Array<EventListener>(button.getListeners());
			for (int i = 0; i < 20 && s.world.status != 10; i++)
				h.waitSeconds(.5f);
			// During the step the button has no listeners; one tap must restore exactly the
			// original ones, same order and none twice, as Array equality checks.
			assertEquals(h.screen(), 0, button.getListeners().size);
			h.tapActor(button);
			assertEquals("level " + step[0], own, button.getListeners());
		}
	}

	@Test
	public void propOnACellItRefusesPlaysTheForbiddenFeedback() {
		level(2);
		Var.prop = 6; // the clamp wants a lightning block
		tapCell(3, 3);
		assertEquals(0, Var.prop);
		// The refused prop uses no move and shows an actor named forbidden.
		assertEquals(20, s.getAgent().nStep);
		assertNotNull(h.screen(), h.find("forbidden"));
	}

	/**
	 * Fails with message m when the two ints are equal.
	 */
	static void assertNotEquals(String m, int a, int b) {
		assertFalse(m, a == b);
	}
}
