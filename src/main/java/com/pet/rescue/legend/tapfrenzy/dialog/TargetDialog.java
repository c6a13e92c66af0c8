/*
 * Shows the current level's goals as a banner that slides down from above the stage, holds, slides
 * back up and then starts the level. callbackBeforeShow rebuilds a one- or two-row table from
 * Var.levels[Var.levelId]. The first row shows the main goal (Major), and a second row for the
 * extra condition is added when Minor is not 0. At the end of its action timeline it calls
 * after(), which plays a sound, hides the dialog and runs either the callback given to setCallback
 * or the stage's Begin().
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.LevelInfo;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.ADWallActor;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class TargetDialog extends Dialog {

	/**
	 * Icons swapped into main_desc and sec_desc according to the level's goal types; they are
	 * loaded once in the constructor.
	 */
	TextureRegionDrawable target_clear;
	TextureRegionDrawable target_score;
	TextureRegionDrawable target_collect;
	TextureRegionDrawable target_color;
	TextureRegionDrawable target_step;
	TextureRegionDrawable target_time;

	ADWallActor bg;
	Image main_desc;
	Image sec_desc;
	Label target1;
	Label target2;

	Table table;

	PopCallback callback;

	public TargetDialog() {

		target_clear = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_cleanup");
		target_score = Resource.getInstance().getTextureRegionDrawable(1, "btn_score");
		target_collect = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_Stardusts");
		target_color = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_Specified");
		target_step = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_move");
		target_time = Resource.getInstance().getTextureRegionDrawable(1, "btn_target_seconds");

		bg = new ADWallActor(Resource.getInstance().getTextureRegion(2, "bg_diban", 90), 720, 233, 0.5769231f);

		main_desc = Resource.getInstance().getImage(2, "btn_star");
		sec_desc = Resource.getInstance().getImage(2, "btn_stardust");

		target1 = new Label("Get 00000 Points", GameGlobal.targetStyle);
		// 100/64 = 1.5625 times the style's font size; wrapping lets long goal text break within
		// the table cell.
		target1.setFontScale(100f/64f);
		target1.setWrap(true);
		target2 = new Label("Get 00000 Points", GameGlobal.targetStyle);
		target2.setFontScale(100f/64f);
		target2.setWrap(true);

		table = new Table();
		// left() sets only the horizontal alignment, so rows sit at the left edge with 50 px
		// padding. Because the table covers the whole background, the rows stay centred vertically
		// on it.
		table.left().padLeft(50);
		table.setBounds(0, 0, bg.getWidth(), bg.getHeight());

		addActor(bg);
		addActor(table);
	}

	/**
	 * Runs as the final step of the action timeline built in callbackBeforeShow.
	 */
	public void after() {
		if (GameGlobal.pref.isSoundEffectsEnabled())
			Resource.getInstance().getSound(24).play();
		GameStage gameStage = (GameStage)(TargetDialog.this.stage);
		TargetDialog.this.hide();
		// A callback replaces the default gameStage.Begin(), so with a callback set the stage is
		// not started here.
		if (callback != null)
			callback.onComplete(true);
		else
			gameStage.Begin();
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {

		// Centres the banner horizontally and puts its bottom at the top edge, just out of view,
		// as the start of the slide.
		this.setPosition((stage.getWidth() - bg.getWidth())/2, stage.getHeight());

		// Clearing first keeps rows from piling up when the dialog is shown again.
		table.clear();
		LevelInfo levelInfo = Var.levels[Var.levelId];
		// Minor 0 means a single goal row; for example, Major 2 with Clear 80 shows the clear icon
		// and the text Clear 80% of the Blocks.
		if (levelInfo.Minor == 0) {
			table.add(main_desc).padRight(30);
			table.add(target1).expandX().fillX();
			switch(levelInfo.Major) {
			case 1:
				main_desc.setDrawable(target_score);
				target1.setText("Get " + levelInfo.Score + " Points");
				break;
			case 2:
				main_desc.setDrawable(target_clear);
				target1.setText("Clear " + levelInfo.Clear + "% of the Blocks");
				break;
			case 3:
				main_desc.setDrawable(target_collect);
				target1.setText("Rescue " + levelInfo.Stardust + " Pet Birds");
				break;
			case 4:
				main_desc.setDrawable(target_color);
				target1.setText("Clear Specified Blocks");
				break;
			// An unknown Major only logs, so the icon and text keep whatever the last show set.
			default:
				System.out.println("error info.Major in GamePrepareDialog show");
				break;
			}
		} else {
			table.add(main_desc).padRight(30);
			table.add(target1).expandX().fillX();
			table.row();
			table.add(sec_desc).padRight(30);
			table.add(target2).expandX().fillX();
			switch(levelInfo.Major) {
				case 1:
					main_desc.setDrawable(target_score);
					target1.setText("Get " + levelInfo.Score + " Points");
					break;
				case 2:
					main_desc.setDrawable(target_clear);
					target1.setText("Clear " + levelInfo.Clear + "% of the Blocks");
					break;
				case 3:
					main_desc.setDrawable(target_collect);
					target1.setText("Rescue " + levelInfo.Stardust + " Pet Birds");
					break;
				case 4:
					main_desc.setDrawable(target_color);
					target1.setText("Clear Specified Blocks");
					break;
				default:
					System.out.println("error info.Major in GamePrepareDialog show");
					break;
			}
			// Minor 1 and 2 add a time or move limit, so Minor 1 with Time 60 reads In 60 Seconds;
			// Minor 3 puts a score goal in the second row.
			switch(levelInfo.Minor) {
				case 1:
					sec_desc.setDrawable(target_time);
					target2.setText("In " + levelInfo.Time + " Seconds");
					break;
				case 2:
					sec_desc.setDrawable(target_step);
					target2.setText("In " + levelInfo.Step + " Moves");
					break;
				case 3:
					sec_desc.setDrawable(target_score);
					target2.setText("Get " + levelInfo.Score + " Points");
					break;
				default:
					System.out.println("error info.Minor in GamePrepareDialog show");
					break;
			}
		}

		// The full timeline is 0.4 + 1.8 + 0.4 = 2.6 s. The banner stops vertically centred, and x
		// is unchanged. A banner shown again before it ended (a level set up twice) runs once.
		clearActions();
		addAction(Actions.sequence(
				Actions.moveTo(this.getX(), (stage.getHeight() - bg.getHeight())/2, 0.4f, Interpolation.pow2Out),
				Actions.delay(1.8f),
				Actions.moveTo(this.getX(), stage.getHeight(), 0.4f, Interpolation.pow3In),
			    Actions.run(new Runnable() {
			    	@Override
			    	public void run() {
			    		after();
			    	}
			    })
		));
	}

	public void setCallback(PopCallback callback) {
		// Stays set across shows until it is replaced.
		this.callback = callback;
	}

}
