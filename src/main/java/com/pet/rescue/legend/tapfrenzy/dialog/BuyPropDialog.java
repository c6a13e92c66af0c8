/*
 * Shows a purchase popup for the item selected by Var.prop and spends stored coins on it. Each
 * time it opens, callbackBeforeShow reads Var.props[Var.prop] to fill in the icon, name,
 * description and price, and slides the dialog in from above. The buy button either opens the coin
 * shop, when coins fall short, or charges the price, adds the item to the saved inventory and
 * closes. The optional PopCallback learns whether a purchase happened and is cleared after each
 * hide, so callers must set it again before every show.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.BackKeyProcessor;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.PropInfo;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.BuyButton;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class BuyPropDialog extends AdsDialog implements EventListener,
		BackKeyProcessor {
	/**
	 * One-shot listener for the current showing: it gets true after a purchase and false on close
	 * or back, and callbackAfterHide resets it to null.
	 */
	PopCallback callback;

	Label title;
	Image frameTitleDown;
	Image frameDown;
	Image frameBig;
	PetButton close;
	Image bg_desc;
	Label desc;
	Image bg_icon;
	protected BuyButton buy;
	Image icon;
	Label count;

	public BuyPropDialog() {
		super(BG_SMALL_BOTTLE);
		title = new Label("Options", GameGlobal.titleStyle);
		title.setAlignment(Align.center);
		title.setBounds(113, 678, 314, 80);
		frameTitleDown = Resource.getInstance().getImage(
				1, "bg_chuangkou_title_down");
		frameDown = Resource.getInstance().getImage(1,
				"bg_chuangkou_down2");
		frameBig = Resource.getInstance().getImage(1,
				"bg_dachuangkou2");
		close = new PetButton(Resource.getInstance().getTextureRegion(1,
				"bg_quite"));
		bg_desc = new Image(Resource.getInstance().getPatch(1,
				"bg_chaungkou_word"));
		bg_desc.setBounds(74, 239, 392, 159);
		desc = new Label("Use a Block Buster to smash a regular or multiplier block!",
				GameGlobal.fghStyle);
		desc.setFontScaleX(1.1f);
		desc.setFontScaleY(1.0f+1.0f/6);
		desc.setAlignment(Align.center);
		desc.setWidth(345);
		desc.setHeight(114);
		desc.setWrap(true);
		bg_icon = Resource.getInstance().getImage(1, "btn_light");
		bg_icon.setOrigin(bg_icon.getWidth() / 2, bg_icon.getHeight() / 2);
		bg_icon.addAction(Actions.forever(Actions.rotateBy(-360, 2.5f)));
		buy = new BuyButton();
		icon = Resource.getInstance().getImage(1, "btn_pub_chuizi");
		count = new Label("x3", GameGlobal.targetStyle);
		count.setFontScale(1.25f * 1.125f);

		addActors();
		placeActors();
		addListener(this);
	}

	/**
	 * Notifies the callback before starting the hide animation, so a caller reacting to the result
	 * runs while the dialog is still on stage.
	 */
	private void hide(boolean res) {
		if (callback != null) {
			callback.onComplete(res);
		}
		hide();
	}

	/**
	 * Insertion order is draw order: the frames go behind the title, and the buy button is added
	 * last so it draws on top and receives touches first.
	 */
	public void addActors() {
		addActor(frameTitleDown);
		addActor(bg_icon);
		addActor(icon);
		addActor(count);
		addActor(close);
		addActor(frameDown);
		addActor(frameBig);
		addActor(title);
		addActor(bg_desc);
		addActor(desc);
		addActor(buy);
	}

	@Override
	public void callbackAfterHide() {
		// Dropping the callback here keeps a later showing, opened by different code, from
		// reporting to the previous caller.
		callback=null;
		
		super.callbackAfterHide();
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		// Starts at the stage's top edge and then animates down to the vertical centre over 0.5 s,
		// with a swing-out overshoot at the end.
		setPosition(stage.getWidth() / 2 - background.getWidth(),
				stage.getHeight());
		addAction(Actions.moveTo(stage.getWidth() / 2 - background.getWidth(),
				(stage.getHeight() - background.getHeight()) / 2, 0.5f,
				Interpolation.swingOut));
		PropInfo prop = Var.props[Var.prop];
		// WITCH items show no quantity label; every other type shows the fixed "x3" text.
		if(prop.type == PropInfo.WITCH){
			count.setVisible(false);
		}else{
			count.setVisible(true);
		}
		icon.setDrawable(Resource.getInstance().getPropDrawable(Var.prop));
		desc.setText(prop.desc);
		title.setText(prop.name);
		// Names longer than 11 characters shrink the title by 1/15 per extra character; a
		// 15-character name gives 1 - 4/15 ≈ 0.73.
		if (prop.name.length() > 11) {
			title.setFontScale(1 - (prop.name.length() - 11) / 15.0f);
		} else {
			title.setFontScale(1);
		}
		buy.setPrice(prop.price);
		super.callbackBeforeShow(stage);
	}

	@Override
	public boolean handle(Event ev) {
		// Any ButtonEvent is consumed by returning true, even from an unknown target; other events
		// return false.
		if (ev instanceof ButtonEvent) {
			Actor source = ev.getTarget();
			Preference pref = GameGlobal.pref;
			if (source == close) {
				handleBackKey();
			} else if (source == buy && Var.prop != -1 && Var.props[Var.prop] != null) {
				int coins = pref.getCoins();
				if (coins < Var.props[Var.prop].price) {
					CoinShopDialog coinShop = SingleScreen.getInstance().getCoinShopDialog();
					// The coin shop logs this tag as the dispatcher, with "Buy_Property" as the
					// fallback when the item has no name.
					if(Var.props[Var.prop].name==null){
						coinShop.setDipatchedBy("Buy_Property");
					}else{
						coinShop.setDipatchedBy(Var.props[Var.prop].name);
					}
					((MyStage)getStage()).showDialog(coinShop);
				} else {
				    
				    //achivement 17
		            if(GameGlobal.pref.getAchieve(17)==0){
		                GameGlobal.pref.setAchieve(17, 1);
		                SingleScreen.getInstance().getAchivePopDialog().setId(17);
		                stage.showAchievement(SingleScreen.getInstance().getAchivePopDialog());
		            }
		            
                    // The lifetime purchase counter grows on every buy, and achievement 21 fires
                    // once it reaches 10.
                    int bought = GameGlobal.pref.getBuyProp()+1;
                    GameGlobal.pref.setBuyProp(bought);
                    if(bought>=10&&GameGlobal.pref.getAchieve(21)==0){
                        GameGlobal.pref.setAchieve(21, 1);
                        SingleScreen.getInstance().getAchivePopDialog().setId(21);
                        stage.showAchievement(SingleScreen.getInstance().getAchivePopDialog());
                    }
				    
					PropInfo prop = Var.props[Var.prop];
					// The price is deducted and prop.count is added to the stored quantity, so a
					// pack of 3 turns 2 owned into 5. flush then persists coins, inventory and the
					// achievement flags together.
					pref.setCoins(coins - prop.price);
					int count = pref.getProp(Var.prop);
					count += prop.count;
					pref.setProp(Var.prop, count);
					pref.flush();
					prop.logToFlurry(mDispatcher);
					hide(true);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void handleBackKey() {
		hide(false);
	}

	@Override
	public void hide() {
		addAction(Actions.moveTo(getX(), stage.getHeight(), 0.5f,
				Interpolation.swingIn));
		super.hide(null);
	}

	public void placeActors() {
		frameTitleDown.setPosition(67, 635);
		frameDown.setPosition(356, 588);
		frameBig.setPosition(125, 599);
		close.setPosition(428, 586);
		desc.setPosition(99, 262);
		bg_icon.setPosition(160, 360);
		buy.setPosition(142, 101);
		icon.setPosition(209, 415);
		// Puts the quantity label just right of the icon and centres it vertically on the icon's
		// height, using the label's preferred size.
		count.setBounds(icon.getWidth() + 209, (icon.getHeight() - count.getPrefHeight()) / 2+415, count.getPrefWidth(), count.getPrefHeight());
	}

	public void setCallback(PopCallback callback) {
		this.callback = callback;
	}
}
