/*
 * Scene2d event type that marks button presses and is handled by ButtonListener.
 */
package com.pet.rescue.legend.tapfrenzy.event;

import com.badlogic.gdx.scenes.scene2d.Event;

public class ButtonEvent extends Event{

}
