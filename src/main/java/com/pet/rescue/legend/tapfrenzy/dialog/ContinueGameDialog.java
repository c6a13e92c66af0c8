/*
 * Offers the player a way to continue a failed level, by buying or using an extra-moves item
 * (index 5) or an extra-time item (index 8). The step flag, fixed at construction, picks which one
 * for the title, text, icon and displayed price. Each showing checks the stored quantity: if the
 * player owns any, the use button and the count appear, otherwise the buy button does. Every
 * outcome hides the dialog and then reports to the ContinueGameCallback, and buying with too few
 * coins opens the coin shop and leaves this dialog up.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.BuyButton;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.actors.ShowCoinActor;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class ContinueGameDialog extends PopDialog {
	Label title;
	public PetButton close;
	Image bg_desc;
	public Label count;
	Label desc;
	Image bg_icon;
	ShowCoinActor showCoin;
	public BuyButton buy;
	public PetButton use;
	Image icon;
	ButtonListener btnListener;

	/**
	 * True means the moves variant and false means the time variant. It is read both when building
	 * the dialog and on every click.
	 */
	boolean step;
	/**
	 * Kept only for the back key path; the button listener uses the captured constructor argument
	 * instead.
	 */
	private ContinueGameCallback mCallBack;

	public ContinueGameDialog(final ContinueGameCallback callback, final boolean step) {
		super();
		this.step = step;
		mCallBack = callback;

		if (step) {
			title = new Label("+5 Moves", GameGlobal.titleStyle);
		} else {
			title = new Label("+10 Seconds", GameGlobal.titleStyle);
		}
		if (step) {
			// Only the moves title is enlarged, by 1.1/0.9 ≈ 1.22.
			title.setFontScale(1.1f * 1.0f / 0.9f);
		}
		title.setAlignment(Align.center);
		title.setWidth(314);
		title.setHeight(80);

		close = new PetButton(Resource.getInstance().getTextureRegion(1,
				"bg_quite"));
		bg_desc = new Image(Resource.getInstance().getPatch(1,
				"bg_chaungkou_word"));
		bg_desc.setBounds(76, 239, 387, 159);
		count = new Label("x3", GameGlobal.targetStyle);
		count.setFontScale(1.25f * 1.125f);
		if (step) {
			desc = new Label("+5 more moves to finish this level.",
					GameGlobal.fghStyle);
		} else {
			desc = new Label("+10 more seconds to finish this level.",
					GameGlobal.fghStyle);
		}

		desc.setAlignment(Align.center);
		desc.setWidth(345);
		desc.setHeight(114);
		desc.setWrap(true);
		bg_icon = Resource.getInstance().getImage(1, "btn_light");
		bg_icon.setOrigin(bg_icon.getWidth() / 2, bg_icon.getHeight() / 2);
		bg_icon.addAction(Actions.forever(Actions.rotateBy(-360, 2.5f)));
		showCoin = new ShowCoinActor();
		buy = new BuyButton();
		use = new PetButton(Resource.getInstance().getTextureRegion(2,
				"btn_pop_use"));
		if (step) {
			icon = new Image(Resource.getInstance().getPropDrawable(5));
			// The displayed price is read once here, while a click reads Var.props again, so both
			// come from the same table entry.
			buy.setPrice(Var.props[5].price);
		} else {
			icon = new Image(Resource.getInstance().getPropDrawable(8));
			buy.setPrice(Var.props[8].price);
		}

		addActors();
		placeActors();

		btnListener = new ButtonListener() {

			@Override
			public boolean handle(ButtonEvent ev) {
				Actor source = ev.getTarget();
				if (source == close) {
					ContinueGameDialog.this.hide();
					// The dialog is hidden before the callback runs, so the game reacts with this
					// dialog already leaving.
					callback.onClose();
				} else if (source == buy) {
					Preference pref = GameGlobal.pref;
					int coins = pref.getCoins();
					int price;
					if (step) {
						price = Var.props[5].price;
					} else {
						price = Var.props[8].price;
					}
					if (coins < price) {
						Dialog coinShop = SingleScreen.getInstance().getCoinShopDialog();
						// The dialog is left open under the shop, so the player can buy after
						// topping up.
						coinShop.setDipatchedBy(step?"Buy_Move":"Buy_Time");
						ContinueGameDialog.this.stage.showDialog(coinShop);
					} else {
						// Coins are deducted and logged with the "GamePrepare" tag; no inventory
						// is added, because onBuy applies the effect directly.
						pref.setCoins(coins - price);
                        (step?Var.props[5]:Var.props[8]).logToFlurry("GamePrepare");
						ContinueGameDialog.this.hide();
						callback.onBuy();
					}
				} else if (source == use) {
					if (step) {
						int count = GameGlobal.pref.getProp(5);
						// The use button is shown only when the count is above 0, so the zero
						// branch just prints a message. onUse is still called after it.
						if (count <= 0) {
							System.out
									.println("ContinueGameDialog: should not run here!");
						} else {
							GameGlobal.pref.setProp(5, --count);
						}
					} else {
						int count = GameGlobal.pref.getProp(8);
						if (count <= 0) {
							System.out
									.println("ContinueGameDialog: should not run here second!");
						} else {
							GameGlobal.pref.setProp(8, --count);
						}
					}
					ContinueGameDialog.this.hide();
					callback.onUse();
				}
				// Returns false in every case, so the event keeps propagating after being handled.
				return false;
			}
		};
		addListener(btnListener);
	}

	public void addActors() {
		addActor(title);
		addActor(close);
		addActor(bg_desc);
		addActor(desc);
		addActor(bg_icon);
		addActor(showCoin);
		addActor(buy);
		addActor(use);
		addActor(icon);
		addActor(count);
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		setPosition(stage.getWidth() / 2 - mBackground.getWidth(),
				(stage.getHeight() - mBackground.getHeight()) / 2);
		mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		// showCoin is a child of the dialog, so offsetting by -getX and -getY pins it to the
		// stage's top edge wherever the dialog sits.
		showCoin.setPosition(-getX(), -getY() + stage.getHeight() - showCoin.getHeight());

		int count = 0;
		if (step) {
			count = GameGlobal.pref.getProp(5);
		} else {
			count = GameGlobal.pref.getProp(8);
		}
		// With 3 owned the label reads "x3" and use replaces buy; with 0 only buy shows.
		if (count > 0) {
			buy.setVisible(false);
			use.setVisible(true);
			this.count.setVisible(true);
			this.count.setText("x" + count);
		} else {
			buy.setVisible(true);
			use.setVisible(false);
			this.count.setVisible(false);
		}
	}

	@Override
	public void handleBackKey() {
		// The parent handles the back key first, then onClose reports it like the close button.
		super.handleBackKey();
		if (mCallBack != null) {
			mCallBack.onClose();
		}
	}

	public void placeActors() {
		title.setPosition(111, 670);
		close.setPosition(428, 586);
		desc.setPosition(99, 262);
		bg_icon.setPosition(158, 379);
		buy.setPosition(142, 91);
		// Centres the use button on the buy button, since only one of the two is visible at a
		// time.
		use.setPosition(
				buy.getX() + (buy.getWidth() - use.getWidth()) / 2,
				buy.getY()
						+ (buy.getHeight() - use.getHeight())
						/ 2);
		icon.setPosition(209, 415);
		// Same placement as in the item purchase dialog: right of the icon and vertically centred
		// on it.
		count.setBounds(icon.getWidth() + 209, (icon.getHeight() - count.getPrefHeight()) / 2+415, count.getPrefWidth(), count.getPrefHeight());
	}

}
