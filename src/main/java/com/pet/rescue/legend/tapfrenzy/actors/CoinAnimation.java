package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;

/**
 * Floating "+N" coins text, sized to its text when built. Callers move and remove it.
 */
public class CoinAnimation extends Label {

	public CoinAnimation(String text) {
		super(text, GameGlobal.titleStyle);
		setColor(1f, 0.85f, 0.1f, 1f);
		setSize(getPrefWidth(), getPrefHeight());
		setTouchable(Touchable.disabled);
	}
}
