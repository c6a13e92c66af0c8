package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;

/**
 * Prop slot of the prepare dialog, laid out like the in-game PropActor. A click fires a
 * ButtonEvent on the slot; the dialog decides what a locked slot does.
 */
public class PrepareActor extends Group {
	private Label num;
	private Image icon;
	private Image bg_num;
	private Image add;
	private PropBgActor bg;

	/**
	 * isSlot selects the special background of the lottery slot.
	 */
	public PrepareActor(TextureRegionDrawable drawable, boolean isSlot) {
		icon = new Image(drawable);
		icon.setScale(0.9f);
		icon.setPosition(-3, 6);

		num = new Label("+", GameGlobal.targetStyle);
		num.setColor(70 / 255f, 43 / 255f, 0, 1);
		num.setFontScale(0.85f);
		num.setAlignment(Align.center);

		bg_num = Resource.getInstance().getImage(1, "bg_skill_number_background");
		bg_num.setScale(0.85f);
		bg_num.setPosition(60, -2);
		num.setBounds(bg_num.getX(), bg_num.getY() + 3, bg_num.getWidth(), bg_num.getHeight());

		bg = new PropBgActor(Resource.getInstance().getImage(1,
				isSlot ? "bg_skill_background_special" : "bg_skill_background"));

		add = Resource.getInstance().getImage(1, "btn_add_mark");
		add.setScale(0.85f);
		add.setPosition(bg_num.getX() + (bg_num.getWidth() - add.getWidth()) / 2, bg_num.getY() + (bg_num.getHeight() - add.getHeight()) / 2);

		addActor(bg);
		addActor(icon);
		addActor(bg_num);
		addActor(num);
		addActor(add);
		setSize(bg.getWidth(), bg.getHeight());
		// The pulse set by the dialog scales around the centre.
		setOrigin(getWidth() / 2, getHeight() / 2);
		setNum(0);

		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				ButtonEvent buttonEvent = Pools.obtain(ButtonEvent.class);
				event.getListenerActor().fire(buttonEvent);
				Pools.free(buttonEvent);
			}
		});
	}

	public void buy() {
		bg.buy();
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable) == null ? null : this;
	}

	public void lock() {
		setNum(-1);
		setIcon(Resource.getInstance().getTextureRegionDrawable(1, "btn_pub_lock"));
	}

	public void setIcon(TextureRegionDrawable drawable) {
		if (drawable == null) {
			icon.setVisible(false);
		} else {
			icon.setDrawable(drawable);
			icon.setVisible(true);
		}
	}

	/**
	 * Negative hides the badge, zero shows the plus mark, positive shows the count.
	 */
	public void setNum(int number) {
		bg_num.setVisible(number >= 0);
		add.setVisible(number == 0);
		num.setVisible(number > 0);
		num.setText(String.valueOf(number));
	}
}
