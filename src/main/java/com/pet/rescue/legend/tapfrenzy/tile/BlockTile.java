package com.pet.rescue.legend.tapfrenzy.tile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Plain colour block (colour 1..6); a tap pops its connected same-colour group. */
public class BlockTile extends Tile implements Colorful {
	int color;

	public BlockTile(int id, int color) {
		super(id);
		this.color = color;
	}

	@Override
	public int getcolor() {
		return color;
	}

	@Override
	public void setcolor(int color) {
		this.color = color;
	}

	@Override
	protected TextureRegion region() {
		return TileManager.region("world/first.pack", "block", color);
	}
}
