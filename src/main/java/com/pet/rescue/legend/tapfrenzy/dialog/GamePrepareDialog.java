/*
 * Builds a level-start panel that slides down into the stage and fills it with the current level's
 * number, goal rows, best score, earned stars and boost items. The constructor creates every actor
 * once inside bottom_group, and callbackBeforeShow refills them from Var.levelId, Var.levels and
 * GameGlobal.pref before each show. One ButtonListener routes taps. Close and back slide the panel
 * out and then fire a CloseEvent. Play fires a PlayEvent, or clamps the level and closes. The item
 * buttons open the shared buy or lottery dialogs, whose callbacks refresh the counts shown. State
 * is shared through the static Var fields levelId, prop, slot and lottery.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.pet.rescue.legend.tapfrenzy.Flurry;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.LevelInfo;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.event.PlayEvent;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.HalfImage;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.actors.PrepareActor;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;
import com.pet.rescue.legend.tapfrenzy.event.CloseEvent;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import java.text.DecimalFormat;

public class GamePrepareDialog extends AdsDialog {

	/**
	 * bottom_group holds every visible actor, so a single moveBy on it animates the whole panel in
	 * and out.
	 */
	Group top, bottom_group;
	HalfImage bg_target;
	Image star1, star2, star3;
	PetButton close, play;
	Group titleGroup;
	Label title;
	Label best;
	
	Table table;
	Image main_desc, sec_desc;
	Label target1, target2;
	
	/**
	 * Goal icons that setTarget swaps into main_desc and sec_desc, according to the level's Major
	 * and Minor values.
	 */
	TextureRegionDrawable target_clear = Resource.getInstance().getTextureRegionDrawable(1,
			"btn_target_cleanup");
	TextureRegionDrawable target_score = Resource.getInstance().getTextureRegionDrawable(1,
			"btn_score");
	TextureRegionDrawable target_collect = Resource.getInstance().getTextureRegionDrawable(1,
			"btn_target_Stardusts");
	TextureRegionDrawable target_color = Resource.getInstance().getTextureRegionDrawable(1,
			"btn_target_Specified");
	
	TextureRegionDrawable target_step = Resource.getInstance().getTextureRegionDrawable(1,
			"btn_target_move");
	TextureRegionDrawable target_time = Resource.getInstance().getTextureRegionDrawable(1,
			"btn_target_seconds");

	/**
	 * The bg_star drawables are the unearned star images and the _star drawables are the earned
	 * ones; updateStars picks one of each pair per star.
	 */
	TextureRegionDrawable bg_star1 = Resource.getInstance().getTextureRegionDrawable(1,
			"pic_star_left1");
	TextureRegionDrawable bg_star2 = Resource.getInstance().getTextureRegionDrawable(1,
			"pic_star_middle2");
	TextureRegionDrawable bg_star3 = Resource.getInstance().getTextureRegionDrawable(1,
			"pic_star_right2");
	TextureRegionDrawable _star1 = Resource.getInstance().getTextureRegionDrawable(1,
			"pic_star_left");
	TextureRegionDrawable _star2 = Resource.getInstance().getTextureRegionDrawable(1,
			"pic_star_middle");
	TextureRegionDrawable _star3 = Resource.getInstance().getTextureRegionDrawable(1,
			"pic_star_right");
	
	PrepareActor prop1, prop2, prop3, prop4;

	/**
	 * Both dialogs are fetched from SingleScreen during field initialisation, so SingleScreen must
	 * already provide them when this dialog is constructed.
	 */
	LotteryDialog lotteryDialog = SingleScreen.getInstance().getLotteryDialog();
	BuyPropDialog buyPropDialog = SingleScreen.getInstance().getBuyPropDialog();

	ButtonListener btnListener;
	
	public GamePrepareDialog() {
		super(-1, false);
		buyPropDialog.setDipatchedBy("GamePrepare");
        
		bottom_group = new Group();
		
		HalfImage image = new HalfImage(Resource.getInstance().getTextureRegion(1,
				"bg_denglu"));
		image.setPosition(142, -63);
		bottom_group.addActor(image);
		
		Image bg = new Image(Resource.getInstance().getTextureRegion(1, "bg_background"));
		// With the origin at 0,0 the doubled scale grows the image up and to the right from its
		// position instead of around its centre.
		bg.setOrigin(0, 0);
		bg.setScale(2.0f);
		bg.setPosition(23, 69);
		bottom_group.addActor(bg);
		
		// Placeholder text; callbackBeforeShow replaces it with the stored best score.
		best = new Label("Best:000000", GameGlobal.fghStyle);
		best.setColor(38f/255f, 86f/255f, 196f/255f, 1);
		best.setAlignment(Align.center);
		best.setFontScale(7f/6f);
		best.setBounds(234, 0, 337, 78);
		bottom_group.addActor(best);
		
		Image skill = new Image(Resource.getInstance().getTextureRegion(1,
				"bg_skill"));
		skill.setOrigin(0, 0);
		skill.setScale(2.0f);
		skill.setPosition(72, 123);
		bottom_group.addActor(skill);
		
		bg_target = new HalfImage(Resource.getInstance().getTextureRegion(1,
				"bg_target"));
		bg_target.setPosition(84, 384);
		bottom_group.addActor(bg_target);
		
		star1 = new Image(Resource.getInstance().getTextureRegion(1,
				"pic_star_left1"));
		star1.setPosition(258, 658);
		bottom_group.addActor(star1);

		star2 = new Image(Resource.getInstance().getTextureRegion(1,
				"pic_star_middle2"));
		star2.setPosition(422, 619);
		bottom_group.addActor(star2);

		star3 = new Image(Resource.getInstance().getTextureRegion(1,
				"pic_star_right2"));
		star3.setPosition(542, 497);
		bottom_group.addActor(star3);
		
		close = new PetButton(Resource.getInstance().getTextureRegion(1,
				"bg_quite"));
		close.setPosition(568, 726);
		bottom_group.addActor(close);
		
		play = new PetButton(Resource.getInstance().getTextureRegion(1,
				"btn_orange_play"));
		play.setPosition(559, 345);
		bottom_group.addActor(play);

		// 关闭按键上的halo
		Image closeHalo = new Image(Resource.getInstance().getTextureRegion(1,
				"bg_quite2"));
		closeHalo.setPosition(482, 771);
		bottom_group.addActor(closeHalo);
		
		Image titleBg = new Image(Resource.getInstance().getTextureRegion(1,
				"bg_title_background"));
		titleBg.setPosition(147, 797);
		bottom_group.addActor(titleBg);
		
		Image titleBg2 = new Image(Resource.getInstance().getTextureRegion(1,
				"bg_background2"));
		titleBg2.setPosition(195, 752);
		bottom_group.addActor(titleBg2);
		
		titleGroup = new Group();
		// The title label sits inside its own group so the rotation of about six degrees turns it
		// around the group's origin.
		titleGroup.setRotation(6.0095654f);
		titleGroup.setPosition(223, 844);
		title = new Label("Level 001", GameGlobal.titleStyle);
		title.setFontScale(26f / 22.5f);
		title.setAlignment(Align.center);
		titleGroup.addActor(title);
		bottom_group.addActor(titleGroup);

		// target
		table = new Table();
		// The table covers exactly the bg_target area, so the goal rows built by setTarget are
		// laid out over that background.
		table.setBounds(bg_target.getX(), bg_target.getY(),
				bg_target.getWidth(), bg_target.getHeight());
		bottom_group.addActor(table);

		// main_desc and sec_desc are never added to bottom_group directly; setTarget puts them
		// into table cells.
		main_desc = new Image(Resource.getInstance().getTextureRegion(1,
				"btn_target_cleanup"));
		main_desc.setPosition(163 - 43, 611 - 81);
		sec_desc = new Image(target_collect);
		sec_desc.setPosition(163 - 43, 523 - 81);

		target1 = new Label("Get 56423 points", GameGlobal.targetStyle);
		target1.setFontScale(1.25f);
		target1.setAlignment(Align.left);

		target2 = new Label("Clear 80% of the blocks", GameGlobal.targetStyle);
		target2.setFontScale(1.25f);
		target2.setAlignment(Align.left);
		target2.setSize(target2.getPrefWidth(), target2.getPrefHeight());

		// Button to item mapping, kept the same in the tap handler and in updateProp: prop1 is
		// item 2, prop2 is item 3, prop3 is item 1, and prop4 is the lottery slot. Each button
		// pulses between scale 1.05 and 0.9, taking 1.2 seconds each way, so one cycle lasts 2.4
		// seconds.
		prop1 = new PrepareActor(Resource.getInstance().getPropDrawable(2), false);
		prop1.setPosition(105, 266);
		prop1.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, 1.2f),
				Actions.scaleTo(0.9f, 0.9f, 1.2f))));
		bottom_group.addActor(prop1);
		
		prop2 = new PrepareActor(Resource.getInstance().getPropDrawable(3), false);
		prop2.setPosition(214, 159);
		prop2.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, 1.2f),
				Actions.scaleTo(0.9f, 0.9f, 1.2f))));
		bottom_group.addActor(prop2);
		
		prop3 = new PrepareActor(Resource.getInstance().getPropDrawable(1), false);
		prop3.setPosition(324, 235);
		prop3.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, 1.2f),
				Actions.scaleTo(0.9f, 0.9f, 1.2f))));
		bottom_group.addActor(prop3);
		
		prop4 = new PrepareActor(Resource.getInstance().getTextureRegionDrawable(1,
				"btn_pub_spin"), true);
		prop4.setPosition(484, 178);
		prop4.addAction(Actions.forever(Actions.sequence(
				Actions.scaleTo(1.05f, 1.05f, 1.2f),
				Actions.scaleTo(0.9f, 0.9f, 1.2f))));
		bottom_group.addActor(prop4);
		
		// placeActors sets Y to 1, but callbackBeforeShow overwrites Y before each show.
		addActors();
		placeActors();

		btnListener = new ButtonListener() {

			@Override
			public boolean handle(ButtonEvent event) {
				Actor actor = event.getTarget();
				if (actor == close) {
					handleBackKey();
					return true;
				} else if (actor == play) {
					Flurry.logLevelPlay();
					// Only levels up to 160 start. For example, Var.levelId 161 is reset to 160
					// and the panel closes with a CloseEvent instead of a PlayEvent.
					if (Var.levelId <= 160) {
						hide(new Runnable() {
							@Override
							public void run() {
								// The pooled event is freed right after firing, so listeners must
								// not keep a reference to it once they have handled it.
								PlayEvent playEvent = Pools
										.obtain(PlayEvent.class);
								stage.getRoot().fire(playEvent);
								Pools.free(playEvent);
							}
						});
					} else {
						Var.levelId = 160;
						handleBackKey();
					}
					return true;
				} else if (actor == prop4) {
					// The lottery slot reacts only when getSlot1 is true; otherwise the tap is
					// consumed and nothing happens.
					if (GameGlobal.pref.getSlot1()) {
						Var.slot = 3;
						lotteryDialog.setDipatchedBy("GamePrepare");
						lotteryDialog.setCallback(new PopCallback(){

							@Override
							public void onComplete(boolean ok) {
								// The slot is refreshed only when the lottery dialog reports
								// success.
								if (ok) {
									updateSlot();	
								}
							}
							
						});
						Resource.getInstance().playSound(8);
						stage.showDialog(lotteryDialog);
					}
					return true;
				} else if (actor == prop3) {
					// A negative stored count means the item is locked (see updatePropN), so the
					// tap opens nothing. Var.prop tells the buy dialog which item is being bought,
					// and BuyCallback resets it to 0.
					int num = GameGlobal.pref.getProp(1);
					if (num >= 0) {
						Var.prop = 1;
						buyPropDialog.setCallback(new BuyCallback(prop3, 1));
						stage.showDialog(buyPropDialog);
					}
				} else if (actor == prop2) {
					int num = GameGlobal.pref.getProp(3);
					if (num >= 0) {
						Var.prop = 3;
						buyPropDialog.setCallback(new BuyCallback(prop2, 3));
						stage.showDialog(buyPropDialog);
					}
				} else if (actor == prop1) {
					int num = GameGlobal.pref.getProp(2);
					if (num >= 0) {
						Var.prop = 2;
						buyPropDialog.setCallback(new BuyCallback(prop1, 2));
						stage.showDialog(buyPropDialog);
					}
				}
				// Reached by taps on the three item buttons and on any other actor; only close,
				// play and the lottery slot return true.
				return false;
			}
		};
		addListener(btnListener);
	}
	
	/**
	 * Rebuilds the goal table from scratch for each show: one row when Minor is 0, two rows
	 * otherwise.
	 */
	private void setTarget(LevelInfo levelInfo) {
		table.clearChildren();
		// Resetting the scale stops a horizontal squeeze left by a previous level from carrying
		// over. For example, a single-row Major 2 goal ends at X 1.09375 and Y 1.25, while a
		// two-row Major 2 goal ends at X 1.
		target1.setFontScale(1.25f);
		if (levelInfo.Minor == 0) {
			table.add(main_desc);
			table.add(target1);
			
			switch (levelInfo.Major) {
			case 1:
				main_desc.setDrawable(target_score);
				target1.setText("Get "+ levelInfo.Score +" Points");
				break;
			case 2:
				main_desc.setDrawable(target_clear);
				target1.setText("Clear "+ levelInfo.Clear +"% of the Blocks");
				target1.setFontScaleX((70f / 64f));
				break;
			case 3:
				main_desc.setDrawable(target_collect);
				target1.setText("Rescue "+ levelInfo.Stardust +" Pet Birds");
				break;
			case 4:
				main_desc.setDrawable(target_color);
				target1.setText("Clear Specified Blocks");
				break;
			// An unknown Major only prints a message, leaving the icon and text from the
			// previously shown level.
			default:
				System.out.println("error info.Major in GamePrepareDialog show");
				break;
			}
		} else {
			table.add(main_desc);
			table.add(target1);
			table.row();
			table.add(sec_desc);
			table.add(target2);
			
			switch (levelInfo.Major) {
			case 1:
				main_desc.setDrawable(target_score);
				target1.setText("Get "+ levelInfo.Score +" Points");
				break;
			case 2:
				main_desc.setDrawable(target_clear);
				target1.setText("Clear "+ levelInfo.Clear +"% of the Blocks");
				target1.setFontScaleX(1f);
				break;
			case 3:
				main_desc.setDrawable(target_collect);
				target1.setText("Rescue "+ levelInfo.Stardust +" Pet Birds");
				break;
			case 4:
				main_desc.setDrawable(target_color);
				target1.setText("Clear Specified Blocks");
				break;
			default:
				System.out.println("error info.Major in GamePrepareDialog show");
				break;
			}
			
			// Minor selects the second row: 1 is a time limit, 2 is a move limit and 3 is a score
			// goal.
			switch (levelInfo.Minor) {
			case 1:
				sec_desc.setDrawable(target_time);
				target2.setText("In "+ levelInfo.Time +" Seconds");
				break;
			case 2:
				sec_desc.setDrawable(target_step);
				target2.setText("In "+ levelInfo.Step +" Moves");
				break;
			case 3:
				sec_desc.setDrawable(target_score);
				target2.setText("Get "+ levelInfo.Score +" Points");
				break;
			default:
				System.out.println("error info.Minor in GamePrepareDialog show");
				break;
			}
		}
	}
	
	/**
	 * Refreshes the three item buttons with the same button to id mapping the tap handler uses,
	 * then the lottery slot.
	 */
	private void updateProp() {
		updatePropN(prop1, 2);
		updatePropN(prop2, 3);
		updatePropN(prop3, 1);
		
		updateSlot();
	}

	/**
	 * A negative count from pref locks the button; any other count shows the item icon and that
	 * number.
	 */
	private void updatePropN(PrepareActor actor, int propId) {
		int num = GameGlobal.pref.getProp(propId);
		if (num < 0) {
			actor.lock();
		} else {
			actor.setIcon(Resource.getInstance().getPropDrawable(propId));
			actor.setNum(num);
		}
	}
	
	/**
	 * Each star is first reset to its unearned image so that stars lit for another level do not
	 * remain. Star i lights only when the best score is strictly above levelInfo.Star[i]: with
	 * Star[0] = 1000, a best of 1000 stays unlit and 1001 lights it. Star needs at least three
	 * entries.
	 */
	private void updateStars(LevelInfo levelInfo) {
		int bestScore = GameGlobal.pref.getScore(Var.levelId);
		
		star1.setDrawable(bg_star1);
		star2.setDrawable(bg_star2);
		star3.setDrawable(bg_star3);
		if (bestScore > levelInfo.Star[0]) {
			star1.setDrawable(_star1);
		}
		if (bestScore > levelInfo.Star[1]) {
			star2.setDrawable(_star2);
		}
		if (bestScore > levelInfo.Star[2]) {
			star3.setDrawable(_star3);
		}
	}
	
	public void addActors() {
		addActor(bottom_group);
	}

	@Override
	public void callbackAfterHide() {
		super.callbackAfterHide();
		bottom_group.clearActions();
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		super.callbackBeforeShow(stage);
		
		// position always works out to 1200, because stage height minus (stage height minus 1200)
		// is 1200. The group drops 960 in 0.35 seconds and then 240 with an elastic ease. With a
		// stage height of 1280 and no ads it starts at Y 1280 and ends at 80.
		float diff = (stage.getHeight() - 1200);
		float position = stage.getHeight() - diff;
		
		// When ads are shown the start point is raised by 90 * 800 / screen height; on a
		// 1600-pixel screen that adds 45.
		if (!GameGlobal.doodle.isAdFree()) {
			bottom_group.setY(stage.getHeight()
					+ ((90f * 800f) / (Gdx.graphics.getHeight())));
		} else {
			bottom_group.setY(stage.getHeight());
		}
		bottom_group.addAction(Actions.sequence(
				Actions.moveBy(0, -position * 0.8f, 0.35f),
				Actions.moveBy(0, - position * 0.2f, 0.8f, Interpolation.elasticOut)));
		
		
		updateProp();
		DecimalFormat df = new DecimalFormat("000");
		// Pads to three digits: level 7 shows "Level 007" and level 160 shows "Level 160".
		title.setText("Level "+ df.format(Var.levelId));
		
		// Var.levels is indexed directly by Var.levelId.
		LevelInfo levelInfo = Var.levels[Var.levelId];
		setTarget(levelInfo);
		
		best.setText("Best:"+ GameGlobal.pref.getScore(Var.levelId));
		updateStars(levelInfo);
	}

	@Override
	public void handleBackKey() {
		// The CloseEvent fires only after the slide-out delay has ended and the dialog has been
		// removed.
		hide(new Runnable() {
			@Override
			public void run() {
				CloseEvent ce = Pools.obtain(CloseEvent.class);
				stage.getRoot().fire(ce);
				Pools.free(ce);
			}
		});
	}

	@Override
	public void hide(Runnable last) {
		// The slide distance is half the stage height plus 600. A stage height of 1280 gives 1240,
		// and with ads on a 1600-pixel screen 130 more is added, giving 1370.
		float diff = (stage.getHeight() - 1200);
		float position = stage.getHeight() - diff / 2f;
		
		if (!GameGlobal.doodle.isAdFree()) {
			position += 60f * 800f / (Gdx.graphics.getHeight()) + 100;
		}
		bottom_group.addAction(Actions.sequence(
				Actions.moveBy(0, -position, 0.5f, Interpolation.pow2)));
		Resource.getInstance().playSound(31);
		// The dialog is removed after 0.4 seconds, before the 0.5-second slide ends, and only then
		// does the given Runnable run; a null Runnable is skipped.
		addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
			@Override
			public void run() {
				stage.hideDialog(GamePrepareDialog.this);

				if (last != null)
					last.run();
			}
		})));
	}

	public void placeActors() {
		bottom_group.setPosition(0, 1);
	}
	
	/**
	 * Var.lottery holds the item id won in the lottery; zero or less shows an empty slot. Item 8
	 * is kept only on levels whose Minor is 1 (time limit) and item 5 only on levels whose Minor
	 * is 2 (move limit). Otherwise the prize is discarded by setting Var.lottery to -1. Any other
	 * prize shows its icon and stored count. When getSlot1 is false the slot is locked.
	 */
	public void updateSlot() {
		if (GameGlobal.pref.getSlot1()) {
			if (Var.lottery <= 0) {
				prop4.setIcon(null);
				prop4.setNum(0);
			} else if (Var.lottery == 8 && Var.levels[Var.levelId].Minor != 1) {
				Var.lottery = -1;
				prop4.setIcon(null);
				prop4.setNum(0);
			} else if (Var.lottery == 5 && Var.levels[Var.levelId].Minor != 2) {
				Var.lottery = -1;
				prop4.setIcon(null);
				prop4.setNum(0);
			} else {
				if (Var.lottery != -1) {
					prop4.setIcon(Resource.getInstance().getPropDrawable(Var.lottery));
					prop4.setNum(GameGlobal.pref.getProp(Var.lottery));
				}
			}
		} else {
			prop4.lock();
		}
	}
	
	/**
	 * Ties one item button to its item id so a single callback class can serve all three buy
	 * paths.
	 */
	public class BuyCallback implements PopCallback {
		PrepareActor prop;
		int propId;
		
		public BuyCallback(PrepareActor prop, int propId) {
			this.prop = prop;
			this.propId = propId;
		}

		@Override
		public void onComplete(boolean ok) {
			// On a successful purchase it reloads the count, plays the button's buy effect and
			// then sound 31. Var.prop is cleared whether the purchase succeeded or was cancelled.
			if (ok) {
				updatePropN(prop, propId);
				prop.buy();
				Resource.getInstance().playSound(32);
			}
			Var.prop = 0;
		}
	}

}
