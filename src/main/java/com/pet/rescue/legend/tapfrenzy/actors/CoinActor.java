/*
 * Lays out one coin pack tile top to bottom (coin icon, amount, note, then the caller's price
 * image near the bottom) and reports clicks anywhere on it as clicks on the tile.
 */
package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.dialog.CoinShopDialog;

/**
 * Coin-shop tile for pack index: the amount from CoinShopDialog.coins, the price image and an
 * "Ads Free" note that every pack but the first carries. A click fires a ButtonEvent on the tile.
 */
public class CoinActor extends Group {
	private Label adFree;

	public CoinActor(int index, Image priceImage) {
		Image bg = Resource.getInstance().getImage(1, "bg_coin_pack");
		Image coin = Resource.getInstance().getImage(1, "btn_pub_coin");
		// Centres the coin horizontally, 20 units below the background's top edge.
		coin.setPosition((bg.getWidth() - coin.getWidth()) / 2, bg.getHeight() - coin.getHeight() - 20);
		// index must lie within CoinShopDialog.coins, or the array access throws.
		Label amount = new Label(String.valueOf(CoinShopDialog.coins[index]), GameGlobal.titleStyle);
		amount.setAlignment(Align.center);
		amount.setBounds(0, coin.getY() - 60, bg.getWidth(), 50);
		adFree = new Label("Ads Free", GameGlobal.fgdStyle);
		adFree.setAlignment(Align.center);
		// Each label sits relative to the one above: the amount 60 units under the coin's bottom,
		// the note 40 under the amount.
		adFree.setBounds(0, amount.getY() - 40, bg.getWidth(), 36);
		priceImage.setPosition((bg.getWidth() - priceImage.getWidth()) / 2, 10);
		addActor(bg);
		addActor(coin);
		addActor(amount);
		addActor(adFree);
		addActor(priceImage);
		setSize(bg.getWidth(), bg.getHeight());

		addListener(new ButtonClickListener());
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Child hits resolve to the tile itself, so the click listener fires for it.
		return super.hit(x, y, touchable) == null ? null : this;
	}

	public void noAdFree() {
		adFree.setVisible(false);
	}
}
