package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Dimming backdrop under a dialog. It always covers the whole stage, wherever its parent sits;
 * its bounds only decide where it takes touches. Default colour: black at 60 %.
 */
public class Mask extends Actor {
	private final TextureRegion white = Resource.getInstance().getTextureRegion(1, "bg_mask");
	private final Vector2 origin = new Vector2();

	public Mask() {
		setColor(0, 0, 0, 0.6f);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (getStage() == null) {
			return;
		}
		getParent().stageToLocalCoordinates(origin.set(0, 0));
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(white, origin.x, origin.y, getStage().getWidth(), getStage().getHeight());
		batch.setColor(Color.WHITE);
	}
}
