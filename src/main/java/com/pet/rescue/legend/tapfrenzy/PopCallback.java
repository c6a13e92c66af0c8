package com.pet.rescue.legend.tapfrenzy;

/**
 * Result of a dialog or an effect: true when what was asked for happened.
 */
public interface PopCallback {
	public void onComplete(boolean result);
}
