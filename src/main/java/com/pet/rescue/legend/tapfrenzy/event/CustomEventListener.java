/*
 * Callback contract for objects that react to a CustomEvent and return a boolean.
 */
package com.pet.rescue.legend.tapfrenzy.event;

public interface CustomEventListener {
	public boolean handle(CustomEvent event);
}
