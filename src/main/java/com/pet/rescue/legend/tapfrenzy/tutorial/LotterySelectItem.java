/*
 * Points the arrow at the first booster in the lottery dialog and moves on when a touch is
 * forwarded. It reads the dialog from dialog.popOut, which must already be set.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.tapfrenzy.actors.LotteryActor;
import com.pet.rescue.legend.tapfrenzy.dialog.LotteryDialog;

/**
 * 抽奖引导之：显示转盘的选择区
 */
public class LotterySelectItem extends TutorialItem {

	LotteryDialog popOut;
	
	public LotterySelectItem(float x, float y, String text) {
		super(x,y,text);
	}

	@Override
	public void highlight() {
		popOut = ((LotteryDialog)dialog.popOut);
		
		dialog.mask.setVisible(false);
		Vector2 v = new Vector2();
		popOut.booster[0].localToStageCoordinates(v);
		dialog.touchArea = new Rectangle(v.x,v.y,popOut.booster[0].getWidth(),popOut.booster[0].getHeight());
		dialog.group.toFront();
		dialog.arrow.setVisible(true);
		// The arrow starts 20 units left of the booster's origin and sits on its top edge.
		dialog.arrow.setPosition(v.x-20,v.y+popOut.booster[0].getHeight());
		dialog.arrow.toFront();
	}

	@Override
	public boolean touch(Actor actor) {
		// Any forwarded touch counts here; the actor is not checked.
		dialog.arrow.setVisible(false);
		// Booster 0 is marked selected on touch, before the next step.
		popOut.booster[0].setStatus(LotteryActor.SELECTED);

		dialog.nextTutorial();		
		return true;
	}

}
