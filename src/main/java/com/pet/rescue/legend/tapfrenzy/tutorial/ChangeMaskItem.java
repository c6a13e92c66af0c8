/*
 * Lifts the change button out of its property group into the tutorial dialog, so it is the only
 * touchable thing under a mask with no holes. highlight saves and strips the button's listeners,
 * so its normal action does not fire; touchProp undoes both and advances. highlight must run
 * before touch, since it sets prop, parent and savedListeners.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;

public class ChangeMaskItem extends TutorialItem {

	public ChangeMaskItem(float x, float y, String text) {
		super(x,y,text);
	}

	Actor prop;
	Array<EventListener> savedListeners;
	Group parent;
	
	private void touchProp(){
		
		// Iterates over a copy because removing listeners while walking the live array would skip
		// entries.
		for (EventListener l : new Array<EventListener>(prop.getListeners()))
			prop.removeListener(l);
		
		for (EventListener l : savedListeners)
		{
			System.out.println("listener 加回来了...");
			prop.addListener(l);
		}
			
		System.out.println("道具移回去，坐标"+(-parent.getX())+" "+(-parent.getY()));
		// Reverses the offset added in highlight, so the button keeps its position relative to its
		// old parent.
		prop.moveBy(-parent.getX(),-parent.getY());
		parent.addActor(prop);
		dialog.toFront();
		dialog.nextTutorial();
		
	}
	@Override
	public void highlight() {
		GameStage mStage = SingleScreen.getInstance().getGameStage();
		prop = mStage.mPropertyGroup.btnChange;
		parent = prop.getParent();
		// Adds the parent's offset so the button's coordinates stay relative to the dialog after
		// reparenting.
		prop.moveBy(parent.getX(),parent.getY());
		// Copied before removal so the list survives and can be restored in touchProp.
		savedListeners = new Array<EventListener>(prop.getListeners());
		for (EventListener l : savedListeners)
		{
			System.out.println("listener remove掉了");
			prop.removeListener(l);
		}
		dialog.addActor(prop);
		dialog.mask.setVisible(true);
		dialog.mask.setVisibleRects();
		Vector2 v=new Vector2(0,0);
		// The button's local origin in stage coordinates gives the touch area after the move.
		prop.localToStageCoordinates(v);
		dialog.touchArea = new Rectangle(v.x,v.y,prop.getWidth(),prop.getHeight());
	}

	@Override
	public boolean touch(Actor actor) {
		// Touches on anything but the button are ignored, though the method still reports true.
		if (actor==prop)
		{
			this.touchProp();
		}
		return true;
	}

}
