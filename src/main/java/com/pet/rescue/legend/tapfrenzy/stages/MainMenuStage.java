/*
 * Runs the main menu: background sprites, a title and five buttons, most of them bobbing forever,
 * all laid out once and listening through the stage itself. Each time the stage is shown, the
 * title drops in from the top and checkDaily updates the login streak, daily bonus state and two
 * achievements in the shared preferences. handle sends button events by comparing the target with
 * each button. The back key and exit events either open an exit dialog or close the top dialog.
 * Play runs the special-offer roll against the level select stage before switching to it.
 */
package com.pet.rescue.legend.tapfrenzy.stages;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.pet.rescue.legend.RateMyApp;
import com.pet.rescue.legend.TapFrenzy;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.actors.SpriteActor;
import com.pet.rescue.legend.tapfrenzy.dialog.AchievementNotifier;
import com.pet.rescue.legend.tapfrenzy.dialog.ExitDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.OptionDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.WitchShopDialog;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ExitEvent;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;

import java.util.Calendar;

public class MainMenuStage extends MyStage implements EventListener {

	SingleScreen screen;

	SpriteActor girl, blocks;
	Image title;
	PetButton more, play;
	private PetButton rate, setting, shop;
	OptionDialog settingDialog;

	public MainMenuStage(float width, float height, boolean keepAspect, SingleScreen screen) {
		super(width, height, keepAspect, screen.getSprite());

		this.screen = screen;

		girl = new SpriteActor( Resource.getInstance().loading.findRegion("bg_renshe") );
		girl.setRotation(90);
		float offset = (girl.getWidth() - girl.getHeight()) * 0.5f;
		girl.setPosition( -offset , offset );
		
		blocks = new SpriteActor(Resource.getInstance().loading.findRegion("bg_qiangjing"));
		blocks.setX( this.width - blocks.getWidth() );
		
		title = Resource.getInstance().getImage(0, "bg_title");
		// The bob goes up 13, down 26 and up 13 over four seconds, so each cycle ends where it
		// began.
		title.addAction( MotionGenerate(13, 1) );

		play = new PetButton(Resource.getInstance().getTextureRegion(0, "btn_pub_play_big"));
		play.addAction( MotionGenerate(8, 2) );
		play.setOrigin( play.getWidth() / 2, play.getHeight() / 2 );


		more = new PetButton(Resource.getInstance().getTextureRegion(0, "btn_pub_moregames"));
		// A 4-unit bob over six seconds, netting zero per cycle.
		more.addAction( forever(
					sequence( 
							moveBy( 0, 4,  2),
							moveBy( 0, -8, 2),
							moveBy( 0, 4,  2)
						)
				));
		more.setOrigin( more.getWidth() / 2, more.getHeight() / 2);

		shop = new PetButton(Resource.getInstance().getTextureRegion(0, "btn_pub_shop"));
		shop.addAction( MotionGenerate(8, 2) );
		shop.setOrigin ( shop.getWidth() / 2, shop.getHeight() / 2 );
		rate = new PetButton(Resource.getInstance().getTextureRegion(0, "btn_pub_rate"));
		setting = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_setting"));

		// The dialog is shared from the screen and needs to be set before placeActors positions
		// it.
		settingDialog = screen.getSettingDialog();

		addActors();

		placeActors();

		addListener(this);
	}
	
	/**
	 * Step, then -2*Step, then Step sums to zero, so the forever loop never drifts; each leg's
	 * duration scales with its distance, keeping the speed constant.
	 */
	private Action MotionGenerate (float Step, float Duration) {
		return forever( 
				sequence(
					moveBy(0, Step,	Duration ), 
					moveBy(0, -2f*Step, 2f*Duration ),
					moveBy(0, Step,	Duration ) 
				) );
	}
	
