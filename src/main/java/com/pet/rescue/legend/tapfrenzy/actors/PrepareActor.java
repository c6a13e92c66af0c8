package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pet.rescue.legend.tapfrenzy.groups.gamestage.PropActor;

/**
 * Prop slot of the prepare dialog: the in-game PropActor built from a drawable. isSlot selects the
 * special background of the lottery slot.
 */
public class PrepareActor extends PropActor {

	public PrepareActor(TextureRegionDrawable drawable, boolean isSlot) {
		super(drawable.getRegion(), !isSlot);
		// The pulse set by the dialog scales around the centre.
		setOrigin(getWidth() / 2, getHeight() / 2);
	}
}
