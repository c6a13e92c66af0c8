/*
 * Filters scene2d events so that only ButtonEvents go to the overridable handle. By default that
 * handle consumes them, and every other event returns false.
 */
package com.pet.rescue.legend.tapfrenzy.event;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public class ButtonListener implements EventListener{

	@Override
	public boolean handle(Event event) {
		if(!(event instanceof ButtonEvent)){
			return false;
		}
		return handle((ButtonEvent)event);
	}
	
	public boolean handle(ButtonEvent event){
		return true;
	}

}
