/*
 * Composes a buy button from a background, a coin icon and a price label, and turns a click
 * anywhere on it into a ButtonEvent fired on the button.
 */
package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Buy button showing a coin price. It only fires a ButtonEvent on itself; the dialogs check and
 * deduct the coins.
 */
public class BuyButton extends Group {
	private Label price;

	public BuyButton() {
		Image bg = Resource.getInstance().getImage(1, "btn_pub_buy");
		Image coin = Resource.getInstance().getImage(1, "btn_pub_coin");
		coin.setPosition(20, (bg.getHeight() - coin.getHeight()) / 2);
		price = new Label("0", GameGlobal.titleStyle);
		price.setAlignment(Align.center);
		// The price is centred in the space from the coin's right edge to 10 units short of the
		// background's right edge.
		price.setBounds(coin.getRight(), 0, bg.getWidth() - coin.getRight() - 10, bg.getHeight());
		addActor(bg);
		addActor(coin);
		addActor(price);
		setSize(bg.getWidth(), bg.getHeight());

		addListener(new ButtonClickListener());
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// A hit on any child is reported as this group, so the button itself is the touched actor.
		return super.hit(x, y, touchable) == null ? null : this;
	}

	public void setPrice(int coins) {
		price.setText(String.valueOf(coins));
	}
}
