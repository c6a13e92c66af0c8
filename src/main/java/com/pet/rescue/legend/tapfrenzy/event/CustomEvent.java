/*
 * Base scene2d event type for the game's own custom events.
 */
package com.pet.rescue.legend.tapfrenzy.event;

import com.badlogic.gdx.scenes.scene2d.Event;

public class CustomEvent extends Event {
}
