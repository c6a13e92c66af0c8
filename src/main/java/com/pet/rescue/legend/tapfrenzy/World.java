package com.pet.rescue.legend.tapfrenzy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.pet.rescue.legend.tapfrenzy.tile.BlockTile;
import com.pet.rescue.legend.tapfrenzy.tile.CoinBlockTile;
import com.pet.rescue.legend.tapfrenzy.tile.Tile;
import com.pet.rescue.legend.tapfrenzy.tile.TileManager;
import com.pet.rescue.legend.tapfrenzy.tile.WoodFakeTile;

/**
 * The board. tiles[col][row], row 0 being the bottom of the whole map; horizon is the tiles row
 * shown at the bottom of the 9 visible rows and follows the top of the pile down as it empties.
 * Local (0,0) is the bottom-left of the visible board, 84 units a cell.
 * status: 6 not ready, 3 playing, 10 tutorial, 8 paused, 9 moves declined, 7 over.
 */
public class World extends Group {
	public static final int[][] dir = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
	public Tile[][] tiles;
	public int Width, Height, horizon, status = 6;
	public int[] color;
	public boolean fallFlag, shiftFlag;
	/** true while wiped tiles fade out; taps and goal checks wait until the board settles */
	public boolean busy;
	TargetAgent agent;
	TiledMap map;
	/** eased offset of the visible window, in rows, after horizon moved */
	float view;
	final IntArray sounds = new IntArray();

	public void setup(TiledMap map, TargetAgent agent) {
		dispose();
		this.map = map;
		this.agent = agent;
		clearChildren();
		TiledMapTileLayer layer = (TiledMapTileLayer) map.getLayers().get(0);
		Width = layer.getWidth();
		Height = layer.getHeight();
		tiles = new Tile[Width][Height];
		IntArray cs = new IntArray();
		for (int x = 0; x < Width; x++)
			for (int y = 0; y < Height; y++) {
				TiledMapTileLayer.Cell cell = layer.getCell(x, y);
				if (cell == null || cell.getTile() == null)
					continue;
				Tile t = tiles[x][y] = TileManager.create(cell.getTile().getId());
				if (t instanceof BlockTile && !cs.contains(((BlockTile) t).getcolor()))
					cs.add(((BlockTile) t).getcolor());
			}
		cs.sort();
		color = cs.toArray();
		status = 6;
		fallFlag = shiftFlag = busy = false;
		horizon = Height;
		moveHorizon();
		view = 0;
		sounds.clear();
		setSize(Width * 84, 756);
		agent.start(this);
	}

	public void Begin() {
		status = 3;
	}

	public boolean inScreen(int x, int y) {
		return x >= 0 && x < Width && y >= horizon && y < horizon + 9 && y < Height;
	}

	/** A tap at a screen row: pops the connected same-colour group of two or more. */
	public boolean onTouchDown(int col, int row) {
		row += horizon;
		if (busy || (status != 3 && status != 10) || !same(col, row, -1))
			return false;
		IntArray group = group(col, row);
		if (group.size < 2)
			return false;
		int coins = 0;
		for (int i = 0; i < group.size; i++) {
			int x = group.get(i) / Height, y = group.get(i) % Height;
			Tile t = tiles[x][y];
			if (t instanceof CoinBlockTile)
				coins++;
			t.Wipe(this);
			for (int[] d : dir)
				if (inScreen(x + d[0], y + d[1]) && tiles[x + d[0]][y + d[1]] instanceof WoodFakeTile
						&& !tiles[x + d[0]][y + d[1]].isSweeping()) {
					tiles[x + d[0]][y + d[1]].Wipe(this);
					pendingPlaySound(38);
				}
		}
		busy = true;
		pendingPlaySound(31);
		agent.updateColor(((BlockTile) tiles[col][row]).getcolor(), group.size);
		agent.pop(group.size, coins);
		return true;
	}

