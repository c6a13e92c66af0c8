package com.pet.rescue.legend.tapfrenzy.tile;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pet.rescue.legend.tapfrenzy.World;

/**
 * One board cell. id is the kind (the map's tile id, see TileManager). status bit 1 = sweeping
 * (fading out, removed by World once faded), bit 4 = wiped by a prop. A plain Tile is a pet bird
 * (stardust): it falls and is collected when it reaches the bottom row.
 */
public class Tile {
	public int id;
	public int status;
	/** drawn offset from the cell in cells, eased back to 0 by World; alpha fades while sweeping */
	public float dx, dy, alpha = 1;

	public Tile(int id) {
		this.id = id;
	}

	public boolean isSweeping() {
		return (status & 1) != 0;
	}

	public void Wipe(World world) {
		status |= 1;
		world.fallFlag = true;
		world.shiftFlag = true;
	}

	/** Fixed tiles keep their cell and hold up the tiles above. */
	public boolean isFixed() {
		return false;
	}

	protected TextureRegion region() {
		return TileManager.region("world/third.pack", "bird", -1);
	}

	public void draw(Batch batch, float x, float y) {
		batch.setColor(1, 1, 1, alpha);
		batch.draw(region(), x, y, 84, 84);
	}
}
