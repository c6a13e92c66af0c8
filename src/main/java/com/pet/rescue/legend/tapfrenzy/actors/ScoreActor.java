package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;

/**
 * Floating "+score" text; style 1 is the big yellow one for large scores and bonuses. Sized to
 * its text when built, and scaled through the group.
 */
public class ScoreActor extends Group {

	public ScoreActor(String text, int style) {
		Label label = new Label(text, style == 1 ? GameGlobal.titleStyle : GameGlobal.fghStyle);
		if (style == 1) {
			label.setColor(1f, 0.85f, 0.1f, 1f);
		}
		label.setSize(label.getPrefWidth(), label.getPrefHeight());
		addActor(label);
		setSize(label.getWidth(), label.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		setTouchable(Touchable.disabled);
	}
}