	/** Whether (x,y) is a visible, settled block of colour c (any colour for c = -1). */
	boolean same(int x, int y, int c) {
		if (!inScreen(x, y) || !(tiles[x][y] instanceof BlockTile) || tiles[x][y].isSweeping())
			return false;
		return c == -1 || ((BlockTile) tiles[x][y]).getcolor() == c;
	}

	/** Cells (x * Height + y) of the group connected to (col,row) through dir. */
	IntArray group(int col, int row) {
		int c = ((BlockTile) tiles[col][row]).getcolor();
		IntArray g = new IntArray();
		g.add(col * Height + row);
		for (int i = 0; i < g.size; i++) {
			int x = g.get(i) / Height, y = g.get(i) % Height;
			for (int[] d : dir)
				if (same(x + d[0], y + d[1], c) && !g.contains((x + d[0]) * Height + y + d[1]))
					g.add((x + d[0]) * Height + y + d[1]);
		}
		return g;
	}

	public boolean hasMove() {
		for (int x = 0; x < Width; x++)
			for (int y = horizon; y < Height; y++)
				if (same(x, y, -1)) {
					int c = ((BlockTile) tiles[x][y]).getcolor();
					if (same(x + 1, y, c) || same(x, y + 1, c))
						return true;
				}
		return false;
	}

	/** Visible settled blocks. */
	Array<BlockTile> blocks() {
		Array<BlockTile> bs = new Array<BlockTile>();
		for (int x = 0; x < Width; x++)
			for (int y = horizon; y < Height; y++)
				if (same(x, y, -1))
					bs.add((BlockTile) tiles[x][y]);
		return bs;
	}

	/** The colour of which two visible blocks exist, or 0; a shuffle can make a move only then. */
	int pairColor(Array<BlockTile> bs) {
		int[] n = new int[7];
		for (BlockTile b : bs)
			if (++n[b.getcolor()] == 2)
				return b.getcolor();
		return 0;
	}

	/** Whether a shuffle can leave a move: a colour twice and two neighbouring blocks. */
	public boolean canShuffle() {
		return pairColor(blocks()) != 0 && pair() != null;
	}

	BlockTile[] pair() {
		for (int x = 0; x < Width; x++)
			for (int y = horizon; y < Height; y++)
				if (same(x, y, -1)) {
					if (same(x + 1, y, -1))
						return new BlockTile[] { (BlockTile) tiles[x][y], (BlockTile) tiles[x + 1][y] };
					if (same(x, y + 1, -1))
						return new BlockTile[] { (BlockTile) tiles[x][y], (BlockTile) tiles[x][y + 1] };
				}
		return null;
	}

	/** Deals the visible blocks' colours anew so that at least one move exists when it can. */
	public void Shuffle() {
		Array<BlockTile> bs = blocks();
		IntArray cs = new IntArray();
		for (BlockTile b : bs)
			cs.add(b.getcolor());
		cs.shuffle();
		for (int i = 0; i < bs.size; i++)
			bs.get(i).setcolor(cs.get(i));
		int c = pairColor(bs);
		BlockTile[] p = pair();
		if (hasMove() || c == 0 || p == null)
			return;
		swap(p[0], find(bs, c, null));
		if (p[1].getcolor() != c)
			swap(p[1], find(bs, c, p[0]));
	}

	static BlockTile find(Array<BlockTile> bs, int c, BlockTile not) {
		for (BlockTile b : bs)
			if (b != not && b.getcolor() == c)
				return b;
		return null;
	}

	static void swap(BlockTile a, BlockTile b) {
		int c = a.getcolor();
		a.setcolor(b.getcolor());
		b.setcolor(c);
	}

	public boolean isEmpty() {
		for (Tile[] col : tiles)
			for (Tile t : col)
				if (t != null)
					return false;
		return true;
	}

