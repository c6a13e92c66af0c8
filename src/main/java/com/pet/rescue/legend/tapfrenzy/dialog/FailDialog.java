/*
 * Shows a short failure banner: a word image stacked under a second sprite. It shrinks from 1.8x
 * to 0.8x scale, pauses, then hides. It then either loads level select or opens the GameFailDialog
 * it holds. setReason picks the word image and logs a Level_Failed event. setReason also clears
 * pending actions, so it must run before the dialog is shown, or it cancels the animation and what
 * follows it. When the stage's operatored flag is set, showing the banner also spends a life and
 * raises a lost-life counter that can unlock an achievement.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pet.rescue.legend.loader.Game2LevelSelectLoader;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.Mask;
import com.pet.rescue.legend.tapfrenzy.actors.SpriteActor;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class FailDialog extends Dialog{
	/**
	 * Reason codes for setReason. The first five are also passed as the index into
	 * bg_target_faild_word, so each one selects its own word image.
	 */
	public static final int GIVEUP = -1;
	public static final int SCORE = 3;
	public static final int CLEAR = 4;
	public static final int COLLECT = 5;
	public static final int COLOR = 6;
	public static final int INGOING_LOST_TOOMANY_DIAMONDS = 7;
	public static final int INGONING_LOST_TOOMANY_BLOCKS = 8;
	
	Mask mask = new Mask();
	private Group mWordAndGirl;
	private SpriteActor mGril,mWord;
	
	/**
	 * Created once in the constructor and reused for every failure. It is shown only when the
	 * stage's operatored flag is true.
	 */
	public GameFailDialog gameFailDialog;

	public FailDialog(){
		addActor(mask);
		mWordAndGirl = new Group();
		addActor(mWordAndGirl);
		mGril = new SpriteActor(Resource.getInstance().getTextureRegion(1, "btn_tuichu"));
		mWord = new SpriteActor(Resource.getInstance().getTextureRegion(5, "bg_target_faild_word",SCORE));
		mWordAndGirl.addActor(mGril);
		mWordAndGirl.addActor(mWord);
		gameFailDialog = new GameFailDialog();
	}
	@Override
	public void callbackBeforeShow(MyStage stage) {
		mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		// Sizes the group to the wider sprite, with the word at y=0 and the other sprite on top.
		// Example: word 400x100 and sprite 200x300 give a group of 400x400, with the sprite at
		// x=(400-200)/2=100 and y=100. The word keeps x=0 because it fills the width.
		if(mWord.getWidth() > mGril.getWidth()){
			mWordAndGirl.setSize(mWord.getWidth(), mWord.getHeight() + mGril.getHeight());
			mWordAndGirl.setPosition((stage.getWidth() - mWordAndGirl.getWidth()) / 2,
					(stage.getHeight() - mWordAndGirl.getHeight()) / 2);
			mGril.setPosition((mWordAndGirl.getWidth() - mGril.getWidth()) / 2, mWord.getHeight());
		}else{
			mWordAndGirl.setSize(mGril.getWidth(), mWord.getHeight() + mGril.getHeight());
			mWordAndGirl.setPosition((stage.getWidth() - mWordAndGirl.getWidth()) / 2,
					(stage.getHeight() - mWordAndGirl.getHeight()) / 2);
			mWord.setX((mWordAndGirl.getWidth() - mWord.getWidth()) / 2);
			mGril.setY(mWord.getHeight());
		}
		
		// Starts enlarged. The origin is set to the group's centre before the action runs, so the
		// 0.6s scale-down to 0.8 pulls in around the middle.
		mWordAndGirl.setScale(1.8f);
		mWordAndGirl.setOrigin(mWordAndGirl.getWidth() / 2, mWordAndGirl.getHeight() / 2);

		// The cast assumes this dialog is only shown on a GameStage. Any other MyStage would throw
		// ClassCastException here.
		final GameStage gameStage = (GameStage) stage;
		
		mWordAndGirl.addAction(
				
				Actions.sequence(
						Actions.scaleTo(.8f, .8f, .6f, Interpolation.pow2Out), Actions.delay(.8f),

						Actions.run(new Runnable() {

							public void run() {
								hide();
								//show game fail dialog
								if(!gameStage.operatored){
									SingleScreen.getInstance().loading(new Game2LevelSelectLoader());
								}else{
									gameStage.showDialog(gameFailDialog);
								}
							}
						}))
		);
		
		if (gameStage.operatored) {
			int lifes = GameGlobal.pref.getLifes();
			// Before the decrement, lives equal to 9 (when getProp(15) is non-negative) or 6
			// otherwise cause the current time to be stored with setLastLife.
			if (lifes == (GameGlobal.pref.getProp(15)>= 0 ? 9 : 6)) {
				GameGlobal.pref.setLastLife(System.currentTimeMillis());
			}
			GameGlobal.pref.setLifes(lifes - 1);

			int broken = GameGlobal.pref.getLoseLife() + 1;
			GameGlobal.pref.setLoseLife(broken);
			// Uses >= rather than ==, so the check keeps firing after 100. The getAchieve(10)==0
			// guard makes the grant and the popup happen only once.
			if (broken >= 100) {
				if (GameGlobal.pref.getAchieve(10) == 0) {
					GameGlobal.pref.setAchieve(10, 1);
					SingleScreen.getInstance().getAchivePopDialog().setId(10);
					stage.showAchievement(SingleScreen.getInstance().getAchivePopDialog());
				}
			}
		}
		
		SingleScreen.getInstance().setMusic(8, false);
	}
	@Override
	public void hide(){
		super.hide(null);
	}
	
	public void setReason(int reason){
		// An unknown reason code leaves mWord's current image in place and logs "No Reason".
		String reasonText = "No Reason";
		switch(reason){
		case GIVEUP:
			mWord.setTextureRegion(Resource.getInstance().getTextureRegion(5, "bg_target_faild_word", GIVEUP));
			reasonText = "Giveup";
			break;
		case SCORE:
			mWord.setTextureRegion(Resource.getInstance().getTextureRegion(5, "bg_target_faild_word", SCORE));
			reasonText = "Gain engough score";
			break;
		case CLEAR:
			mWord.setTextureRegion(Resource.getInstance().getTextureRegion(5, "bg_target_faild_word", CLEAR));
			reasonText = "Clear the screen";
			break;
		case COLLECT:
			mWord.setTextureRegion(Resource.getInstance().getTextureRegion(5, "bg_target_faild_word", COLLECT));
			reasonText = "Collect engough diamonds";
			break;
		case COLOR:
			mWord.setTextureRegion(Resource.getInstance().getTextureRegion(5, "bg_target_faild_word", COLOR));
			reasonText = "Color Blocks";
			break;
		case INGOING_LOST_TOOMANY_DIAMONDS:
			mWord.setTextureRegion(Resource.getInstance().getAtlas("world/wood.atlas").findRegion("Lost-too-many-stardusts"));
			reasonText = "Lost too many diamonds";
			break;
		case INGONING_LOST_TOOMANY_BLOCKS:
			mWord.setTextureRegion(Resource.getInstance().getAtlas("world/wood.atlas").findRegion("Lost-too-many-blocks"));
			reasonText = "Lost too many blocks";
			break;
		}
		
		// Drops any sequence still queued from an earlier showing. Because callbackBeforeShow adds
		// the new sequence, calling this after show would also remove the hide and the follow-up
		// dialog.
		mWordAndGirl.clearActions();
		
		String[] keys = {"Level","Reason"};
		String[] values = {String.valueOf(Var.levelId), reasonText};
		GameGlobal.doodle.logEvent("Level_Failed", keys, values);
	}
}
