package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Banner of size width x height showing a high-resolution region drawn at the given scale
 * (720 / 1248 for a 1248-wide region), centred in the banner.
 */
public class ADWallActor extends Actor {
	private final TextureRegion region;
	private final float scale;

	public ADWallActor(TextureRegion region, float width, float height, float scale) {
		this.region = region;
		this.scale = scale;
		setSize(width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float w = region.getRegionWidth() * scale;
		float h = region.getRegionHeight() * scale;
		batch.draw(region, getX() + (getWidth() - w) / 2, getY() + (getHeight() - h) / 2, w, h);
		batch.setColor(Color.WHITE);
	}
}
