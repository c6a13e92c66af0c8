/*
 * Ends the tutorial: with the mask hidden and the ok button shown, the whole stage is touchable,
 * and any touch removes the dialog and reports completion with false.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LastStepItem extends TutorialItem {

	public LastStepItem(float x, float y, String text) {
		super(x,y,text);
	}

	@Override
	public void highlight() {
		dialog.mask.setVisible(false);
		dialog.ok.setVisible(true);
		dialog.touchArea = new Rectangle(0,0,dialog.getStage().getWidth(),dialog.getStage().getHeight());
	}

	@Override
	public boolean touch(Actor actor) {
		dialog.remove();
		if (dialog.callback!=null)
			dialog.callback.onComplete(false);
		return true;
	}

}
