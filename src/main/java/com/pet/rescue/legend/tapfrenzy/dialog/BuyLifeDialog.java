/*
 * Lets the player refill lives. While it is open, it counts down to the next free life and adds
 * that life when it is due. Its buy button trades 100 coins for a full set of lives, and opens the
 * coin shop when coins fall short. Showing the dialog slides it in from the top, resets the
 * countdown through recoverLife and logs an open event. Closing it by button or back key may show
 * a one-time notification when lives are below 6. The PopCallback, if set, hears true after a
 * purchase and false on close.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.doodleapp.animation.FAnimation;
import com.doodleapp.animation.xfl.Xfl;
import com.pet.rescue.legend.tapfrenzy.Flurry;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyGame;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.BuyButton;
import com.pet.rescue.legend.tapfrenzy.actors.FAnimationActor;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import java.text.DecimalFormat;
import java.util.HashMap;

public class BuyLifeDialog extends AdsDialog implements EventListener {
	PopCallback callback;
	/**
	 * True once lives reach capacity; while it is set, act() no longer adds lives.
	 */
	boolean fullLife;
	/**
	 * Wall-clock time in milliseconds when the next free life is due.
	 */
	long nextLife;
	final int PRICE = 100;

	Label title;
	FAnimationActor heart;
	DecimalFormat dft;
	Label time;
	PetButton close;
	Image titleBg;
	Image smallPanel;
	Image bigPanel;
	Label descLabel;
	Image wordImage;
	BuyButton buy;

	public BuyLifeDialog() {
		super(BG_SMALL_BOTTLE);
		title = new Label("More Lives", GameGlobal.titleStyle);
		title.setFontScale(1.1111112f);
		title.setAlignment(Align.center);
		title.setBounds(113, 678, 314, 76);
		Xfl xfl = Resource.getInstance().getFAnimation("animation/heart.xfl");
		HashMap<String, TextureRegion> map = new HashMap<String, TextureRegion>();
		TextureRegion heartRegion = Resource.getInstance().getTextureRegion(1,
				"btn_heart");
		TextureRegion addRegion = Resource.getInstance().getTextureRegion(1,
				"btn_add");
		map.put("btn_heart", heartRegion);
		map.put("btn_add", addRegion);
		FAnimation animation = new FAnimation(xfl, map, 200, 200, 2);
		heart = new FAnimationActor(animation, 267, 530, 0, 0);
		dft = new DecimalFormat("00");
		time = new Label("Time to next life: 29:00", GameGlobal.targetStyle);
		time.setFontScale(1.09375f);
		time.setColor(1, 0.91764706f, 0, 1f);
		time.setAlignment(Align.center);
		close = new PetButton(Resource.getInstance().getTextureRegion(1,
				"bg_quite"));
		titleBg = Resource.getInstance()
				.getImage(1, "bg_chuangkou_title_down");
		smallPanel = Resource.getInstance().getImage(1, "bg_chuangkou_down2");
		bigPanel = Resource.getInstance().getImage(1, "bg_dachuangkou2");
		wordImage = new Image(Resource.getInstance().getPatch(1,
				"bg_chaungkou_word"));
		wordImage.setBounds(81, 209, 378, 151);

		descLabel = new Label("Purchase a full set of lives!",
				GameGlobal.fghStyle);
		descLabel.setFontScale(1.0666667f);
		descLabel.setAlignment(Align.center);
		descLabel.setWidth(345);
		descLabel.setHeight(114);
		descLabel.setWrap(true);

		buy = new BuyButton();
		buy.setPrice(PRICE);

		addActors();
		placeActors();
		this.addListener(this);
	}

	@Override
	public void act(float delta) {
		long timeNow = System.currentTimeMillis();
		// Whole seconds left: 90,500 ms gives 90, which the two-digit format shows as "01:30".
		int left = (int) (nextLife - timeNow) / 1000;
		int minute = left / 60;
		int seconds = left % 60;
		time.setText("Time to next life: " + dft.format(minute) + ":"
				+ dft.format(seconds));
		// When the countdown runs out below capacity, one life is added and a new 30-minute
		// (1800000 ms) countdown starts.
		if (left <= 0 && !fullLife) {
			int life = GameGlobal.pref.getLifes();
			life++;
			GameGlobal.pref.setLifes(life);
			GameGlobal.pref.setLastLife(timeNow);
			nextLife = timeNow + MyGame.LIFE_PERIOD;
			// Capacity is 9 lives when getProp(15) is zero or more, otherwise 6.
			int full = GameGlobal.pref.getProp(15) >= 0 ? 9 : 6;
			// The timer is hidden once lives reach capacity; no life is added after that.
			if (life >= full) {
				fullLife = true;
				time.setVisible(false);
			}
		}
		super.act(delta);
	}

	public void addActors() {
		addActor(close);
		addActor(titleBg);
		addActor(smallPanel);
		addActor(bigPanel);
		addActor(heart);
		addActor(time);
		addActor(wordImage);
		addActor(descLabel);
		addActor(title);
		addActor(buy);
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		// The base call runs first so the mask, coin display and ad are set up before the slide-in
		// starts.
		super.callbackBeforeShow(stage);

		float x = stage.getWidth() / 2f - background.getWidth();
		float y = (stage.getHeight() - background.getHeight()) / 2;
		// Starts at the stage's top edge and drops to the centred spot over 0.5 seconds; x keeps
		// the left edge one background width left of the stage centre.
		this.setPosition(x, stage.getHeight());
		this.addAction(Actions.moveTo(x, y, 0.5f, Interpolation.swingOut));
		// Recomputed on every show so that the countdown and fullLife reflect lives gained or
		// bought while the dialog was closed.
		recoverLife();

		String[] keys = { "Type", "Day", "Level" };
		String[] values = {
				mDispatcher == "Manual" ? "Manual" : "Auto",
				String.valueOf(GameGlobal.kDaysAfterInstall),
				String.valueOf(Var.levelId) };
		if (GameGlobal.doodle != null) {
			GameGlobal.doodle.logEvent("BuyLife_Open", keys, values);
		}
	}

	@Override
	public boolean handle(Event event) {
		Preference pref = GameGlobal.pref;
		if (event instanceof ButtonEvent) {
			Actor target = event.getTarget();
			if (target == close) {
				this.hide();
				if (callback != null) {
					callback.onComplete(false);
				}
				// The notification depends on the saved first-without-life flag, which
				// checkFirstWithoutLife updates before the dialog opens.
				if (GameGlobal.pref.getLifes() < 6
						&& GameGlobal.pref.isFirstWithoutLife()) {
					GameGlobal.pref.checkFirstWithoutLife();
					stage.showDialog(new NotificationEnsureDialog());
				}
				return true;
			} else if (target == buy) {
				int coins = pref.getCoins();
				if (coins >= PRICE) {
					int lifes = pref.getLifes();
					int full = pref.getProp(15) >= 0 ? 9 : 6;
					// At capacity the dialog just closes, without charging coins or calling the
					// callback.
					if (lifes == full) {
						// life is full.
						this.hide();
						return true;
					} else {
						Resource.getInstance().playSound(32);
						// Lives jump straight to capacity whatever the current count: with 250
						// coins and 3 of 6 lives, the player ends with 6 lives and 150 coins.
						pref.setLifes(full);
						pref.setCoins(coins - PRICE);
						// Resets the saved life timer to now after the purchase.
						GameGlobal.pref.setLastLife(System.currentTimeMillis());
						if (callback != null) {
							callback.onComplete(true);
						}
						Flurry.logConsumeCoin("Lives", mDispatcher, PRICE);
						this.hide();
						return true;
					}
				} else {
					// When coins are short, the coin shop opens over this dialog, tagged as
					// dispatched by Buy_Life, and this dialog stays open.
					CoinShopDialog dialog = SingleScreen.getInstance()
							.getCoinShopDialog();
					dialog.setDipatchedBy("Buy_Life");
					stage.showDialog(dialog);
				}
			}
		}
		return false;
	}

	@Override
	public void handleBackKey() {
		// Same as the close button, except that no callback is notified.
		hide();
		if (GameGlobal.pref.getLifes() < 6
				&& GameGlobal.pref.isFirstWithoutLife()) {
			GameGlobal.pref.checkFirstWithoutLife();
			stage.showDialog(new NotificationEnsureDialog());
		}
	}

	@Override
	public void hide() {
		// Overrides AdsDialog.hide() with the same slide-up, then goes through hide(Runnable) so
		// the closing sound plays.
		addAction(Actions.moveTo(getX(), stage.getHeight(), 0.5f,
				Interpolation.swingIn));
		super.hide(null);
	}

	public void placeActors() {
		close.setPosition(428, 586);
		titleBg.setPosition(67, 643 - 8);
		smallPanel.setPosition(356, 588);
		bigPanel.setPosition(125, 599);
		descLabel.setPosition(97, 227);
		buy.setPosition(142, 89);
		buy.setPrice(PRICE);
		time.setBounds(97, 365, 345, 50);
	}

	/**
	 * Next life is due 30 minutes after MyGame.computeLife(). At capacity or above the timer is
	 * hidden, otherwise it shows the remaining time, for example 1799 s as "29:59".
	 */
	public void recoverLife() {
		time.setVisible(true);
		nextLife = MyGame.computeLife() + MyGame.LIFE_PERIOD;
		int full = GameGlobal.pref.getProp(15) >= 0 ? 9 : 6;
		if (GameGlobal.pref.getLifes() >= full) {
			fullLife = true;
			time.setVisible(false);
		} else {
			fullLife = false;
			long left = (nextLife - System.currentTimeMillis()) / 1000;
			int minute = (int) left / 60;
			int seconds = (int) left % 60;
			time.setText("Time to next life: " + dft.format(minute) + ":"
					+ dft.format(seconds));
		}
	}

	public void setCallback(PopCallback callback) {
		this.callback = callback;
	}
}