	/**
	 * Updates streak and achievement state by comparing the calendar day of the stored last open
	 * time, where -1 means none yet, with today.
	 */
	private void checkDaily() {
		long lastOpenTime = GameGlobal.pref.getLastTimeOpenGame();
		long currentTime = System.currentTimeMillis();
		// If Clock Changed to Yesterday's Time
		if( lastOpenTime > currentTime ) {
			GameGlobal.pref.setLastLife(lastOpenTime);
			GameGlobal.pref.resetContinousDayCount();
			return;
		}
		// Try To Check Playing Sessions Per Week. If 7 Days not Log-in The Application.
		if( lastOpenTime != -1 && (currentTime - lastOpenTime) > 86400L * 1000 * 7 && GameGlobal.pref.getFirstGame() != 3) {
				if( GameGlobal.pref.getAchieve(4) == 0 ) {
					GameGlobal.pref.setAchieve(4, 1);
					AchievementNotifier notifier = SingleScreen.getInstance().getAchivePopDialog();
					notifier.setId(4);
					showAchievement(notifier);
				}
		}
		
		Calendar now = Calendar.getInstance();
		Calendar last = Calendar.getInstance();
		last.setTimeInMillis(lastOpenTime);


		// On the first run the current time is stored and now moves a day ahead, so it cannot
		// match the day after the -1 timestamp and the streak resets; a second open on the same
		// day returns here with nothing changed.
		if( lastOpenTime == -1 ) {
			now.add(Calendar.DAY_OF_MONTH, 1);
			GameGlobal.pref.setLastTimeOpenGame(System.currentTimeMillis());
		} else if (sameDay(now, last)) {
			return;
		}
		
		// A streak counts only when the day after the last open is today: last open Monday and now
		// Tuesday counts, while Wednesday resets.
		last.add(Calendar.DAY_OF_MONTH, 1);

		boolean need_count = sameDay(last, now);
		
		if( !need_count ) {
			GameGlobal.pref.resetContinousDayCount();
		} else {
			
			// Day 7 of the streak also grants achievement 3. Past day 7, the streak
			// restarts only when no earned bonus is left unclaimed.
			int streakDay = GameGlobal.pref.getDailyBonus() + 1;
			if( streakDay == 7 && GameGlobal.pref.getAchieve(3) == 0 ) {
				GameGlobal.pref.setAchieve(3, 1);
				AchievementNotifier notifier = SingleScreen.getInstance().getAchivePopDialog();
				notifier.setId(3);
				showAchievement(notifier);
			} 
			
			// Streak days 1 to 7 are stored, and that day's status goes from 0 to 1 so it becomes
			// claimable.
			if( streakDay <= 7 ) {
				GameGlobal.pref.setDailyBonus(streakDay);

				if( GameGlobal.pref.getDailyStatus(streakDay) == 0 ) {
					GameGlobal.pref.setDailyStatus(streakDay, 1);
				}

			} else {
				if( GameGlobal.pref.unclaimedDailyBonus() ==  0 ) {
					GameGlobal.pref.resetContinousDayCount();
				}
			}
			
			// These updates happen only on a counted consecutive day; clearing the special-offer
			// flag lets checkSpecialOffer roll again.
			GameGlobal.pref.setLastTimeOpenGame(System.currentTimeMillis());
			GameGlobal.pref.setSpecialOffer(0);
			GameGlobal.pref.setDailyCheck(true);

		}
	}

	/**
	 * While the offer flag is 0, each press of play has a 50% chance (nextInt(2) gives 0 or 1) to
	 * show the offer dialog on the level select stage and set the flag to 1. Once the flag is set,
	 * the screen's own check runs with 20 instead.
	 */
	private void checkSpecialOffer(LevelSelectStage stage) {
		Preference pref = GameGlobal.pref;
		int hammers = pref.getProp(2);

		if (hammers >= 0) {
			if(pref.getSpecialOffer() == 0) {
				int roll = GameGlobal.rand.nextInt(2);
				if(roll == 1){
					stage.showDialog(SingleScreen.getInstance().getSpecialOfferDialog());
					pref.setSpecialOffer(1);
				}
			} else {
				screen.checkSpecialOffer(20);
			}
		}
	}

