/*
 * Plays the level-complete sequence on the game stage and then hands off to the result dialog.
 * When shown, callbackBeforeShow records progress and prop unlocks in the preferences, pops in the
 * word-and-girl group and restarts a timed state machine that act() advances. The sequence is a
 * pause, an optional time or move bonus added to the score, an optional burst of eight fireworks
 * when the board was fully cleared, then finish(). finish() hides this dialog and shows an
 * UnlockPropDialog first if a prop was unlocked, then the GameSuccessDialog. Each Fireworks actor
 * drives its own particle effect and counts as completed after two bursts.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pet.rescue.legend.AtEveryFiveActivity;
import com.pet.rescue.legend.loader.GameLevelUpLoader;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.Flurry;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.TargetAgent;
import com.pet.rescue.legend.tapfrenzy.actors.Mask;
import com.pet.rescue.legend.tapfrenzy.actors.ParticleActor;
import com.pet.rescue.legend.tapfrenzy.actors.SpriteActor;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import java.util.Random;

//胜利动画
public class SuccessDialog extends Dialog {

	/**
	 * States of the act() sequence; status holds one of them, and time counts seconds since it was
	 * last zeroed, which happens when a timed wait ends.
	 */
	final static int BEGIN = 0;
	final static int TIMESTEPBONUS = 1;
	final static int FIREWORK = 2;
	final static int DELAY = 3;

	float time = 0;
	float popDuration = 0.2f;
	Mask mask;
	int status;
	/**
	 * Set by checkUnlockLevel when the cleared level opens a new palace, and read by
	 * showSuccessDialog.
	 */
	boolean unlockPalace;
	/**
	 * Prop id unlocked by this win, or -1 for none; checkUnlockProp sets it to -1 before checking.
	 */
	int unlockProp;

	/**
	 * One firework spot: it plays a randomly coloured particle effect for 0.85 s, pauses 0.2 s and
	 * repeats at a new spot and colour. It stops updating after two bursts, so from Reset to
	 * completion takes about 0.85 + 0.2 + 0.85 = 1.9 s.
	 */
	public class Fireworks extends Actor {

		ParticleEffect effect;
		Random rand = GameGlobal.rand;
		int count = 0;
		/**
		 * Starts far below zero so act() treats the firework as idle until Reset sets it to 0;
		 * negative values are a wait before the next burst.
		 */
		float time = -99999;

		private void randPosition(float stageWidth, float stageHeight) {
			// Picks a point in the middle half of the actor's own size; with width 720, x falls in
			// [180, 540).
			float centerX = (rand.nextFloat()*0.5f + 0.25f)*this.getWidth();
			float centerY = (rand.nextFloat()*0.5f + 0.25f)*this.getHeight();
			this.setPosition(centerX, centerY);
			effect.setPosition(centerX, centerY);
		}

		private void reset() {

			// Builds a fresh effect from particle asset 6 for every burst, replacing the previous
			// one.
			effect = new ParticleEffect(Resource.getInstance().getParticle(6));
			effect.reset();

			// 随机颜色
			Color color = new Color();
			color.r = rand.nextFloat();
			color.g = rand.nextFloat();
			color.b = rand.nextFloat();
			// Passes the same random RGB twice with timeline points 0 and 1, so the colour stays
			// constant over the effect's life.
			ParticleActor.setColor(effect, new float [] {color.r, color.g, color.b, color.r, color.g, color.b}, new float [] {0,1});

		}

		public boolean IsCompleted() {
			// count rises once per finished burst in act().
			return count >= 2;
		}

		public void Reset(float width, float height) {
			this.setSize(width, height);
			count = 0;
			time = 0;
			reset();
			randPosition(width, height);
		}

		public void act(float delta) {
			if (!this.IsCompleted()) {
				time += delta;
				if (time <= 0) {

				}
				else {
					// Updates only during the 0.85 s burst window. Past it, the effect is rebuilt
					// elsewhere, the burst is counted and time is set to -0.2, so the next burst
					// waits 0.2 s in the empty branch above.
					if (time > 0 && time < 0.85f ) {
						effect.update(delta);
					} else {
						reset();
						randPosition(stage.getWidth(), stage.getHeight());
						count++;
						time = -0.2f;
					}

				}
			}
		}

		public void draw(Batch batch, float parentAlpha) {
			effect.draw(batch);

		}

		public void setTime(float time){
			this.time = time;
		}

	}

	final int FIREWORK_COUNT = 8;
	private Group mWordAndGirl;
	private SpriteActor mGril;
	private SpriteActor mWord;
	Fireworks fireworks[]; // 全屏8个烟花

	GameSuccessDialog gameSuccessDialog;

	public SuccessDialog() {

		mask = new Mask();
		mask.setColor(0.7412f, 0.3333f, 1, 0.3f);
		addActor(mask);

		mWordAndGirl = new Group();
		addActor(mWordAndGirl);

		mGril = new SpriteActor(Resource.getInstance().getTextureRegion(2, "btn_chenggong"));
		mWord = new SpriteActor(Resource.getInstance().getTextureRegion(5, "bg_target_successl_word"));

		mWordAndGirl.addActor(mGril);
		mWordAndGirl.addActor(mWord);

		// The group stacks the girl on top of the word, with the word at the origin. The centred
		// origin makes the scale-up in callbackBeforeShow grow from the middle.
		mWordAndGirl.setSize(mWord.getWidth(), mWord.getHeight() + mGril.getHeight());
		mWordAndGirl.setOrigin(mWordAndGirl.getWidth()/2, mWordAndGirl.getHeight()/2);

		mGril.setPosition((mWordAndGirl.getWidth() - mGril.getWidth())/2, mWord.getHeight());

		fireworks = new Fireworks[FIREWORK_COUNT];
		for (int i = 0; i < FIREWORK_COUNT; i++) {
			fireworks[i] = new Fireworks();
			addActor(fireworks[i]);
		}

		gameSuccessDialog = new GameSuccessDialog();
	}

	/**
	 * 检查是否有道具解锁
	 */
	private void checkPropUnlockItem(Preference pref, int levelId, int prop) {
		if (Var.levelId == levelId) {
			// A negative count marks the prop as locked; unlocking grants 3 of it and records the
			// id so finish() shows the unlock dialog.
			if (pref.getProp(prop) < 0) {
				pref.setProp(prop, 3);
				unlockProp = prop;
			}
		}
	}

	//检查是否关卡数增加（宫殿解锁）
	private void checkUnlockLevel() {
		unlockPalace = false;
		int maxLevelIndex = GameGlobal.pref.getCurrentLevel();
		// Only clearing the furthest level advances progress. Clearing level 20 with current level
		// 20 stores 21 and, since 20 is a multiple of 10 below 160, flags a palace. Replaying
		// level 20 at current level 35 changes nothing.
		if (Var.levelId + 1 > maxLevelIndex) {
			GameGlobal.pref.setCurrentLevel(Var.levelId + 1);
			if (Var.levelId % 10 == 0 && Var.levelId < 160)  // 160以后无宫殿
				unlockPalace = true;
		}
	}

	/**
	 * 检查是否有道具解锁
	 */
	private void checkUnlockProp() {
		unlockProp = -1;
		Preference pref = GameGlobal.pref;
		// 通过指定关卡时解锁对应道具
		checkPropUnlockItem(pref,	2,	2);
		checkPropUnlockItem(pref,	7,	3);
		checkPropUnlockItem(pref,	11,	1);
		checkPropUnlockItem(pref, 12, 5);
		// 第12关开启槽位1
		if (Var.levelId == 12 && !pref.getSlot1()){
			pref.setSlot1(true);
		}
		checkPropUnlockItem(pref,	15,	4);
		// 第18关开启槽位2及转盘
		if (Var.levelId == 18){
			pref.setSlot2(true);
			if (GameGlobal.pref.getProp(17) >= 0) {
				GameGlobal.pref.setSpinCount(5);
			} else {
				GameGlobal.pref.setSpinCount(1);
			}

			// 上次免费转盘时间设为12小时前
			GameGlobal.pref.setLastFreeSpin(System.currentTimeMillis() - 12 * 3600 * 1000);
		}

		checkPropUnlockItem(pref, 22, 6);

		checkPropUnlockItem(pref, 27, 7);

		checkPropUnlockItem(pref, 29, 8);

		checkPropUnlockItem(pref, 30, 9);

		checkPropUnlockItem(pref, 40, 10);

		checkPropUnlockItem(pref, 47, 11);

		checkPropUnlockItem(pref, 77, 12);

		checkPropUnlockItem(pref, 85, 13);
	}

	private void finish() {
		// Hides this dialog before any follow-up dialog is shown. The unlock dialog's callback
		// clears unlockProp and then shows the result dialog, so both appear in turn.
		this.stage.hideDialog(this);

		if (unlockProp != -1) {
			UnlockPropDialog unlockDialog = new UnlockPropDialog(unlockProp);
			unlockDialog.setCallback(new PopCallback() {
				@Override
				public void onComplete(boolean ok) {
					unlockProp = -1; // 清除吧
					SingleScreen.getInstance().stopMusic();
					showSuccessDialog();
				}
			});
			this.stage.showDialog(unlockDialog);
		} else
			showSuccessDialog();
	}

	private void playFireWork() {
		for (int i = 0; i < FIREWORK_COUNT; i++) {
			fireworks[i].Reset(this.stage.getWidth(), this.stage.getHeight());
			fireworks[i].setVisible(true);
		}

	}

	private void showSuccessDialog() {
		if(unlockPalace && !GameGlobal.isGalaxY()) {
			// The level-up loading runs only for a palace unlock when GameGlobal.isGalaxY() is
			// false; the result dialog is shown either way.
			SingleScreen.getInstance().loading(new GameLevelUpLoader(this.stage));
		}

		stage.showDialog(gameSuccessDialog);

		AtEveryFiveActivity.call();
	}

	public void act(float delta) {
		super.act(delta);

		time += delta;

		// These locals shadow the stage field; the casts require the dialog to be shown on a
		// GameStage.
		GameStage stage;
		TargetAgent target;

		switch (status) {
		case BEGIN:
			if (time >= 0.7f) {
				time = 0;
				stage = (GameStage)this.stage;
				target = stage.getAgent();
				// The time bonus takes precedence over the move bonus. Each remaining unit is
				// worth 1000, so 12 seconds left adds 12000 to the score before the 1.8 s wait in
				// TIMESTEPBONUS.
				if (target.flagTimeBonus) {
					int bonus = target.nTime * 1000;
					target.Score += bonus;
					stage.TimeMoveBonus(false, bonus, target.Score);
					stage.mTargetGroup.updateScore(bonus, target.Score, 0);
					status = TIMESTEPBONUS;
				}
				else if (target.flagStepBonus) {
					int bonus = target.nStep * 1000;
					target.Score += bonus;
					stage.TimeMoveBonus(true, bonus, target.Score);
					stage.mTargetGroup.updateScore(bonus, target.Score, 0);
					status = TIMESTEPBONUS;
				}
				else if (target.flagTotaclClear) {
					this.playFireWork();
					status = FIREWORK;
				}
				else
					status = DELAY;
			}
			break;
		case TIMESTEPBONUS:
			// 关卡胜利，时间加分
			if (time >= 1.8f){
				time = 0;
				stage = (GameStage)this.stage;
				target = stage.getAgent();
				if (target.flagTotaclClear) {
					this.playFireWork();
					status = FIREWORK;
				}
				else
					this.finish();
			}
			break;
		case FIREWORK:
			boolean quit = true;
			// Waits until every one of the eight fireworks has finished its two bursts.
			for (int i = 0; i < FIREWORK_COUNT; ++i) {
				if (!fireworks[i].IsCompleted()) {
					quit = false;
				}
			}
			if (quit) {
				this.finish();
			}
			break;
		case DELAY:
			// time was zeroed when BEGIN ended, so this adds a further 0.7 s before finish().
			if (time >= 0.7f)
				this.finish();
			break;
		default:
			System.out.println("successDialog运行到了一个未知状态");
		}

	}

	@Override
	public void callbackAfterHide() {
		// Stops the pop-in scale action if the dialog is hidden before the action ends.
		mWordAndGirl.clearActions();
		super.callbackAfterHide();
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {

		// 检查是否解锁关卡或道具
		checkUnlockLevel();
		checkUnlockProp();
		((GameStage)stage).operatored = false;

		mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());

		if (GameGlobal.pref.isSoundEffectsEnabled()) {
			Resource.getInstance().getSound(37).play();
		}

		// 烟花消失
		for (int i = 0; i < FIREWORK_COUNT; ++i) {
			// -99999 keeps each firework idle in act() until playFireWork calls Reset.
			fireworks[i].setTime(-99999);
			fireworks[i].setVisible(false);
		}

		// 成功字样，及美女飞出清除动画
		mWordAndGirl.clearActions();
		mWordAndGirl.setScale(0.8f);
		mWordAndGirl.setPosition((stage.getWidth() - mWordAndGirl.getWidth())/2, (stage.getHeight() - mWordAndGirl.getHeight())/2);

		// Starting from scale 0.8, scaleBy 0.5 over popDuration (0.2 s) ends at 1.3.
		mWordAndGirl.addAction(Actions.scaleBy(0.5f, 0.5f, popDuration));

		// Restarting the state machine here makes each show replay the whole sequence from the 0.7
		// s pause.
		status = BEGIN;
		time = 0;

		// 通关打点 Flurry
		Flurry.logLevelComplete();
	}

}
