package com.pet.rescue.legend.tapfrenzy.tile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Tile kinds by map id: 1..6 colour block, 11..16 coin block (colour id-10), 20 lightning,
 * 21 wood box, 22 fixed wood, 23 glass, 30 pet bird, 38 locked aerolite.
 */
public class TileManager {

	/** Whether props may remove this kind. */
	public static boolean beWipe(int id) {
		return id != 23 && id != 30 && id != 38;
	}

	public static Tile create(int id) {
		if (id >= 1 && id <= 6)
			return new BlockTile(id, id);
		if (id >= 11 && id <= 16)
			return new CoinBlockTile(id, id - 10);
		switch (id) {
		case 20:
			return new LightingBlockTile(id);
		case 21:
			return new WoodFakeTile(id);
		case 22:
			return new TransparentWoodTile(id);
		case 23:
			return new TransparentTile(id);
		case 38:
			return new AeroliteTile(id);
		}
		return new Tile(id);
	}

	static TextureRegion region(String atlas, String name, int index) {
		return Resource.getInstance().getAtlas(atlas).findRegion(name, index);
	}
}
