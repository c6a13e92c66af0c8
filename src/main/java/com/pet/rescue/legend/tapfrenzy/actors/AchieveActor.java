/*
 * Builds a fixed-layout achievement tile from an AchieveInfo's name and description, stacking
 * background, icon, labels and tick as children; setStatus then switches between the greyed and
 * ticked looks.
 */
package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.AchieveInfo;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Achievement tile with the same art as the achievement banner. Status 0 = not earned (greyed),
 * 1 = earned (ticked).
 */
public class AchieveActor extends Group {
	private Image bg;
	private Image icon;
	private Image yes;

	public AchieveActor(AchieveInfo info) {
		bg = Resource.getInstance().getImage(1, "bg_Achievements_list");
		icon = Resource.getInstance().getImage(1, "bg_Achievements_list2");
		icon.setPosition(28, 72);
		Label name = new Label(info.name, GameGlobal.fgdStyle);
		name.setAlignment(Align.center);
		name.setWrap(true);
		name.setBounds(1, 29, 174, 39);
		// A null description shows as an empty label.
		Label desc = new Label(info.desc == null ? "" : info.desc, GameGlobal.fgdStyle);
		desc.setFontScale(0.7f);
		desc.setAlignment(Align.top);
		desc.setWrap(true);
		// The negative y puts the description under the background, outside the group bounds set
		// from the background below.
		desc.setBounds(1, -38, 174, 36);
		yes = Resource.getInstance().getImage(1, "btn_select_skillbar_orange_success");
		// Pins the tick to the top-right corner of the background.
		yes.setPosition(bg.getWidth() - yes.getWidth(), bg.getHeight() - yes.getHeight());
		addActor(bg);
		addActor(icon);
		addActor(name);
		addActor(desc);
		addActor(yes);
		setSize(bg.getWidth(), bg.getHeight());
		setStatus(0);
	}

	public void setStatus(int status) {
		// Any status other than 0 gets the earned look, not only 1.
		Color c = status == 0 ? Color.GRAY : Color.WHITE;
		bg.setColor(c);
		icon.setColor(c);
		yes.setVisible(status != 0);
	}
}