	/** Tiles fall onto the tile below or onto a fixed tile. */
	void fall() {
		for (int x = 0; x < Width; x++)
			for (int y = 0, w = 0; y < Height; y++) {
				Tile t = tiles[x][y];
				if (t == null)
					continue;
				if (t.isFixed()) {
					w = y + 1;
					continue;
				}
				if (y != w) {
					tiles[x][w] = t;
					tiles[x][y] = null;
					t.dy += y - w;
				}
				w++;
			}
	}

	/** Empty columns close up to the left. */
	void shift() {
		for (int x = 0, w = 0; x < Width; x++) {
			boolean empty = true;
			for (Tile t : tiles[x])
				empty &= t == null;
			if (empty)
				continue;
			if (x != w) {
				Tile[] col = tiles[w];
				tiles[w] = tiles[x];
				tiles[x] = col;
				for (Tile t : tiles[w])
					if (t != null)
						t.dx += x - w;
			}
			w++;
		}
	}

	/** The window follows the top of the pile down, never up. */
	void moveHorizon() {
		int top = 0;
		for (Tile[] col : tiles)
			for (int y = col.length - 1; y >= top; y--)
				if (col[y] != null)
					top = y + 1;
		int h = Math.min(horizon, Math.max(0, top - 9));
		view += h - horizon;
		horizon = h;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (int i = 0; i < sounds.size; i++)
			Resource.getInstance().playSound(sounds.get(i));
		sounds.clear();
		if (tiles == null)
			return;
		float step = delta * 8;
		view = ease(view, step);
		busy = false;
		for (int x = 0; x < Width; x++)
			for (int y = 0; y < Height; y++) {
				Tile t = tiles[x][y];
				if (t == null)
					continue;
				t.dx = ease(t.dx, step);
				t.dy = ease(t.dy, step);
				if (t.isSweeping() && (t.alpha -= delta * 5) <= 0) {
					tiles[x][y] = null;
					if (t instanceof BlockTile)
						agent.wipeBlocks++;
				} else
					busy |= t.isSweeping();
			}
		if (!busy && (fallFlag || shiftFlag)) {
			if (fallFlag)
				fall();
			if (shiftFlag)
				shift();
			fallFlag = shiftFlag = false;
			// a pet bird that reached the bottom row is rescued
			for (int x = 0; x < Width; x++)
				if (tiles[x][0] != null && tiles[x][0].id == 30) {
					tiles[x][0].Wipe(this);
					agent.nStardust++;
					busy = true;
					pendingPlaySound(11);
				}
			moveHorizon();
			agent.refresh();
		}
		agent.update(delta);
	}

	static float ease(float v, float step) {
		return v > 0 ? Math.max(0, v - step) : Math.min(0, v + step);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (tiles != null) {
			for (int x = 0; x < Width; x++)
				for (int y = 0; y < Height; y++) {
					Tile t = tiles[x][y];
					float r = y - horizon + view + (t == null ? 0 : t.dy);
					if (t != null && r > -1 && r < 9)
						t.draw(batch, getX() + (x + t.dx) * 84, getY() + r * 84);
				}
			batch.setColor(Color.WHITE);
		}
		super.draw(batch, parentAlpha);
	}

	/** Queues a sound; each queued id plays once on the next act. */
	public void pendingPlaySound(int soundId) {
		if (!sounds.contains(soundId))
			sounds.add(soundId);
	}

	/** Effect id (25 wave, 26 bomb, 28 cross) at a cell given by tiles row. */
	public void play(int col, int row, int id) {
		flash("effect", id, col, row - horizon);
	}

	public void playForbidden(int col, int row) {
		flash("forbidden", -1, col, row);
		pendingPlaySound(15);
	}

	void flash(String name, int index, int col, int row) {
		Image img = new Image(Resource.getInstance().getAtlas("world/third.pack").findRegion(name, index));
		img.setBounds(col * 84, row * 84, 84, 84);
		img.setOrigin(42, 42);
		img.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.6f, 1.6f, .4f), Actions.fadeOut(.4f)),
				Actions.removeActor()));
		addActor(img);
	}

	public void dispose() {
		if (map != null)
			map.dispose();
		map = null;
	}
}
