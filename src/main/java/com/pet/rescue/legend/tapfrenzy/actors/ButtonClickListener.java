package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;

/**
 * A click on a button: sound 8, then a ButtonEvent fired on the actor holding this listener.
 */
public class ButtonClickListener extends ClickListener {
	@Override
	public void clicked(InputEvent event, float x, float y) {
		Resource.getInstance().playSound(8);
		// The pooled event is freed right after fire returns. Handlers must not keep it,
		// since it can be handed out again.
		ButtonEvent buttonEvent = Pools.obtain(ButtonEvent.class);
		event.getListenerActor().fire(buttonEvent);
		Pools.free(buttonEvent);
	}
}
