/*
 * Single-method callback through which an implementer handles a back-key press.
 */
package com.pet.rescue.legend.tapfrenzy;

public interface BackKeyProcessor {
	public void handleBackKey();
}
