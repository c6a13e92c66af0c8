/*
 * Shows the cut-scene image for the current block of levels, reveals a pulsing prompt once two
 * seconds have passed, and on a touch after that point switches the screen to a freshly
 * initialised game stage with the block's background. act accumulates the elapsed time that
 * touchDown reads to decide whether to leave.
 */
package com.pet.rescue.legend.tapfrenzy.stages;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class CutSceneStage extends MyStage {
	Image cut;
	float time;
	SingleScreen screen;
	Label tap;
	TextureRegion bg;

	public CutSceneStage(SingleScreen screen) {
		super(800, 1200, true, screen.getSprite());

		this.screen = screen;
		// Each block of ten levels shares one entry: levels 1 to 10 use entry 0, level 23 uses
		// entry 2.
		int index = Var.kBuildingLevelSequnce[(Var.levelId - 1) / 10];
		bg = Resource.getInstance().getAtlas("background/bg" + index + ".pack")
				.findRegion("" + index);
		
		index = (Var.levelId - 1) / 10 + 1;
		// Cut images stop at 16, so level 151 and above reuse the last one.
		if (index > 16)
			index = 16;
		cut = new Image(Resource.getInstance().getAtlas(
				"background/cut" + index + ".pack").findRegion("" + index));
		cut.setScaling(Scaling.none);
		cut.setAlign(Align.center);
		cut.setFillParent(true);
		addActor(cut);
		
		tap = new Label("Tap to continue...", GameGlobal.fghStyle);
		tap.setFontScale(5/3f);
		tap.setPosition(getWidth() - tap.getPrefWidth() - 20, 20);
		tap.setVisible(false);
		tap.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(1), Actions.fadeIn(1), Actions.delay(1))));
		addActor(tap);
		
		time = 0;
	}

	public void act(float delta) {
		time += delta;
		if (time > 2 && !tap.isVisible())
			tap.setVisible(true);
		super.act(delta);
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (time > 2) {
			// The background is set before the switch so the next render draws it behind the game
			// stage.
			screen.background = bg;
			GameStage gameStage = screen.getGameStage();
			gameStage.init();
			screen.setStage(gameStage);
		}
		
		return super.touchDown(screenX, screenY, pointer, button);
	}
}
