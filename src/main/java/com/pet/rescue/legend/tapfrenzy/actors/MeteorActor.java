package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Falling meteor: shown between start() and stop(). The caller moves it and wipes the column.
 */
public class MeteorActor extends Image {

	public MeteorActor() {
		super(Resource.getInstance().getTextureRegion(2, "pic_meteor"));
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	public void start() {
		setVisible(true);
	}

	public void stop() {
		setVisible(false);
	}
}
