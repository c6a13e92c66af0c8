package com.pet.rescue.legend.tapfrenzy.tile;

import com.badlogic.gdx.graphics.g2d.Batch;

/** A colour block carrying a coin: popped or wiped, it gives one coin. */
public class CoinBlockTile extends BlockTile {

	public CoinBlockTile(int id, int color) {
		super(id, color);
	}

	@Override
	public void draw(Batch batch, float x, float y) {
		super.draw(batch, x, y);
		batch.draw(TileManager.region("world/second.pack", "coin", -1), x + 22, y + 22, 40, 40);
	}
}
