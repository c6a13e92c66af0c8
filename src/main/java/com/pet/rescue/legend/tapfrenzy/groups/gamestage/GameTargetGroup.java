/*
 * Builds the top bar of the game frame from a bar image, three labels and a pause button, all at
 * fixed frame coordinates between y 1080 and 1200. setup must run before updateChip, because
 * updateChip reads the level info that setup stores. onClick answers true only for the pause
 * button, which it opens through the owning GameStage.
 */
package com.pet.rescue.legend.tapfrenzy.groups.gamestage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.ImageButton;
import com.pet.rescue.legend.tapfrenzy.LevelInfo;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;

/**
 * The goal bar at the top of the 1200-unit frame: score, moves or seconds left, goal progress and
 * the pause button.
 */
public class GameTargetGroup extends Group {
	GameStage stage;
	LevelInfo info;
	Label score, chip, target;
	ImageButton pause;

	public GameTargetGroup(GameStage stage) {
		this.stage = stage;
		Image bg = Resource.getInstance().getImage(2, "bg_target_bar");
		bg.setBounds(0, 1080, 800, 120);
		addActor(bg);
		// Score and the move or time limit share the top row, and the goal text sits on the row
		// below.
		score = label(20, 1140);
		chip = label(330, 1140);
		target = label(20, 1092);
		pause = new ImageButton(Resource.getInstance().getTextureRegion(2, "btn_game_pause"));
		pause.setPosition(700, 1105);
		addActor(pause);
	}

	Label label(float x, float y) {
		Label l = new Label("", GameGlobal.targetStyle);
		l.setPosition(x, y);
		addActor(l);
		return l;
	}

	public void setup(LevelInfo info) {
		this.info = info;
		updateScore(0, 0, 0);
		// Cleared first so that a level whose Minor is neither 1 nor 2 shows no limit left over
		// from the previous level, since updateChip then writes nothing.
		chip.setText("");
		updateChip(info.Minor == 1 ? info.Time : info.Step);
	}

	public void updateScore(int adder, int totalScore, int bonus) {
		score.setText("Score: " + totalScore);
	}

	public void updateStep(int n) {
		chip.setText("Moves: " + n);
	}

	public void updateTime(int n) {
		chip.setText("Time: " + n);
	}

	/** The level's limit: seconds on timed levels, moves on move levels. */
	public void updateChip(int n) {
		if (info.Minor == 1)
			updateTime(n);
		else if (info.Minor == 2)
			updateStep(n);
	}

	public void updateTarget(String text) {
		target.setText(text);
	}

	public boolean onClick(Actor actor) {
		// False tells the caller this click was not handled here.
		if (actor != pause)
			return false;
		stage.showDialog(SingleScreen.getInstance().getPauseDialog());
		return true;
	}
}
