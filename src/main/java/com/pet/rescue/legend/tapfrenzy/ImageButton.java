/*
 * Image that gets the shared ButtonClickListener at construction, so a texture region behaves as a
 * clickable button.
 */
package com.pet.rescue.legend.tapfrenzy;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pet.rescue.legend.tapfrenzy.actors.ButtonClickListener;

public class ImageButton extends Image {

	public ImageButton(TextureRegion region) {
		super(region);

		addListener(new ButtonClickListener());
	}
}
