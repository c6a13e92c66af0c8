package com.pet.rescue.legend.tapfrenzy.tile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Wood box: breaks when a group pops next to it, or under a prop other than the hammer. */
public class WoodFakeTile extends Tile {

	public WoodFakeTile(int id) {
		super(id);
	}

	@Override
	protected TextureRegion region() {
		return TileManager.region("world/wood.atlas", isFixed() ? "wood_fixed" : "wood", -1);
	}
}
