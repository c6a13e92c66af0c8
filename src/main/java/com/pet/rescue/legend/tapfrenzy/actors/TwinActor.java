package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a region and a mirrored copy beside it (to the right when flipX, above when flipY). Its
 * size is that of the region alone, so callers centre it with stageWidth / 2 - getWidth().
 */
public class TwinActor extends Actor {
	private final TextureRegion region;
	private final boolean flipX;
	private final boolean flipY;

	public TwinActor(TextureRegion region, boolean flipX, boolean flipY) {
		this.region = region;
		this.flipX = flipX;
		this.flipY = flipY;
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float w = getWidth();
		float h = getHeight();
		batch.draw(region, getX(), getY(), w, h);
		// A negative size mirrors the copy that ends at twice the width or height.
		batch.draw(region, flipX ? getX() + 2 * w : getX(), flipY ? getY() + 2 * h : getY(),
				flipX ? -w : w, flipY ? -h : h);
		batch.setColor(Color.WHITE);
	}
}
