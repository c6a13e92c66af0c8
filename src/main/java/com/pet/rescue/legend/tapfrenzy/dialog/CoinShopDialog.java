/*
 * Shows the six coin packs and starts a store purchase when one is tapped. The coins, price and
 * coin arrays share one index: tier i grants coins[i], is logged with price[i], is drawn by
 * coin[i] and is passed as i to the purchase call. When the purchase callback returns, the dialog
 * logs the buy against the dispatcher tag and plays a floating "+N" animation with a sound.
 * Opening it logs an event carrying the dispatcher and the current level.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.Flurry;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.CoinActor;
import com.pet.rescue.legend.tapfrenzy.actors.CoinAnimation;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class CoinShopDialog extends AdsDialog implements EventListener {
	/**
	 * Public and static, so other code can read the amount of each tier without an instance.
	 */
	public static int[] coins = { 100, 250, 600,1250,3250,7000 };
	/**
	 * Human-readable price per tier, used only as a logging value; index 3 pairs 1250 coins with
	 * "19.99".
	 */
	private static String[] price = {"1.99","4.99","9.99","19.99","49.99","99.99"};
	Image frameDown2;
	Image frameBig;
	Image frameTitleDown;
	PetButton close;
	Label titlee;
	CoinActor[] coin;

	public CoinShopDialog() {
		super(BG_BIG_BOTTLE);
		frameDown2 = Resource.getInstance().getImage(1,
				"bg_chuangkou_down2");
		frameBig = Resource.getInstance().getImage(1,
				"bg_dachuangkou2");
		frameTitleDown = Resource.getInstance().getImage(1,
				"bg_chuangkou_title_down");
		close = new PetButton(Resource.getInstance()
				.getTextureRegion(1, "bg_quite"));
		titlee = new Label("Star Coins", GameGlobal.titleStyle);
		titlee.setFontScale(1.25f * 1.0f / 1.125f);
		titlee.setAlignment(Align.center);
		titlee.setWidth(322);
		titlee.setHeight(62);
		coin = new CoinActor[6];
		coin[0] = new CoinActor(0, Resource.getInstance().getImage(1, "$1.99"));
		coin[1] = new CoinActor(1, Resource.getInstance().getImage(1, "$4.99"));
		coin[2] = new CoinActor(2, Resource.getInstance().getImage(1, "$9.99"));
		coin[3] = new CoinActor(3, Resource.getInstance().getImage(1, "$19.99"));
		coin[4] = new CoinActor(4, Resource.getInstance().getImage(1, "$49.99"));
		coin[5] = new CoinActor(5, Resource.getInstance().getImage(1, "$99.99"));
		// Keeps the coin counter from taking touches, so taps on it fall through to what lies
		// below.
		showCoin.setTouchable(Touchable.disabled);

		addActors();
		placeActors();
		// Applied only to the first tier.
		coin[0].noAdFree();
		addListener(this);
	}
	
	/**
	 * Floats "+coins[id]" up 100 px from the tapped tile over 0.6 s, then removes the actor so
	 * repeated buys do not pile up. Sound 10 plays even when coin[id] is null.
	 */
	private void updateUi(final int id,Event ev){
		if (coin[id] != null) {
			final CoinAnimation coinAnim = new CoinAnimation("+"+coins[id]);
			coinAnim.setPosition(coin[id].getX(), coin[id].getY());
			coinAnim.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.6f), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					coinAnim.remove();
				}
			})));
			addActor(coinAnim);
		}
		Resource.getInstance().playSound(10);
	}

	public void addActors() {
		addActor(frameTitleDown);
		addActor(close);
		addActor(frameDown2);
		addActor(frameBig);
		addActor(titlee);
		for(int i=0;i<6;i++){
			addActor(coin[i]);
		}
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		// The same x and y are used for the start and the end, so the panel drops straight down
		// from above the stage to the vertical centre.
		float x = stage.getWidth() / 2 - background.getWidth();
		float y = (stage.getHeight() - background.getHeight()) / 2;
		setPosition(x, stage.getHeight());
		addAction(Actions.moveTo(x, y, 0.5f, Interpolation.swingOut));
		super.callbackBeforeShow(stage);
		// A null dispatcher means the shop was opened without a tag and is logged as "Auto".
		String type = mDispatcher == null ? "Auto" : mDispatcher;
		String[] keys = {"Type","Level"};
		String[] values = {type,String.valueOf(Var.levelId)};
		GameGlobal.doodle.logEvent("CoinShop_Open",keys,values);
	}

	@Override
	public boolean handle(final Event ev) {
		if (ev instanceof ButtonEvent) {
			Actor actor = ev.getTarget();
			if (actor == close) {
				hide();
				return true;
			}
			for(int i=0;i<6;i++){
				if (actor == coin[i]) {
					final int fi = i;
					// fi captures the loop index for the callback, which may run after this
					// handler has returned. Dispatcher logging happens only when a tag is set, but
					// the UI update always runs.
					GameGlobal.doodle.purchase(i, new PopCallback() {
						
						@Override
						public void onComplete(boolean success) {
							if(mDispatcher!=null){
								Flurry.logCoinPurchase(mDispatcher, price[fi]);
							}
							updateUi(fi,ev);
						}
					});
					return true;
				}
			}
		}
		// Buttons other than close and the six tiles fall through with false, leaving the event to
		// other listeners.
		return false;
	}

	@Override
	public void hide() {
		addAction(Actions.moveTo(getX(), stage.getHeight(),
				0.5f, Interpolation.swingIn));
		super.hide(null);
	}

	public void placeActors() {
		frameDown2.setPosition(473, 652);
		frameBig.setPosition(242, 663);
		frameTitleDown.setPosition(187, 742);
		close.setPosition(545, 651);
		titlee.setPosition(226, 789);
		coin[0].setPosition(103, 360);
		coin[1].setPosition(293, 360);
		coin[2].setPosition(483, 360);
		coin[3].setPosition(84, 62);
		coin[4].setPosition(297, 64);
		coin[5].setPosition(502, 64);
	}
}
