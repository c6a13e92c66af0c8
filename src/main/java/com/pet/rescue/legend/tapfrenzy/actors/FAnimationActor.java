package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.doodleapp.animation.FAnimation;

import java.util.ArrayList;

/**
 * Plays an FAnimation from the moment it is built, with its registration point at (x, y). The
 * listeners hear every frame index reached (none is skipped on a long frame) and, once, the end of
 * a non-looping animation; a looping one plays until removed.
 */
public class FAnimationActor extends Actor {
	public FAnimation animation;
	private final ArrayList<AnimationListener> listeners = new ArrayList<AnimationListener>();
	private final Color tint = new Color();
	private float stateTime;
	private int lastFrame = -1;
	private boolean ended;

	public FAnimationActor(FAnimation animation, float x, float y, float width, float height) {
		this.animation = animation;
		setBounds(x, y, width, height);
	}

	public void addListener(AnimationListener listener) {
		listeners.add(listener);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (ended)
			return;
		stateTime += delta;
		int frame = (int) (stateTime / animation.frameDuration);
		if (!animation.isLooping())
			frame = Math.min(frame, animation.getFrameCount() - 1);
		for (int f = lastFrame + 1; f <= frame; f++)
			for (int i = 0; i < listeners.size(); i++)
				listeners.get(i).onKeyFrame(animation.isLooping() ? f % animation.getFrameCount() : f);
		lastFrame = frame;
		if (animation.isFinished(stateTime)) {
			ended = true;
			for (int i = 0; i < listeners.size(); i++)
				listeners.get(i).onAnimationEnd();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		tint.set(getColor()).a *= parentAlpha;
		animation.draw(batch, getX(), getY(), stateTime, tint);
	}
}
