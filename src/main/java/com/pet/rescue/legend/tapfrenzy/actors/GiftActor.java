package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Starter-kit gift: two of propId, earned by reaching the given level. Status 0 = not earned, 1 =
 * claim button shown, 2 = claimed. The dialog grants the props when claim fires.
 */
public class GiftActor extends Group {
	public PetButton claim;
	private Image bg;
	private Image icon;
	private Image yes;
	private Label count;

	public GiftActor(int propId, int level) {
		bg = new Image(Resource.getInstance().getTextureRegion(0, "bg_daily_list"));
		icon = new Image(Resource.getInstance().getPropDrawable(propId));
		icon.setPosition((bg.getWidth() - icon.getWidth()) / 2, 50);
		yes = Resource.getInstance().getImage(1, "btn_select_skillbar_orange_success");
		yes.setPosition((bg.getWidth() - yes.getWidth()) / 2, 66);
		Label title = new Label("Level " + level, GameGlobal.titleStyle);
		title.setFontScale(0.7777778f);
		title.setAlignment(Align.center);
		title.setBounds(0, bg.getHeight() - 52, bg.getWidth(), 42);
		count = new Label("x2", GameGlobal.fghStyle);
		count.setAlignment(Align.center);
		count.setBounds(0, 11, bg.getWidth(), 31);
		claim = new PetButton(Resource.getInstance().getTextureRegion(0, "btn_pub_claim"));
		claim.setPosition((bg.getWidth() - claim.getWidth()) / 2, -claim.getHeight());
		addActor(bg);
		addActor(title);
		addActor(icon);
		addActor(count);
		addActor(yes);
		addActor(claim);
		setSize(bg.getWidth(), bg.getHeight());
		setStatus(0);
	}

	/**
	 * Shows the claimed look once the gift has been taken.
	 */
	public void change() {
		setStatus(2);
	}

	public void setStatus(int status) {
		Color c = status == 0 ? Color.GRAY : Color.WHITE;
		bg.setColor(c);
		icon.setColor(c);
		count.setVisible(status != 2);
		yes.setVisible(status == 2);
		claim.setVisible(status == 1);
	}
}
