package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pet.rescue.legend.tapfrenzy.ImageButton;

/**
 * Image button of the dialogs and menus: a click plays the button sound and fires a ButtonEvent
 * on the button itself (see ImageButton).
 */
public class PetButton extends ImageButton {

	public PetButton(TextureRegion region) {
		super(region);
	}
}
