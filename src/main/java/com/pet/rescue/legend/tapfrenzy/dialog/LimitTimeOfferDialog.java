/*
 * Shows a timed coin offer that slides in from above the stage and counts down to 48 hours
 * (172800000 ms) after the stored last-offer time. callbackBeforeShow turns that deadline into
 * whole seconds, shows them as hh:mm:ss and logs an open event. act() then takes one second off on
 * each full second of frame time and hides the dialog once the count drops below zero. Buying with
 * at least 250 coins adds 250 coins, reports true to the callback, stamps the offer time, floats a
 * "+500" animation and hides after 1.5 s. With fewer coins it opens the coin shop instead, and
 * closing reports false.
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
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.BuyButton;
import com.pet.rescue.legend.tapfrenzy.actors.CoinAnimation;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import java.text.DecimalFormat;

public class LimitTimeOfferDialog extends AdsDialog
		implements EventListener{
	PopCallback callback;
	ButtonListener btnListener;
	/**
	 * Reset to false on every show and set after a purchase, so later buy taps in the same showing
	 * are ignored.
	 */
	private boolean alreadyGetOffer;
	Image moneyBtnRight;
	Image moneyBtnLeft;
	Image frameBottom;
	Image frameBig;
	Image bg_desc;
	Image coinsBack;
	Image titleFrame;
	Image ornamentTop;
	Image ornamentFlipped;
	Image arrowLeft;
	Image arrowRight;
	Label titleLabel;
	Label descLabel;
	Image timeBg;
	PetButton close;
	BuyButton buy;
	Label time;
	Image c250;
	Image c500;
	
	/**
	 * Holds frame time since the last tick; it is set back to 0 after each tick, so any fraction
	 * over one second is dropped.
	 */
	float secondTicker = 0;
	/**
	 * Seconds left until the deadline, set in callbackBeforeShow; it can be negative when the
	 * offer has already run out.
	 */
	int timeLeft;
	DecimalFormat dft;
	
	public LimitTimeOfferDialog(){
		
		super(BG_BIG_BOTTLE);
		
		moneyBtnRight = Resource.getInstance().getImage(1, "btn_money",2);
		moneyBtnLeft = Resource.getInstance().getImage(1, "btn_money",1);
		frameBottom = Resource.getInstance().getImage(1, "bg_chuangkou_down2");
		frameBig = Resource.getInstance().getImage(1, "bg_dachuangkou2");
		bg_desc = new Image(Resource.getInstance().getPatch(1, "bg_chaungkou_word"));
		coinsBack = Resource.getInstance().getImage(0, "bg_coins magic back");
		titleFrame = Resource.getInstance().getImage(1, "bg_chuangkou_title_down");
		TextureRegion ornamentRegion = Resource.getInstance().getTextureRegion(0, "btn_teshu_huawen_down");
		ornamentTop = new Image(ornamentRegion);
		// The copy is flipped rather than ornamentRegion itself, so ornamentTop keeps the
		// unflipped region. Flipping both axes draws the ornament turned by 180 degrees.
		TextureRegion flippedRegion = new TextureRegion(ornamentRegion);
		flippedRegion.flip(true, true);
		ornamentFlipped = new Image(flippedRegion);
		ornamentFlipped.setScale(1.5f);
		arrowLeft = Resource.getInstance().getImage(0,"bg_coins magic_jiantou");
		arrowRight = Resource.getInstance().getImage(0,"bg_coins magic_jiantou");
		arrowRight.setRotation(-60.17135f);
		titleLabel = new Label("Gems Magic", GameGlobal.titleStyle);
		titleLabel.setAlignment(Align.center);
		titleLabel.setWidth(340);
		titleLabel.setHeight(62);
		titleLabel.setWrap(true);
		descLabel = new Label("You found a magic stone! The Gems magic in it double your Gems in no time!", GameGlobal.fghStyle);
		descLabel.setFontScaleY(1.0666667f);
		descLabel.setAlignment(Align.center);
		descLabel.setWidth(588);
		descLabel.setHeight(116);
		descLabel.setWrap(true);
		timeBg = Resource.getInstance().getImage(0, "bg_bg_coins magic_time");
		close = new PetButton(Resource.getInstance().getTextureRegion(1, "bg_quite"));
		buy = new BuyButton();
		buy.setPrice(250);
		time = new Label("Time Left:00:00",GameGlobal.targetStyle);
		time.setFontScale(1.25f);
		time.setAlignment(Align.center);
		time.setWidth(419);
		time.setHeight(37);
		// Pads each number to at least two digits, so 5 prints as "05"; 48 hours still prints as
		// "48".
		dft = new DecimalFormat("00");
		c250 = Resource.getInstance().getImage(0, "bg", 250);
		c500 = Resource.getInstance().getImage(0, "bg", 500);
		// Actors are added first and then placed at fixed local coordinates; the order in
		// addActors decides which actor is drawn on top.
		addActors();
		placeActors();
		addListener(this);
	}
	
	
	@Override
	public void act(float delta) {
		secondTicker+=delta;
		// With 60 fps frames of about 0.0167 s, this fires roughly every 60th frame.
		if(secondTicker>=1){
			timeLeft-=1;
			if(timeLeft<0){
				// hide() only starts the slide-out animation, so the text below is still updated
				// on this frame.
				hide();
			}
			// Example: timeLeft 3725 gives hour 1, min (3725%3600)/60 = 2, sec 125%60 = 5, shown
			// as "01:02:05".
			int hour = timeLeft/3600;
			int min = (timeLeft%3600)/60;
			int sec = (timeLeft%3600)%60;
			time.setText("Time Left: "+dft.format(hour)+":"+dft.format(min)+":"+dft.format(sec));
			secondTicker = 0;
		}
		super.act(delta);
	}


	/**
	 * Later additions are drawn over earlier ones, so the frames, buy button and timer label are
	 * drawn above the backgrounds and coin images.
	 */
	public void addActors(){
		addActor(moneyBtnRight);
		addActor(moneyBtnLeft);
		addActor(bg_desc);
		addActor(coinsBack);
		addActor(titleFrame);
		addActor(ornamentTop);
		addActor(ornamentFlipped);
		addActor(arrowLeft);
		addActor(arrowRight);
		addActor(titleLabel);
		addActor(descLabel);
		addActor(timeBg);
		addActor(c250);
		addActor(c500);
		addActor(close);
		addActor(frameBottom);
		addActor(frameBig);
		addActor(buy);
		addActor(time);
	}
	
	@Override
	public void callbackBeforeShow(MyStage stage) {
		super.callbackBeforeShow(stage);
		alreadyGetOffer = false;
		
		// the offer lasts 48 hours from the last one
		long target = GameGlobal.pref.getLastTimeOffer()+172800000L;
		long current = System.currentTimeMillis();
		// The integer division cuts toward zero, so a deadline 500 ms in the past still gives 0
		// and counts as not yet over.
		timeLeft = (int)((target-current)/1000);
		// Returning here skips the countdown text, the slide-in animation and the open event.
		if(timeLeft<0){
			//already over time
			return;
		}
		int hour = timeLeft/3600;
		int min = (timeLeft%3600)/60;
		int sec = (timeLeft%3600)%60;
		time.setText("Time Left:"+dft.format(hour)+":"+dft.format(min)+":"+dft.format(sec));
		
		// The dialog is placed just above the stage at this x, then slides to y over 0.5 s with a
		// swing-out ease.
		float x = stage.getWidth()/2-background.getWidth();
		float y = (stage.getHeight()-background.getHeight())/2;
		setPosition(x, stage.getHeight());
		addAction(Actions.moveTo(x, y, 0.5f,Interpolation.swingOut));
		// The keys and values are parallel arrays: "Level" pairs with the current level id and
		// "HourLeft" with the whole hours remaining.
		String[] eventDataKey = new String[2];
		eventDataKey[0] = "Level";
		eventDataKey[1] = "HourLeft";
		String[] eventDataValue = new String[2];
		eventDataValue[0] = String.valueOf(Var.levelId);
		eventDataValue[1] = String.valueOf(hour);
		GameGlobal.doodle.logEvent("LimitedOffer_Open",eventDataKey, eventDataValue);
	}



	@Override
	public boolean handle(Event event) {
		if(event instanceof ButtonEvent){
			Actor target = event.getTarget();
			// Closing reports false to the callback, if one is set.
			if(target == close){
				hide();
				if(callback!=null){
					callback.onComplete(false);
				}
			}
			else if(target == buy){
				if(alreadyGetOffer){
					//do nothing
					return false;
				}
				Preference pref = GameGlobal.pref;
				int num = pref.getCoins();
				// 250 is also the price set on the buy button in the constructor.
				if(num<250){
					//not enough 
					MyStage stage = (MyStage)this.getStage();
					Dialog coinsShop = SingleScreen.getInstance().getCoinShopDialog();
					coinsShop.setDipatchedBy("Buy_LimitedTime");
					stage.showDialog(coinsShop);
				}else{
					// Example: 300 coins become 550. The logged value, newNum-250, is the balance
					// before the purchase.
					int newNum = num+250;
					pref.setCoins(newNum);
					if(callback!=null){
						callback.onComplete(true);
					}
					pref.setTimeOffer();
					alreadyGetOffer = true;
					String[] eventDataKey = new String[2];
					eventDataKey[0] = "Type";
					eventDataKey[1] = "Coins";
					String[] eventDataValue = new String[2];
					eventDataValue[0] = "LimitedOffer_Buy";
					eventDataValue[1] = String.valueOf(newNum-250);
					GameGlobal.doodle.logEvent("Coins_Freely",eventDataKey, eventDataValue);
					
					// The label floats 100 units up from the buy button over 0.6 s, then the
					// Runnable removes it from its parent.
					final CoinAnimation animation = new CoinAnimation("+500");
					animation.setPosition(buy.getX(), buy.getY());
					animation.addAction(Actions.sequence(Actions.moveBy(0, 100,0.6f),
								Actions.run(new Runnable(){
									public void run() {
										animation.remove();
									}
									
								})));
					addActor(animation);
					Resource.getInstance().playSound(10);
					// The 1.5 s delay lets the coin animation and sound play before the dialog
					// slides away.
					addAction(Actions.delay(1.5f, Actions.run(new Runnable(){

						@Override
						public void run() {
							hide();
						}
						
					})));
				}
			}
		}
	
		return false;
	}
	
	public void hide(){
		// Slides back above the stage over 0.5 s at the current x, using the stage kept by the
		// parent dialog.
		addAction(Actions.moveTo(getX(), stage.getHeight(),0.5f,Interpolation.swingIn));
		super.hide(null);
	}
	public void placeActors(){
		moneyBtnRight.setPosition(535,379);
		moneyBtnLeft.setPosition(112,390);
		frameBottom.setPosition(474,652);
		frameBig.setPosition(242,660);
		coinsBack.setPosition(215,324);
		titleFrame.setPosition(189,736);
		ornamentTop.setPosition(619,5);
		ornamentFlipped.setPosition(70,490);
		arrowLeft.setPosition(201,455);
		arrowRight.setPosition(503,457);
		titleLabel.setPosition(221,776);
		descLabel.setPosition(96,225);
		timeBg.setPosition(37,485);
		c250.setPosition(120, 350);
		c500.setPosition(570, 348);
		close.setPosition(546,647);
		buy.setPosition(260,61);
		time.setPosition(189,176);
		// bg_desc gets exactly descLabel's bounds (96, 225, 588 x 116), so the text box sits on
		// its panel.
		bg_desc.setBounds(96, 225, 588, 116);
	}

	public void setCallback(PopCallback callback) {
		// May be left null; handle checks for null before each call.
		this.callback = callback;
	}
}
