/*
 * Keeps a label in step with the stored coin count, rewriting its text only when the count differs
 * from the last one written, and opens the coin shop on a tap.
 */
package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;

/**
 * Coin balance display. It reads the balance from the preferences every frame, so it follows any
 * purchase, and a tap on it opens the coin shop.
 */
public class ShowCoinActor extends Group {
	private Label coins;
	/**
	 * Starts at -1 so that the first act call differs from any non-negative balance and writes the
	 * label.
	 */
	private int shown = -1;

	public ShowCoinActor() {
		Image bg = Resource.getInstance().getImage(1, "bg_show_coin");
		Image coin = Resource.getInstance().getImage(1, "btn_pub_coin");
		coin.setPosition(8, (bg.getHeight() - coin.getHeight()) / 2);
		coins = new Label("0", GameGlobal.fghStyle);
		coins.setAlignment(Align.center);
		coins.setBounds(coin.getRight(), 0, bg.getWidth() - coin.getRight() - 8, bg.getHeight());
		addActor(bg);
		addActor(coin);
		addActor(coins);
		setSize(bg.getWidth(), bg.getHeight());
		// One update with no elapsed time, so the label shows the real balance before the first
		// frame instead of the "0" it was built with.
		act(0);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The sound plays first. Then the stage, which must be a MyStage for this cast to
				// work, shows the shop dialog.
				Resource.getInstance().playSound(8);
				((MyStage) getStage()).showDialog(SingleScreen.getInstance().getCoinShopDialog());
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		int now = GameGlobal.pref.getCoins();
		if (now != shown) {
			shown = now;
			coins.setText(String.valueOf(now));
		}
	}
}
