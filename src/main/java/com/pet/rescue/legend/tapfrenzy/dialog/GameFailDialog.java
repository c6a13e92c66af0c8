/*
 * Detailed failure panel: level title, the level's goals with pass or fail icons, score and best
 * score, and retry, close and shop buttons. The constructor builds every actor once at fixed
 * coordinates inside the group bottom. callbackBeforeShow fills the text from Var.levelId,
 * Var.levels and the stage's agent, then sets the group's vertical offset. setStatus must be
 * called before showing, because setTarget reads its flags to swap goal icons for the fail icon.
 * hide(Runnable) slides bottom down and removes the dialog after 0.4s. The close button and the
 * back key use that path, while replay goes through the parent's hide.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.loader.Game2LevelSelectLoader;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.ImageButton;
import com.pet.rescue.legend.tapfrenzy.LevelInfo;
import com.pet.rescue.legend.tapfrenzy.MyGame;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.HalfImage;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.tile.ShopButton;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import java.text.DecimalFormat;

public class GameFailDialog extends AdsDialog{
	
	/**
	 * Whether the main and secondary goals were met. They are only read in setTarget, so they take
	 * effect at the next show.
	 */
	boolean main, sec;
	Group top;

	private TextureRegionDrawable target_clear = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_cleanup");
	private TextureRegionDrawable target_score = Resource.getInstance().getTextureRegionDrawable(1, "btn_score");
	private TextureRegionDrawable target_collect = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_Stardusts");
	private TextureRegionDrawable target_color = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_Specified");

	private TextureRegionDrawable target_step = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_move");
	private TextureRegionDrawable target_time = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_seconds");
	private TextureRegionDrawable target_fail = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_fail");
	
	Group bottom;
	Label title;
	ImageButton close;
	
	HalfImage bg_target;
	Image sec_desc, main_desc;
	Label target1, target2;
	Table table;
	Label score, best;
	PetButton replay;
	ShopButton shop;
	ButtonListener btnListener;

	public GameFailDialog() {
		super(-1, false);

		bottom = new Group();
		HalfImage bg = new HalfImage( Resource.getInstance().getTextureRegion( 1, "bg_denglu" ) );
		bg.setPosition(142, -63);
		bottom.addActor(bg);
		
		Image bg_background = Resource.getInstance().getImage(1, "bg_background");
		bg_background.setScale(2f);
		bg_background.setOrigin(0, 0);
		bg_background.setPosition(23, 67);
		bottom.addActor(bg_background);
		
		Image titleBg = Resource.getInstance().getImage(1, "bg_title_background");
		titleBg.setPosition(149, 797);
		bottom.addActor(titleBg);
		
		Group titleGroup = new Group();
		titleGroup.setRotation(6.0095654f);
		titleGroup.setPosition(223, 844);
		title = new Label("Level 001", GameGlobal.titleStyle);
		title.setFontScale(1.1555556f);
		title.setAlignment(Align.center);
		titleGroup.addActor(title);
		bottom.addActor(titleGroup);

		close = new ImageButton(Resource.getInstance().getTextureRegion(1, "bg_quite"));
		close.setPosition(566, 724);
		bottom.addActor(close);
		
		
		Image bg_quite2 = Resource.getInstance().getImage(1, "bg_quite2");
		bg_quite2.setPosition(482, 770);
		bottom.addActor(bg_quite2);
		
		Image bg_background2 = Resource.getInstance().getImage(1, "bg_background2");
		bg_background2.setPosition(196, 752);
		bottom.addActor(bg_background2);
		
		Image bg_target_background_up = Resource.getInstance().getImage(2, "bg_target_background_up");
		bg_target_background_up.setPosition(140, 176);
		bottom.addActor(bg_target_background_up);
		
		bg_target = new HalfImage(Resource.getInstance().getTextureRegion(2, "bg_target_failed"));
		bg_target.setPosition(105, 356);
		bottom.addActor(bg_target);
		
		sec_desc = Resource.getInstance().getImage(1, "btn_target_fail");
		sec_desc.setPosition(120, 407);
		
		main_desc = Resource.getInstance().getImage(1, "btn_target_fail");
		main_desc.setPosition(120, 495);
		
		target1 = new Label("Get 5642 Points", GameGlobal.targetStyle);
		target1.setFontScale(1.0625f);
		target1.setAlignment(Align.left);
		target1.setBounds(180, 501, 314, 45);
		
		target2 = new Label("Clear 80% of the blocks", GameGlobal.targetStyle);
		target2.setFontScale(1.0625f);
		target2.setAlignment(Align.left);
		target2.setBounds(180, 410, 333, 45);
		
		table = new Table();
		bottom.addActor(table);
		
		score = new Label("Score:00000", GameGlobal.targetStyle);
		score.setFontScale(1.09375f);
		score.setAlignment(Align.center);
		score.setBounds(166, 219, 193, 89);
		bottom.addActor(score);
		
		best = new Label("Best:000000", GameGlobal.fghStyle);
		best.setColor(38 / 255f, 86 / 255f, 196 / 255f, 1);
		best.setAlignment(Align.center);
		best.setFontScale(1.1666666f);
		best.setBounds(234, 0, 337, 78);
		bottom.addActor(best);
		
		Image pic_break_heart = Resource.getInstance().getImage(2, "pic_break_heart");
		pic_break_heart.setPosition(371, 189);
		bottom.addActor(pic_break_heart);
		
		Image pic_failed = Resource.getInstance().getImage(2, "pic_failed");
		pic_failed.setOrigin(0, 0);
		pic_failed.setScale(2f);
		pic_failed.setPosition(201, 517);
		bottom.addActor(pic_failed);
		
		replay = new PetButton(Resource.getInstance().getTextureRegion(2, "btn_pub_retry"));
		replay.setPosition(556, 302);
		bottom.addActor(replay);
		
		shop = new ShopButton();
		// Gdx.graphics.getHeight() is an int, so this is integer division. A 1200px screen gives
		// 1000-30=970, and an 800px screen gives 1000-45=955.
		shop.setPosition(548, 1000 - 36000 / Gdx.graphics.getHeight());
		shop.setScale(1.1f);
		bottom.addActor(shop);
		
		addActor(bottom);
		
		// The goal rows are laid out by this table, which covers the same area as bg_target.
		// sec_desc, main_desc, target1 and target2 are not added to bottom directly; setTarget
		// puts them into the table.
		table.setBounds(bg_target.getX(), bg_target.getY(), bg_target.getWidth(), bg_target.getHeight());
		
		btnListener = new ButtonListener() {
			public boolean handle(ButtonEvent event) {
				boolean used = true;
				Actor btn = event.getTarget();
				if( btn == close ){
					handleBackKey();
				}else if( btn == replay ){
					SingleScreen.getInstance().stopMusic();
					// Lives are recomputed before being read, so a refill owed by elapsed time
					// counts before the buy-life check. Zero or fewer lives opens the buy-life
					// dialog marked "Auto" and leaves this dialog open.
					MyGame.computeLife();
					int lifes = GameGlobal.pref.getLifes();
					if (lifes <= 0) {
						Dialog d = SingleScreen.getInstance().getBuyLifeDialog();
						d.setDipatchedBy("Auto");
						stage.showDialog(d);
					} else {
						GameGlobal.doodle.logEvent( "Level_Play_Replay", "Level", Var.levelId);
						// The parent's hide is used here, not the slide-out, and the prepare
						// dialog is shown right after.
						hide();
						stage.showDialog(SingleScreen.getInstance().getGamePrepareDialog());
					}
				}else{
					// the shop dialog opens, yet the event still counts as unhandled
					if( btn == shop ){
						stage.showDialog( new WitchShopDialog() );
					}
					used = false;
				}
				return used;
			}
		};
		
		addListener( btnListener );
	}
	
	private void setTarget(LevelInfo info){
		// The rows are rebuilt on every show. A Minor of 0 gives one goal row, and any other value
		// adds a second row below it. A Major or Minor outside the handled cases only prints a
		// message and keeps the previous icon and text.
		table.clearChildren();
		
		if(info.Minor == 0){
			table.add(main_desc);
			table.add(target1);
			
			switch(info.Major){
			case 1:
				main_desc.setDrawable(target_score);
				target1.setText("Get " + info.Score + " Points");
				break;
			case 2:
				main_desc.setDrawable(target_clear);
				target1.setText("Clear " + info.Clear + "% of the Blocks");
				break;
			case 3:
				main_desc.setDrawable(target_collect);
				target1.setText("Rescue " + info.Stardust + " Pet Birds");
				break;
			case 4:
				main_desc.setDrawable(target_color);
				target1.setText("Clear Specified Blocks");
				break;
			default: 
				System.out.println("error info.Major in GamePrepareDialog show"); 
				break;
			}
		}else{
			table.add(main_desc);
			table.add(target1);
			table.row();
			table.add(sec_desc);
			table.add(target2);
			
			switch(info.Major){
			case 1:
				main_desc.setDrawable(target_score);
				target1.setText("Get " + info.Score + " Points");
				break;
			case 2:
				main_desc.setDrawable(target_clear);
				target1.setText("Clear " + info.Clear + "% of the Blocks");
				break;
			case 3:
				main_desc.setDrawable(target_collect);
				target1.setText("Rescue " + info.Stardust + " Pet Birds");
				break;
			case 4:
				main_desc.setDrawable(target_color);
				target1.setText("Clear Specified Blocks");
				break;
			default: 
				System.out.println("error info.Major in GamePrepareDialog show"); 
				break;
			}
			
			switch(info.Minor){
			case 1:
				sec_desc.setDrawable(target_time);
				target2.setText("In " + info.Time + " Seconds");
				break;
			case 2:
				sec_desc.setDrawable(target_step);
				target2.setText("In " + info.Step + " Moves");
				break;
			case 3:
				sec_desc.setDrawable(target_score);
				target2.setText("Get " + info.Score + " Points");
				break;
			default: 
				System.out.println("error info.Minor in GamePrepareDialog show"); 
				break;
			}
		}
		
		// Applied last so a failed goal always shows the fail icon, whatever the switch chose.
		// sec_desc is changed even when only one row is in the table.
		if(!main){
			main_desc.setDrawable(target_fail);
		}
		if(!sec){
			sec_desc.setDrawable(target_fail);
		}
	}
	
	@Override
	public void callbackBeforeShow(MyStage stage) {
		DecimalFormat formatter = new DecimalFormat("000");
		// The level number is padded to three digits, so level 7 shows as "Level 007".
		title.setText("Level " + formatter.format(Var.levelId));
		setTarget(Var.levels[Var.levelId]);
		
		best.setText("Best:" + GameGlobal.pref.getScore(Var.levelId));
		score.setText("Score:\n" + ((GameStage) stage).getAgent().getScore());
		
		if(top != null){
			top.remove();
		}
		
		// The panel is anchored 1200 units below the stage top. Without ad-free status it is
		// raised by 72000 divided by the screen height in pixels. Example: stage height 1280 and
		// screen height 1920 give 80+37.5=117.5.
		float y = stage.getHeight() - 1200;
		if(!GameGlobal.doodle.isAdFree()){
			y += 72000f/Gdx.graphics.getHeight();
		}
		bottom.setY(y);
		SingleScreen.getInstance().setMusic(10, false);
		
		// Re-enables input that hide(Runnable) turned off, so the buttons work again on each new
		// showing.
		setTouchable(Touchable.enabled);
		
		super.callbackBeforeShow(stage);
	}

	@Override
	public void handleBackKey(){
		hide(new Runnable(){
			public void run(){
				SingleScreen.getInstance().loading( new Game2LevelSelectLoader(){
					public void AfterLoad(){
						changeBackground();
						SingleScreen.getInstance().checkSpecialOffer(40);
						SingleScreen.getInstance().setStage( SingleScreen.getInstance().getLevelSelectStage() );
					}
				} );
			}
		});
	}
	
	/**
	 * Goes to the parent's hide with no follow-up and skips this class's slide-out.
	 */
	public void hide(){
		super.hide(null);
	}
	
	public void hide(final Runnable last){
		// Uses the same anchor as callbackBeforeShow, so the drop h = stageHeight - y/2 clears the
		// screen. Example: stage height 1280 gives y=80 and h=1240.
		float y = stage.getHeight() - 1200;
		
		// Blocks taps while the panel slides out, so no button can fire twice.
		setTouchable(Touchable.disabled);
		
		float h = stage.getHeight() - y / 2;
		bottom.addAction( Actions.sequence(
				Actions.moveBy(0, -h, 0.5f, Interpolation.pow2))
		);
		
		// The dialog is removed at 0.4s, just before the 0.5s slide ends. The optional follow-up
		// runs only after removal.
		addAction( Actions.delay(0.4f, Actions.run( new Runnable(){
			public void run(){
				stage.hideDialog(GameFailDialog.this);
				if(last != null){
					last.run();
				}
			}
		}) ) );
		
	}
	
	/**
	 * Stores the goal results that setTarget reads, so call this before the dialog is shown.
	 */
	public void setStatus(boolean main, boolean sec){
		this.main = main;
		this.sec = sec;
	}
}
