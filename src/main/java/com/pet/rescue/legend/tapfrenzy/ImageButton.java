package com.pet.rescue.legend.tapfrenzy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Pools;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;

public class ImageButton extends Image {

	public ImageButton(TextureRegion region) {
		super(region);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Resource.getInstance().playSound(8);
				// The pooled event is freed right after fire returns. Handlers must not keep it,
				// since it can be handed out again.
				ButtonEvent buttonEvent = Pools.obtain(ButtonEvent.class);
				event.getListenerActor().fire(buttonEvent);
				Pools.free(buttonEvent);
			}
		});
	}
}
