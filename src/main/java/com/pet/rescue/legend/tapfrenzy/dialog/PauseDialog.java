package com.pet.rescue.legend.tapfrenzy.dialog;

import com.pet.rescue.legend.tapfrenzy.BackKeyProcessor;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.Mask;

/**
 * Pause menu of a level, dropping down from the pause button like the settings menu. The pause
 * button at (0,0) and the back key resume (GameStage restores the board once the last dialog is
 * gone); below it the music and sound switches and the way out of the level, which GameStage
 * confirms with its exit-level dialog.
 */
public class PauseDialog extends OptionDialog implements BackKeyProcessor {
	Mask mask = new Mask();

	public PauseDialog() {
		super(Resource.getInstance().getTextureRegion(1, "btn_pause"));
		exit = addButton(Resource.getInstance().getTextureRegion(1, "btn_pause_exit"));
		addActor(mask);
		mask.toBack();
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		super.callbackBeforeShow(stage);
		mask.setBounds(-getX(), -getY(), stage.getWidth(), stage.getHeight());
	}

	@Override
	public void handleBackKey() {
		hide();
	}
}
