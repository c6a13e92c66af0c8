/*
 * Lifts property slot 3 into the tutorial dialog, shows the icon for propId on it and records
 * propId as the lottery result. A touch puts the actor back with its listeners restored, advances
 * the tutorial and sets Var.prop to propId. The slot is fixed at 3 whatever propId is; propId only
 * picks the icon and the two Var values.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.groups.gamestage.PropActor;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class LotteryMaskItem extends TutorialItem {

	public LotteryMaskItem(float x, float y, String text, int propId) {
		super(x,y,text);
		this.propId = propId;
	}

	PropActor prop;
	Array<EventListener> savedListeners;
	Group parent;
	int propId;

	private void touchProp() {

		// Iterates over a copy because removing listeners while walking the live array would skip
		// entries.
		for (EventListener l : new Array<EventListener>(prop.getListeners()))
			prop.removeListener(l);

		for (EventListener l : savedListeners) {
			System.out.println("listener 加回来了...");
			prop.addListener(l);
		}

		System.out.println("道具移回去，坐标" + (-parent.getX()) + " " + (-parent.getY()));
		// Undoes the parent offset added in highlight before the actor rejoins its parent.
		prop.moveBy(-parent.getX(), -parent.getY());
		parent.addActor(prop);
		dialog.toFront();
		dialog.nextTutorial();

	}

	@Override
	public void highlight() {
		GameStage mStage = SingleScreen.getInstance().getGameStage();

		prop = mStage.mPropertyGroup.getProperty(3);
		parent = prop.getParent();
		prop.setTutorial();
		// Adds the parent's offset so the position carries over once the actor belongs to the
		// dialog.
		prop.moveBy(parent.getX(), parent.getY());
		savedListeners = new Array<EventListener>(prop.getListeners());
		for (EventListener l : savedListeners) {
			System.out.println("listener remove掉了");
			prop.removeListener(l);
		}
		dialog.addActor(prop);
		dialog.mask.setVisible(true);
		// A single empty rectangle leaves the mask with no visible hole.
		dialog.mask.setVisibleRects(new Rectangle());
		Vector2 v = new Vector2(0, 0);
		prop.localToStageCoordinates(v);
		dialog.touchArea = new Rectangle(v.x, v.y, prop.getWidth(), prop.getHeight());
		
		Var.lottery=propId;
		
		prop.setIcon(Resource.getInstance().getPropDrawable(propId));
		
	}

	@Override
	public boolean touch(Actor actor) {
		// Runs on any forwarded touch, not only on the prop, and Var.prop is set only after
		// nextTutorial has been called.
		this.touchProp();
		Var.prop=propId;
		return true;
	}

}
