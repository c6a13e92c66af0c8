package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Panel stored as its left half: draws the region and its mirror to the right, and reports the
 * whole drawn size, so tables laid over it fit.
 */
public class HalfImage extends Actor {
	private final TextureRegion region;

	public HalfImage(TextureRegion region) {
		this.region = region;
		setSize(region.getRegionWidth() * 2, region.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float half = getWidth() / 2;
		batch.draw(region, getX(), getY(), half, getHeight());
		batch.draw(region, getX() + getWidth(), getY(), -half, getHeight());
		batch.setColor(Color.WHITE);
	}
}
