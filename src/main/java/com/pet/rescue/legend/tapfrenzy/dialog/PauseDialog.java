package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;
import com.pet.rescue.legend.tapfrenzy.BackKeyProcessor;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.Mask;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ExitEvent;

/**
 * Pause menu of a level, dropping down from the pause button like the settings menu. The pause
 * button at (0,0) and the back key resume (GameStage restores the board once the last dialog is
 * gone); below it the music and sound switches and the way out of the level, which GameStage
 * confirms with its exit-level dialog.
 */
public class PauseDialog extends OptionDialog implements BackKeyProcessor {
	Mask mask = new Mask();
	PetButton exit;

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
	protected boolean onClick(Actor target) {
		if (target != exit)
			return super.onClick(target);
		hide(new Runnable() {
			@Override
			public void run() {
				ExitEvent ev = Pools.obtain(ExitEvent.class);
				stage.getRoot().fire(ev);
				Pools.free(ev);
			}
		});
		return true;
	}

	@Override
	public void handleBackKey() {
		hide();
	}
}
