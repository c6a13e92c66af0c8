package com.pet.rescue.legend.tapfrenzy.tile;

import com.pet.rescue.legend.tapfrenzy.ImageButton;
import com.pet.rescue.legend.tapfrenzy.Resource;

/** The witch-shop button of the fail panel; a click fires ButtonEvent on itself. */
public class ShopButton extends ImageButton {

	public ShopButton() {
		super(Resource.getInstance().getTextureRegion(2, "btn_witch_shop"));
	}
}