	/**
	 * Compares year, month and day fields in the calendars' time zone, ignoring the time of day.
	 */
	private boolean sameDay(Calendar now, Calendar last) {
		return now.get(Calendar.YEAR) == last.get(Calendar.YEAR) && now.get(Calendar.MONTH) == last.get(Calendar.MONTH)
		&& now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH);
	}
	
	private boolean sameNtpDay(Calendar now, Calendar last) {
		if( GameGlobal.doodle.getNtpTime() < 0 ) // Negative NTP time means none is available
			return false;
		
		now.setTimeInMillis(GameGlobal.doodle.getNtpTime());
		last.setTimeInMillis(GameGlobal.pref.getNtpTimeForDailyBonus());
		
		return (now.get(Calendar.YEAR) == last.get(Calendar.YEAR) && now.get(Calendar.MONTH) == last.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH));
	}
	
	private void showExitDialog() {
		ExitDialog dialog = new ExitDialog();
		dialog.setCallback( new ExitCallback(dialog) );
		showDialog( dialog );
	}

	public void addActors() {
		addActor(blocks);
		addActor(girl);
		addActor(title);
		addActor(play);
		addActor(more);
		addActor(shop);

		addActor(rate);
		addActor(setting);

	}

	@Override
	public void callbackBeforeShow() {
		title.setPosition(15, getHeight());
		// The title starts at the top edge and swings down to the y that placeActors uses: for a
		// 1280-pixel screen, 1280*40/1200 is 42 in integer math, giving 762.
		title.addAction( moveTo(15, Gdx.graphics.getHeight() * 40/1200 + 720 , 0.5f, Interpolation.swingOut) );

		checkDaily();
	}

	@Override
	public boolean handle(Event event) {
		if (event instanceof ButtonEvent) {
			Actor eventActor = event.getTarget();
			if (eventActor == play) {
				LevelSelectStage levelSelect = screen.getLevelSelectStage();
				checkSpecialOffer(levelSelect);
				screen.setStage(levelSelect);
			} else if (eventActor == setting) {
				showDialog(settingDialog);
			} else if (eventActor == more) {
				RateMyApp.moreapps2();
			} else if (eventActor == rate) {
				GameGlobal.doodle.rate();
			} else if (eventActor == shop) {
				showDialog( new WitchShopDialog() );
			}
		} else if (event instanceof ExitEvent) {
			showExitDialog();
		} else if (backKeyPressed(event)) {
			// top counts the open dialogs; with none open, back asks to exit, otherwise the newest
			// dialog is hidden.
			if (top == 0) {
				showExitDialog();
			} else {
				dialogStack[top-1].hide();
			}	
		}

		// Every event is reported as handled, matched or not.
		return true;
	}

	public void placeActors() {
		// Integer division on the screen height gives spacing in whole units: 1280 high gives 42
		// and 16.
		float offset = Gdx.graphics.getHeight() * 40 / 1200;
		float offset1 = Gdx.graphics.getHeight() * 15 / 1200;
		
		title.setPosition(15, 720 + offset);
		play.setPosition(228, 528 + offset + 2*offset1);
		more.setPosition(228, 400 + offset + offset1);
		shop.setPosition(228, 270+offset);

		// Setting sits in the top-right corner and rate directly to its left.
		setting.setPosition(getWidth() - setting.getWidth(), getHeight() - setting.getHeight());
		rate.setPosition	(getWidth() - setting.getWidth() - rate.getWidth(), 
								 getHeight() - rate.getHeight());

		settingDialog.setPosition(681, 1087);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Only pointer 0 reaches the stage; extra fingers in a multi-touch are dropped.
		return pointer < 1 ? super.touchDown(x, y, pointer, button) : false;
	}

	/*
	 * Classes
	 * */

	class ExitCallback implements PopCallback {
		
		ExitDialog dialog;
		
		public ExitCallback(ExitDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onComplete( boolean flag ) {
			// Confirming records the logout time and calls showMobilecore without hiding the
			// dialog; declining only hides it.
			if( flag == true ) {
				GameGlobal.pref.setLastLogout( System.currentTimeMillis() );
				Log.i("MainMenu", "Back Called");
				TapFrenzy.showMobilecore();
				return;
			}
			dialog.hide();
		}
	}

}
