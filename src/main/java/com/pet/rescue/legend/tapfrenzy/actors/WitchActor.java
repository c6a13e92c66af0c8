package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.PropInfo;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

/**
 * Witch-shop tile: the prop's icon and name, and either its price or "Owned". The shop adds the
 * click listener that opens the buy dialog.
 */
public class WitchActor extends Group {
	public int propId;
	public Image icon;
	private Image coin;
	private Image owned;
	private Label status;

	public WitchActor(int propId) {
		this.propId = propId;
		PropInfo info = Var.props[propId];
		Image bg = Resource.getInstance().getImage(1, "bg_witch_item");
		icon = new Image(Resource.getInstance().getPropDrawable(propId));
		icon.setPosition((bg.getWidth() - icon.getWidth()) / 2, (bg.getHeight() - icon.getHeight()) / 2);
		// The shop's press feedback scales the icon around its centre.
		icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
		Label name = new Label(info.name == null ? "" : info.name, GameGlobal.fgdStyle);
		name.setAlignment(Align.center);
		name.setBounds(0, bg.getHeight() - 50, bg.getWidth(), 40);
		coin = Resource.getInstance().getImage(1, "btn_pub_coin");
		coin.setPosition(15, 12);
		owned = Resource.getInstance().getImage(1, "btn_select_skillbar_orange_success");
		owned.setPosition(bg.getWidth() - owned.getWidth(), 0);
		status = new Label(String.valueOf(info.price), GameGlobal.fghStyle);
		status.setAlignment(Align.center);
		status.setBounds(coin.getRight(), 12, bg.getWidth() - coin.getRight() - 10, coin.getHeight());
		addActor(bg);
		addActor(icon);
		addActor(name);
		addActor(coin);
		addActor(status);
		addActor(owned);
		setSize(bg.getWidth(), bg.getHeight());
	}

	/**
	 * true once the prop is owned (stored count >= 0).
	 */
	public void setStatus(boolean isOwned) {
		coin.setVisible(!isOwned);
		owned.setVisible(isOwned);
		status.setText(isOwned ? "Owned" : String.valueOf(Var.props[propId].price));
	}
}
