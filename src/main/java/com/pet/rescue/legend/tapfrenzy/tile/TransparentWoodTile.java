package com.pet.rescue.legend.tapfrenzy.tile;

/** Fixed wood: a wood box that does not fall and holds up the tiles above; the meteor refuses it. */
public class TransparentWoodTile extends WoodFakeTile {

	public TransparentWoodTile(int id) {
		super(id);
	}

	@Override
	public boolean isFixed() {
		return true;
	}
}
