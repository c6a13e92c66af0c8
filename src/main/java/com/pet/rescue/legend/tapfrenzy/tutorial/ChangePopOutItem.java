/*
 * Opens the lottery dialog inside the tutorial, with the second booster selected and an arrow at
 * the close button. Touching the close button removes both dialogs and reports completion with
 * true.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.tapfrenzy.actors.LotteryActor;
import com.pet.rescue.legend.tapfrenzy.dialog.LotteryDialog;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;

public class ChangePopOutItem extends TutorialItem {

	LotteryDialog popOut;

	public ChangePopOutItem(float x, float y, String text) {
		super(x,y,text);
	}

	@Override
	public void highlight() {
		GameStage mStage = SingleScreen.getInstance().getGameStage();
		popOut = SingleScreen.getInstance().getLotteryDialog();
		popOut.setDipatchedBy("In Game");
		popOut.booster[1].setStatus(LotteryActor.SELECTED);
		// Passed through the stage's show and hide calls before being reparented into the tutorial
		// dialog.
		mStage.showDialog(popOut);
		mStage.hideDialog(popOut);
		
		dialog.addActor(popOut);
		dialog.mask.setVisible(false);
		
		Vector2 v = new Vector2();
		popOut.close.localToStageCoordinates(v);
		
		dialog.touchArea = new Rectangle(v.x,v.y,popOut.close.getWidth(),popOut.close.getHeight());
		dialog.arrow.setVisible(true);
		// Places the arrow 5 units left of the close button with its bottom at the button's top: a
		// button at (600, 900), 60 high, with an 80-wide arrow gives (515, 960).
		dialog.arrow.setPosition(v.x-dialog.arrow.getWidth()-5,v.y+popOut.close.getHeight());
		
		dialog.group.toFront();
		dialog.arrow.toFront();
	}

	@Override
	public boolean touch(Actor actor) {
		// Any other touch is swallowed without changing the step.
		if (actor == popOut.close)
		{
			popOut.remove();
			dialog.arrow.setVisible(false);
			dialog.remove();
			if (dialog.callback!=null)
				dialog.callback.onComplete(true);
		}
		return true;
	}

}
