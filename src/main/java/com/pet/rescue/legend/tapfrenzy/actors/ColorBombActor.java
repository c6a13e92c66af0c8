package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Pulsing glow over one tile, tinted with the tile colour id it is about to spread.
 */
public class ColorBombActor extends Image {
	/** Tints by tile colour id; ids outside the table glow white. */
	private static final Color[] TINT = {Color.WHITE, Color.RED, Color.ORANGE, Color.YELLOW,
			Color.GREEN, Color.BLUE, Color.PURPLE};

	public ColorBombActor(int color) {
		super(Resource.getInstance().getTextureRegion(2, "pic_color_bomb"));
		setColor(color >= 0 && color < TINT.length ? TINT[color] : Color.WHITE);
		setTouchable(Touchable.disabled);
		addAction(Actions.forever(Actions.sequence(Actions.alpha(0.4f, 0.25f), Actions.alpha(1f, 0.25f))));
	}
}
