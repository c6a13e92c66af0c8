package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * Day tile of the daily bonus, laid out like the dialog's own day 7 tile. Status 0 = greyed, 1 =
 * claim button shown, 2 = claimed. The dialog grants the coins when claim fires.
 */
public class DailyActor extends Group {
	public Label title;
	public PetButton claim;
	private Image bg;
	private Image finish;
	private Image coin;
	private Image yes;
	private Label reward;

	public DailyActor(int coins) {
		bg = new Image(Resource.getInstance().getTextureRegion(0, "bg_daily_list"));
		finish = Resource.getInstance().getImage(0, "bg_daily_list_yellow");
		// Smaller than the day 7 tile: two rows 262 apart must hold a tile and its claim button.
		bg.setSize(140, 170);
		finish.setSize(140, 170);
		coin = Resource.getInstance().getImage(1, "btn_pub_coin");
		coin.setPosition((bg.getWidth() - coin.getWidth()) / 2, 70);
		yes = Resource.getInstance().getImage(1, "btn_select_skillbar_orange_success");
		yes.setPosition((bg.getWidth() - yes.getWidth()) / 2, 40);
		title = new Label("Day", GameGlobal.titleStyle);
		title.setFontScale(0.7777778f);
		title.setAlignment(Align.center);
		title.setBounds(0, bg.getHeight() - 48, bg.getWidth(), 42);
		reward = new Label("x" + coins, GameGlobal.fghStyle);
		reward.setAlignment(Align.center);
		reward.setBounds(0, 30, bg.getWidth(), 31);
		claim = new PetButton(Resource.getInstance().getTextureRegion(0, "btn_pub_claim"));
		claim.setPosition((bg.getWidth() - claim.getWidth()) / 2, -claim.getHeight() / 2);
		addActor(bg);
		addActor(finish);
		addActor(title);
		addActor(coin);
		addActor(reward);
		addActor(yes);
		addActor(claim);
		setSize(bg.getWidth(), bg.getHeight());
		setStatus(0);
	}

	public void setStatus(int status) {
		Color c = status == 0 ? Color.GRAY : Color.WHITE;
		bg.setColor(c);
		coin.setColor(c);
		reward.setColor(c);
		bg.setVisible(status != 2);
		finish.setVisible(status == 2);
		reward.setVisible(status != 2);
		yes.setVisible(status == 2);
		claim.setVisible(status == 1);
	}
}
