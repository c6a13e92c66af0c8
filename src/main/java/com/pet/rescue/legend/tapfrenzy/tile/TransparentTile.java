package com.pet.rescue.legend.tapfrenzy.tile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Glass: fixed and unbreakable; it holds up the tiles above. */
public class TransparentTile extends Tile {

	public TransparentTile(int id) {
		super(id);
	}

	@Override
	public boolean isFixed() {
		return true;
	}

	@Override
	protected TextureRegion region() {
		return TileManager.region("world/third.pack", "transparent", -1);
	}
}
