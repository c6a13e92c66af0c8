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
		// The claim button sits inside the tile, so it stays clear of the dialog's text below.
		bg.setSize(150, 200);
		icon = new Image(Resource.getInstance().getPropDrawable(propId));
		icon.setBounds(35, 64, 80, 80);
		yes = Resource.getInstance().getImage(1, "btn_select_skillbar_orange_success");
		yes.setPosition((bg.getWidth() - yes.getWidth()) / 2, 4);
		Label title = new Label("Reach Lv." + level, GameGlobal.titleStyle);
		title.setFontScale(0.6f);
		title.setAlignment(Align.center);
		title.setBounds(0, bg.getHeight() - 48, bg.getWidth(), 42);
		count = new Label("x2", GameGlobal.fghStyle);
		count.setAlignment(Align.right);
		count.setBounds(0, 64, bg.getWidth() - 10, 31);
		claim = new PetButton(Resource.getInstance().getTextureRegion(0, "btn_pub_claim"));
		claim.setPosition((bg.getWidth() - claim.getWidth()) / 2, 4);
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
