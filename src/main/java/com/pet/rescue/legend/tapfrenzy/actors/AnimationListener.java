package com.pet.rescue.legend.tapfrenzy.actors;

/**
 * Told by FAnimationActor of each frame its animation reaches and of the end of a non-looping
 * animation.
 */
public interface AnimationListener {
	public void onAnimationEnd();

	public void onKeyFrame(int frameCnt);
}
