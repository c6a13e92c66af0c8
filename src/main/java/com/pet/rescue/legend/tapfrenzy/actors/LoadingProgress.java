/*
 * Holds a progress value set by its owner and draws it as a background region stretched over the
 * whole actor, with the fill region on top scaled to the share done.
 */
package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Progress bar: the background stretched over the bar, the fill over the part done (0..1).
 */
public class LoadingProgress extends Actor {
	private final TextureRegion bg, fill;
	private float progress;

	public LoadingProgress(TextureRegion bg, TextureRegion fill, float width, float height) {
		this.bg = bg;
		this.fill = fill;
		setSize(width, height);
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void reset() {
		progress = 0;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(bg, getX(), getY(), getWidth(), getHeight());
		// Fill width is capped at the full bar: with width 400, progress 0.25 draws 100 units and
		// 1.5 draws 400.
		batch.draw(fill, getX(), getY(), getWidth() * Math.min(1, progress), getHeight());
	}
}
