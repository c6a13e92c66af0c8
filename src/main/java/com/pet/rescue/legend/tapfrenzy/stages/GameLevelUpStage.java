package com.pet.rescue.legend.tapfrenzy.stages;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;

/**
 * Shown after the first win of level 10, 20...: the building of the next ten levels opens. A tap
 * returns to the stage that was showing, on the loading background, which stays loaded.
 */
public class GameLevelUpStage extends MyStage {
	MyStage prevStage;

	public GameLevelUpStage(int levelId, MyStage prevStage, float width, float height) {
		super(width, height, true, SingleScreen.getInstance().getSprite());
		this.prevStage = prevStage;

		// levelId is the level just won, so levelId / 10 is the index of the building unlocked.
		int building = levelId / 10 + 1;
		Image image = new Image(Resource.getInstance().getTextureRegion(4, "building", building));
		image.setPosition((getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2);
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		image.setScale(0.2f);
		image.addAction(Actions.scaleTo(1, 1, 0.6f));
		addActor(image);

		Label title = new Label("Levels " + (levelId + 1) + "-" + (levelId + 10) + " unlocked!", GameGlobal.titleStyle);
		title.setPosition((getWidth() - title.getPrefWidth()) / 2, image.getY() + image.getHeight() + 40);
		addActor(title);
		Label tap = new Label("Tap to continue...", GameGlobal.fghStyle);
		tap.setPosition((getWidth() - tap.getPrefWidth()) / 2, 60);
		addActor(tap);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		SingleScreen screen = SingleScreen.getInstance();
		screen.background = Resource.getInstance().bgLoading.findRegion("bg_guanka");
		screen.setStage(prevStage);
		return true;
	}
}
