/*
 * Lets the player play one real move on the board: the mask is hidden, and a touch goes to the
 * game stage's touchWorld, with the tutorial advancing only when that call succeeds.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class BlockTouchableItem extends TutorialItem{

	public BlockTouchableItem(float x, float y, String text) {
		super(x,y,text);
	}

	int saveProp = 0;
	@Override
	public void highlight() {
		GameStage mStage = SingleScreen.getInstance().getGameStage();
		dialog.mask.setVisible(false);
		// A fixed 756 by 756 square anchored at the world actor's position.
		dialog.touchArea = new Rectangle(
				mStage.world.getX(),
				mStage.world.getY(),
				756f,
				756f
			);
	}

	@Override
	public boolean touch(Actor actor) {
		// Var.prop is saved before touchWorld and put back when the touch did not count, so a miss
		// leaves it as it was.
		saveProp =Var.prop;
		if (SingleScreen.getInstance().getGameStage().touchWorld(dialog.hitX, dialog.hitY))
		{
			dialog.nextTutorial();
		}
		else{
			Var.prop = saveProp;
		}
		return true;
	}

}
