package com.doodleapp.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.doodleapp.animation.xfl.Xfl;

import java.util.HashMap;

/**
 * Stand-in for com.doodleapp.animation.FAnimation (the doodle animation library is not served by
 * any registry): plays an {@link Xfl} with a texture region for each symbol name, scaled to the
 * size asked for. Play modes follow the old libGDX Animation constants (0 normal, 2 loop).
 * Symbols with no region are skipped.
 */
public class FAnimation {
	public static final int NORMAL = 0;
	public static final int LOOP = 2;

	public float frameDuration;
	private final Xfl xfl;
	private final HashMap<String, TextureRegion> regions;
	private final float scaleX, scaleY;
	private final int playMode;

	public FAnimation(Xfl xfl, HashMap<String, TextureRegion> regions, int playMode) {
		this(xfl, regions, xfl.width, xfl.height, playMode);
	}

	public FAnimation(Xfl xfl, HashMap<String, TextureRegion> regions, float width, float height, int playMode) {
		this.xfl = xfl;
		this.regions = regions;
		this.scaleX = width / xfl.width;
		this.scaleY = height / xfl.height;
		this.playMode = playMode;
		this.frameDuration = xfl.frameDuration;
	}

	public int getFrameCount() {
		return xfl.frames.length;
	}

	public boolean isLooping() {
		return playMode == LOOP;
	}

	/** Frame shown after stateTime seconds: wraps when looping, otherwise stays on the last one. */
	public int getFrameIndex(float stateTime) {
		int frame = (int) (stateTime / frameDuration);
		return isLooping() ? frame % getFrameCount() : Math.min(frame, getFrameCount() - 1);
	}

	public boolean isFinished(float stateTime) {
		return !isLooping() && stateTime >= getFrameCount() * frameDuration;
	}

	/** Draws the frame for stateTime with the registration point at (x, y) of the batch's space (y up). */
	public void draw(Batch batch, float x, float y, float stateTime, Color tint) {
		for (Xfl.Placement p : xfl.frames[getFrameIndex(stateTime)]) {
			TextureRegion region = regions.get(p.symbol);
			if (region == null)
				continue;
			float w = p.width * scaleX, h = p.height * scaleY;
			batch.setColor(tint.r, tint.g, tint.b, tint.a * p.alpha);
			batch.draw(region, x + p.x * scaleX, y - p.y * scaleY - h, w / 2, h / 2, w, h, 1, 1, -p.rotation);
		}
	}
}
