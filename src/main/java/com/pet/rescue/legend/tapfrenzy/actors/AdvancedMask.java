package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.FloatArray;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Tutorial mask: darkens the whole stage at the given alpha except inside the visible rectangles
 * (stage coordinates). It never handles input, so touches pass up to the tutorial dialog.
 */
public class AdvancedMask extends Actor {
	private final TextureRegion white = Resource.getInstance().getTextureRegion(1, "bg_mask");
	private final float alpha;
	private Rectangle[] rects = new Rectangle[0];
	private final FloatArray xs = new FloatArray();
	private final FloatArray ys = new FloatArray();

	public AdvancedMask(float alpha) {
		this.alpha = alpha;
	}

	public void setVisibleRects(Rectangle... rects) {
		this.rects = rects;
	}

	/**
	 * Cuts the stage along every rectangle edge and fills each cell that no rectangle covers.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (getStage() == null) {
			return;
		}
		xs.clear();
		ys.clear();
		xs.add(0);
		xs.add(getStage().getWidth());
		ys.add(0);
		ys.add(getStage().getHeight());
		for (Rectangle r : rects) {
			xs.add(r.x);
			xs.add(r.x + r.width);
			ys.add(r.y);
			ys.add(r.y + r.height);
		}
		xs.sort();
		ys.sort();
		batch.setColor(0, 0, 0, alpha * parentAlpha);
		for (int i = 0; i < xs.size - 1; i++) {
			for (int j = 0; j < ys.size - 1; j++) {
				float w = xs.get(i + 1) - xs.get(i);
				float h = ys.get(j + 1) - ys.get(j);
				if (w > 0 && h > 0 && !covered(xs.get(i) + w / 2, ys.get(j) + h / 2)) {
					batch.draw(white, xs.get(i), ys.get(j), w, h);
				}
			}
		}
		batch.setColor(Color.WHITE);
	}

	private boolean covered(float x, float y) {
		for (Rectangle r : rects) {
			if (r.contains(x, y)) {
				return true;
			}
		}
		return false;
	}
}
