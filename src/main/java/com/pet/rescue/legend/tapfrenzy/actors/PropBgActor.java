package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Background of a prop slot: tinted while the slot is chosen, flashing once after a purchase.
 */
public class PropBgActor extends Group {
	private static final Color CHOSEN = new Color(1f, 0.85f, 0.3f, 1f);
	private Image bg;

	public PropBgActor(Image bg) {
		this.bg = bg;
		addActor(bg);
		setSize(bg.getWidth(), bg.getHeight());
	}

	public void buy() {
		Color c = bg.getColor().cpy();
		bg.addAction(Actions.sequence(Actions.color(Color.YELLOW, 0.15f), Actions.color(c, 0.3f)));
	}

	public void choose() {
		bg.clearActions();
		bg.setColor(CHOSEN);
	}

	public void unChoose() {
		bg.clearActions();
		bg.setColor(Color.WHITE);
	}
}
