/*
 * Opens the lottery wheels inside the tutorial and waits for a tap on the spin button. The touch
 * starts all three wheels, and each wheel's callback is swapped for a counter. When the third
 * wheel reports, the callbacks are restored and one unit of prop 4 is granted. Booster 0 is then
 * refreshed, Var.lottery becomes 4 and the tutorial advances.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.actors.LotteryActor;
import com.pet.rescue.legend.tapfrenzy.dialog.LotteryDialog;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

/**
 * 抽奖引导之：弹出抽奖转盘
 */
public class LotteryPopOutItem extends TutorialItem {

	LotteryDialog popOut;
	PopCallback savedCallback;
	int refCount;
	
	public LotteryPopOutItem(float x, float y, String text) {
		super(x,y,text);
	}

	@Override
	public void highlight() {
		GameStage mStage = SingleScreen.getInstance().getGameStage();
		popOut = SingleScreen.getInstance().getLotteryDialog();
		popOut.setDipatchedBy("In Game");
		mStage.showDialog(popOut);
		mStage.hideDialog(popOut);
		
		dialog.addActor(popOut);
		// Shared through the dialog so later lottery steps reuse this same instance.
		dialog.popOut = popOut;
		
		// Every selected booster goes back to normal; LotterySelectItem later selects booster 0.
		for (LotteryActor booster : popOut.booster)
		{
			if (booster.getStatus()==LotteryActor.SELECTED) 
				booster.setStatus(LotteryActor.NORMAL);
		}
		
		dialog.arrow.setVisible(true);
		dialog.mask.setVisible(false);
		
		Vector2 v = new Vector2();
		popOut.button.localToStageCoordinates(v);
		dialog.touchArea = new Rectangle(v.x,v.y,popOut.button.getWidth(),popOut.button.getHeight());
		
		// Arrow sits just left of the spin button with its bottom at the button's top.
		dialog.arrow.setPosition(v.x-dialog.arrow.getWidth(),v.y+popOut.button.getHeight());

		dialog.group.toFront();
		dialog.arrow.toFront();
		
		// Only wheel 0's callback is kept, and once the spin is done all three wheels get it back.
		this.savedCallback = popOut.wheels[0].callback;
		// Reset on each highlight; the callbacks bring it from 3 to 0, one per wheel.
		this.refCount =3;

		// continue once all three wheels have stopped
		for (int i=0;i<3;i++)
		{
			popOut.wheels[i].setCallback(new PopCallback(){
				@Override
				public void onComplete(boolean success) {
					LotteryPopOutItem.this.refCount--;
					if (LotteryPopOutItem.this.refCount==0)
					{
						for (int i=0;i<3;i++)
							popOut.wheels[i].setCallback(savedCallback);
						
						//抽奖道具的个数
						int cnt = GameGlobal.pref.getProp(4);
						// Reads then writes the stored count, so 2 becomes 3.
						GameGlobal.pref.setProp(4, cnt+1);
						popOut.booster[0].update();
						Var.lottery=4;
						LotteryPopOutItem.this.dialog.nextTutorial();
					}
				}});
		}
		
	}

	@Override
	public boolean touch(Actor actor) {
		// An empty touch area keeps further taps from reaching this step while the wheels spin.
		dialog.touchArea=new Rectangle(0,0,0,0);
		for (int i=0;i<3;i++)
			popOut.wheels[i].start(0);
		dialog.arrow.setVisible(false);
		return true;
	}

}
