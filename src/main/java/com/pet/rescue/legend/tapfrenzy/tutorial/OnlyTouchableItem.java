/*
 * Makes one actor the touch target without a mask and advances on any forwarded touch. setActor
 * must be called before highlight; with no actor, highlight changes nothing and the previous
 * step's mask and touch area remain.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class OnlyTouchableItem extends TutorialItem {

	public OnlyTouchableItem(float x, float y, String text) {
		super(x,y,text);
	}
	
	Actor actor;

	@Override
	public void highlight() {
		if (actor!=null)
		{
			dialog.mask.setVisible(false);
			Vector2 v = new Vector2(0,0);
			actor.localToStageCoordinates(v);
			System.out.println("LastStepItem设置可点区域:"+v.x+" "+v.y+" "+actor.getWidth()+" "+actor.getHeight());
			// The actor's local origin in stage coordinates, with its own size.
			dialog.touchArea = new Rectangle(v.x,v.y,actor.getWidth(),actor.getHeight());
		}
	}
	
	public void setActor(Actor actor){
		this.actor = actor;
	}

	@Override
	public boolean touch(Actor actor) {
		// Advances and reports false, the same as the block mask step.
		dialog.nextTutorial();
		return false;
	}
}
