package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * One-shot burst of its own copy of a particle effect at the actor's position. It removes itself
 * when the effect is complete.
 */
public class ParticleActor extends Actor {
	private final ParticleEffect effect;

	public ParticleActor(ParticleEffect prototype) {
		effect = new ParticleEffect(prototype);
		effect.start();
		setTouchable(Touchable.disabled);
	}

	/**
	 * Tints every emitter of the effect: colors holds one RGB triplet per timeline point.
	 */
	public static void setColor(ParticleEffect effect, float[] colors, float[] timeline) {
		for (ParticleEmitter emitter : effect.getEmitters()) {
			emitter.getTint().setColors(colors);
			emitter.getTint().setTimeline(timeline);
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.setPosition(getX(), getY());
		effect.update(delta);
		if (effect.isComplete()) {
			remove();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}
}
