/*
 * Lifts the property actor at slot idx into the tutorial dialog above a mask with no holes, and
 * strips its listeners so its normal action does not run. Touching that actor restores the
 * listeners and its parent, advances the tutorial and sets Var.prop from the slot. highlight must
 * run first, since it sets prop, parent and savedListeners.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pet.rescue.legend.tapfrenzy.groups.gamestage.PropActor;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class PropMaskItem extends TutorialItem {

	public PropMaskItem(float x, float y, String text, int idx) {
		super(x,y,text);
		this.idx=idx;
	}

	PropActor prop;
	Array<EventListener> savedListeners;
	Group parent;
	int idx;
	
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
		// Reverses the parent offset added in highlight before the actor is returned to its
		// parent.
		prop.moveBy(-parent.getX(),-parent.getY());
		parent.addActor(prop);
		dialog.toFront();
		dialog.nextTutorial();
		
	}
	@Override
	public void highlight() {
		GameStage mStage = SingleScreen.getInstance().getGameStage();
		
		prop = mStage.mPropertyGroup.getProperty(idx);
		parent = prop.getParent();
		prop.setTutorial();
		// Adds the parent's offset so the position carries over once the actor belongs to the
		// dialog.
		prop.moveBy(parent.getX(),parent.getY());
		savedListeners = new Array<EventListener>(prop.getListeners());
		for (EventListener l : savedListeners)
		{
			System.out.println("listener remove掉了");
			prop.removeListener(l);
		}
		dialog.addActor(prop);
		dialog.mask.setVisible(true);
		// A single empty rectangle leaves the mask with no visible hole.
		dialog.mask.setVisibleRects(new Rectangle());
		Vector2 v=new Vector2(0,0);
		prop.localToStageCoordinates(v);
		System.out.println("PropMaskItem设置可点击区域:"+v.x+" "+v.y+" "+prop.getWidth()+" "+prop.getHeight());
		dialog.touchArea = new Rectangle(v.x,v.y,prop.getWidth(),prop.getHeight());
	}

	@Override
	public boolean touch(Actor actor) {
		// Touches on other actors are ignored, while the method still reports true.
		if (actor==prop)
		{
			System.out.println("点到了道具");
			this.touchProp();
			// maps the prop slot index to the prop id
			switch (idx)
			{
			// Slot 0 gives prop 2, slot 1 gives 3 and slot 2 gives 1; any other idx leaves
			// Var.prop unchanged. The value is set after touchProp has already called
			// nextTutorial.
			case 0:
				Var.prop=2;
				break;
			case 1:
				Var.prop=3;
				break;
			case 2:
				Var.prop=1;
				break;
			}
		}
		return true;
	}

}
