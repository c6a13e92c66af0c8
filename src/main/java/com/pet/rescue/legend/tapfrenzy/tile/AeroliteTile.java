package com.pet.rescue.legend.tapfrenzy.tile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Locked aerolite (id 38): only the magic key, used on one, removes them all. */
public class AeroliteTile extends Tile {

	public AeroliteTile(int id) {
		super(id);
	}

	@Override
	protected TextureRegion region() {
		return TileManager.region("world/third.pack", "aerolite", -1);
	}
}
