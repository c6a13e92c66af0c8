/*
 * Points the arrow at the lottery dialog's close button and ends the tutorial on the next
 * forwarded touch. It reads the lottery dialog from dialog.popOut, which an earlier step must have
 * set.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.tapfrenzy.dialog.LotteryDialog;

public class LotteryCloseItem extends TutorialItem {
	LotteryDialog popOut;
	public LotteryCloseItem(float x, float y, String text) {
		super(x,y,text);
	}

	@Override
	public void highlight() {
		popOut = ((LotteryDialog)dialog.popOut);
		
		dialog.mask.setVisible(false);
		Vector2 v = new Vector2();
		popOut.close.localToStageCoordinates(v);
		
		dialog.touchArea = new Rectangle(v.x,v.y,popOut.close.getWidth(),popOut.close.getHeight());

		dialog.group.toFront();
		dialog.arrow.setVisible(true);
		// The arrow sits flush against the left edge of the close button, with its bottom at the
		// button's top.
		dialog.arrow.setPosition(v.x - dialog.arrow.getWidth(),v.y + popOut.close.getHeight());
		dialog.arrow.toFront();
		
	}

	@Override
	public boolean touch(Actor actor) {
		// Does not check which actor was hit; it closes the lottery dialog, removes the tutorial
		// dialog and reports completion with true.
		dialog.arrow.setVisible(false);
		popOut.remove();
		dialog.remove();
		if (dialog.callback!=null)
			dialog.callback.onComplete(true);
		return true;
	}

}
