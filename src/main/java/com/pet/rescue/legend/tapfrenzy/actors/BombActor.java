package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Bomb blast over the 3x3 tiles around the tile at its position: a flash that grows from the
 * centre and fades over DURATION seconds. The caller times the wipe from getDuration().
 */
public class BombActor extends Actor {
	private static final float DURATION = 0.8f;
	private final TextureRegion fire = Resource.getInstance().getTextureRegion(2, "pic_bomb_fire");
	private float time;

	public BombActor() {
		setSize(84, 84);
		setTouchable(Touchable.disabled);
	}

	public float getDuration() {
		return DURATION;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		time += delta;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float p = Math.min(time / DURATION, 1f);
		float size = 84 + 168 * p;
		batch.setColor(1, 1, 1, (1 - p * 0.7f) * parentAlpha);
		batch.draw(fire, getX() + 42 - size / 2, getY() + 42 - size / 2, size, size);
		batch.setColor(1, 1, 1, 1);
	}
}
