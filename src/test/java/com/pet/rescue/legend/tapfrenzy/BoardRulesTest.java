/*
 * Unit tests of World on hand-built tile maps, with no stage. world turns rows of tile ids into a
 * map and wires in a TargetAgent that only adds popped tiles to pops, and settle advances time.
 * Tests tap cells with onTouchDown and read tiles and agent counters; the last test checks goal
 * rules on a TargetAgent alone.
 */
package com.pet.rescue.legend.tapfrenzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;
import com.pet.rescue.legend.tapfrenzy.tile.BlockTile;

import org.junit.Test;

/** The board's rules on small maps, with an agent that only counts (no stage). */
public class BoardRulesTest {
	/**
	 * Holds the sum of n over every pop call; JUnit makes a new instance for each test, so it
	 * starts at 0.
	 */
	int pops;

	/** rows top first, ids as in the level maps, 0 empty */
	World world(String... rows) {
		// The first row's token count sets the width, so every row must be that long. Row r lands
		// at y = rows.length - 1 - r, which makes y 0 the bottom, and a 0 token leaves the cell
		// null.
		String[] first = rows[0].trim().split(" +");
		TiledMapTileLayer layer = new TiledMapTileLayer(first.length, rows.length, 84, 84);
		for (int r = 0; r < rows.length; r++) {
			String[] ids = rows[r].trim().split(" +");
			for (int c = 0; c < ids.length; c++)
				if (!ids[c].equals("0")) {
					StaticTiledMapTile t = new StaticTiledMapTile(new TextureRegion());
					t.setId(Integer.parseInt(ids[c]));
					layer.setCell(c, rows.length - 1 - r, new TiledMapTileLayer.Cell().setTile(t));
				}
		}
		TiledMap map = new TiledMap();
		map.getLayers().add(layer);
		World w = new World();
		w.setup(map, new TargetAgent(null) {
			void start(World world) {
				this.world = world;
			}

			void pop(int n, int coins) {
				pops += n;
			}

			void refresh() {
			}

			void update(float delta) {
			}
		});
		w.Begin();
		return w;
	}

	/** Runs the board until wiped tiles are gone and the rest has fallen. */
	static void settle(World w) {
		// Twenty steps of 0.05 s give one second of board time, with the sound list cleared before
		// each step.
		for (int i = 0; i < 20; i++) {
			w.sounds.clear();
			w.act(0.05f);
		}
	}

	static int color(World w, int x, int y) {
		return ((BlockTile) w.tiles[x][y]).getcolor();
	}

	@Test
	public void tapPopsTheConnectedGroupOnlyAndTilesFallAndCloseUp() {
		// The bottom row, y 0, is 2 4 1. The 1s at (0,1), (1,1) and (1,2) are the only group, so
		// the 2 from (0,2) falls to (0,1). Popping column 0's two 2s then shifts columns 1 and 2
		// left, for 3 + 2 = 5 wiped.
		World w = world("2 1 3", "1 1 3", "2 4 1");
		assertFalse("a single block refuses", w.onTouchDown(0, 2));
		assertFalse("diagonal is not connected", w.onTouchDown(2, 0));
		assertTrue(w.onTouchDown(1, 1));
		assertEquals(3, pops);
		assertTrue(w.tiles[0][1].isSweeping() && w.tiles[1][2].isSweeping() && !w.tiles[2][0].isSweeping());
		assertFalse("no tap while the board is busy", w.onTouchDown(2, 1));
		settle(w);
		assertEquals(2, color(w, 0, 1));
		assertNull(w.tiles[0][2]);
		assertEquals(4, color(w, 1, 0));
		assertNull(w.tiles[1][1]);
		assertTrue(w.onTouchDown(0, 0));
		settle(w);
		assertEquals("the emptied column closes up", 4, color(w, 0, 0));
		assertEquals(3, color(w, 1, 2));
		assertNull(w.tiles[2][0]);
		assertEquals(5, w.agent.wipeBlocks);
	}

	@Test
	public void shuffleComesOnlyWhenItCanLeaveAMove() {
		// The checkerboard has no move but holds three tiles of each colour, so a shuffle can pair
		// them; four distinct colours never can.
		World w = world("1 2 1", "2 1 2");
		assertFalse(w.hasMove());
		assertTrue(w.canShuffle());
		w.Shuffle();
		assertTrue(w.hasMove());
		assertFalse(world("1 2", "3 4").canShuffle());
	}

	@Test
	public void windowFollowsThePileDown() {
		World w = world("1 2", "1 2", "1 2", "1 2", "1 2", "1 2", "1 2", "1 2", "1 2", "1 2", "1 2");
		assertEquals(2, w.horizon);
		assertFalse(w.inScreen(0, 1));
		assertTrue(w.onTouchDown(0, 0));
		assertEquals("only visible tiles pop", 9, pops);
		settle(w);
		assertEquals(2, w.horizon);
		assertTrue(w.onTouchDown(1, 8));
		settle(w);
		assertEquals(0, w.horizon);
		assertEquals(1, color(w, 0, 1));
	}

	@Test
	public void woodBreaksBesideAPopAndABirdIsRescuedAtTheBottom() {
		// Tapping the 2 at (1,0) also sweeps the id-21 tile beside it. The bird at (2,1) then
		// falls to the bottom row, is counted in nStardust and is removed.
		World w = world("1 1 30", "21 2 2");
		assertTrue(w.onTouchDown(1, 0));
		assertTrue(w.tiles[0][0].isSweeping());
		settle(w);
		assertEquals(1, w.agent.nStardust);
		assertNull(w.tiles[2][0]);
		assertEquals(1, color(w, 0, 0));
	}

	@Test
	public void goalsPerMajorAndMinor() {
		TargetAgent a = new TargetAgent(null);
		a.info = new LevelInfo(1, 2, 1000, 20, 1, 0, 4, 0, 1, 2, 3);
		a.Score = 999;
		assertFalse(a.goalMainFinish());
		a.Score = 1000;
		assertTrue(a.goalMainFinish() && a.goalSecFinish());
		a.info = new LevelInfo(2, 3, 50, 700, 0, 0, 4, 0, 1, 2, 3);
		a.blocks = 10;
		a.wipeBlocks = 4;
		assertFalse(a.goalMainFinish());
		a.wipeBlocks = 5;
		assertTrue(a.goalMainFinish());
		a.Score = 600;
		assertFalse("Minor 3 wants the score too", a.goalSecFinish());
		a.info = new LevelInfo(3, 2, 2, 20, 1, 0, 4, 0, 1, 2, 3);
		a.nStardust = 1;
		assertFalse(a.goalMainFinish());
		a.nStardust = 2;
		assertTrue(a.goalMainFinish());
		a.info = new LevelInfo(4, 2, 3, 20, 1, 0, 4, 0, 1, 2, 3, 2, 0, 1, 0, 0, 0);
		a.updateColor(1, 2);
		a.updateColor(2, 5);
		assertFalse(a.goalMainFinish());
		a.updateColor(3, 1);
		assertTrue(a.goalMainFinish());
	}
}
