/*
 * Shows a short banner for a newly earned achievement. setId fills in the achievement's name and
 * logs it. onShow slides the banner in from just past the left edge with a bounce over 1 second,
 * holds it for 1.5 seconds, slides it back out over 0.5 seconds and then removes it from its
 * parent.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.Flurry;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class AchievementNotifier extends Group {
	private Image icon = Resource.getInstance().getImage(1,
			"bg_Achievements_list2");
	private Image bg = Resource.getInstance().getImage(1,
			"bg_Achievements_list");
	private Label title = new Label("achieve", GameGlobal.fgdStyle);

	public AchievementNotifier() {
		title.setAlignment(Align.center);
		title.setBounds(1, 29, 174, 39);
		title.setWrap(true);
		bg.setPosition(0, 0);
		icon.setPosition(28, 72);
		addActor(bg);
		addActor(icon);
		addActor(title);
	}

	public void onShow(MyStage stage) {
		// Starts one banner width off-screen to the left, 25 pixels below the stage's top edge.
		this.setPosition(-bg.getWidth(), stage.getHeight() - bg.getHeight()
				- 25);
		addAction(Actions.sequence(
				Actions.moveBy(bg.getWidth(), 0, 1, Interpolation.bounceOut),
				Actions.delay(1.5f), Actions.moveBy(-bg.getWidth(), 0, 0.5f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						remove();
					}
				})));
	}

	public void setId(int index) {
		// Var.achieves[index] must be non-null for the given index.
		title.setText(Var.achieves[index].name);
		Flurry.logAchievementAchieved(Var.achieves[index].name);
	}
}
