/*
 * Runs the block mask of its parent and adds an arrow that keeps sliding across the board to show
 * a stroke; touching hides the arrow and advances like the parent.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;

public class BrushItem extends BlockMaskItem {
	
	public BrushItem(float x, float y, String text, int[] block) {
		super(x,y,text,block);
	}

	@Override
	public void highlight() {
		super.highlight();
		
		dialog.arrow.setVisible(true);
		// Clearing first keeps actions from earlier steps from stacking on the arrow.
		dialog.arrow.clearActions();
		// the arrow repeatedly slides along the row to show the brush stroke
		dialog.arrow.addAction(
				Actions.forever(
					Actions.sequence(
						Actions.run(new Runnable(){
							@Override
							public void run() {
								GameStage mStage = (GameStage)dialog.getStage();
								// With the world at (0,0) the arrow restarts at (84, 282) and
								// slides to (504, 282) over 1.2 seconds.
								float x = mStage.getWorld().getX()+84;
								float y = mStage.getWorld().getY()+252+30;
								dialog.arrow.setPosition(x, y);
							}	
						}),
						Actions.moveBy(420, 0,1.2f)
					)
				)
		);
	}

	@Override
	public boolean touch(Actor actor) {
		// Hidden before advancing so the looping arrow does not stay on screen in later steps.
		dialog.arrow.setVisible(false);
		return super.touch(actor);
	}

}
