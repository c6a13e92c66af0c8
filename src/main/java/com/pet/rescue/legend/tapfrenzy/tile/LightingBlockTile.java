package com.pet.rescue.legend.tapfrenzy.tile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Lightning block: no colour; bombs, meteors, waves and the clamp remove it, the hammer cannot. */
public class LightingBlockTile extends Tile {

	public LightingBlockTile(int id) {
		super(id);
	}

	@Override
	protected TextureRegion region() {
		return TileManager.region("world/second.pack", "lighting", -1);
	}
}
