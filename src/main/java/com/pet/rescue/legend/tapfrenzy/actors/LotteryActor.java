package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * One booster slot of the lottery for a prop id. Status 0 = locked (stored count < 0), 1 = none
 * left, 2 = available, 3 = selected. A click fires a ButtonEvent on the slot itself.
 */
public class LotteryActor extends Group {
	public static final int LOCK = 0;
	public static final int EMPTY = 1;
	public static final int NORMAL = 2;
	public static final int SELECTED = 3;

	public int propId;
	private int status;
	private Image bg;
	private Image select;
	private Image icon;
	private Label num;

	public LotteryActor(int propId) {
		this.propId = propId;
		bg = Resource.getInstance().getImage(1, "bg_lottery_booster");
		select = Resource.getInstance().getImage(1, "bg_lottery_select");
		icon = new Image(Resource.getInstance().getPropDrawable(propId));
		// Fixed size, so the dialog's 110-unit pitch leaves a gap between slots.
		bg.setSize(100, 100);
		select.setBounds(-4, -4, 108, 108);
		icon.setBounds(10, 10, 80, 80);
		num = new Label("", GameGlobal.targetStyle);
		num.setAlignment(Align.right);
		num.setBounds(0, 0, bg.getWidth() - 8, 30);
		addActor(select);
		addActor(bg);
		addActor(icon);
		addActor(num);
		setSize(bg.getWidth(), bg.getHeight());
		update();

		addListener(new ButtonClickListener());
	}

	public int getStatus() {
		return status;
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable) == null ? null : this;
	}

	public void setStatus(int status) {
		this.status = status;
		select.setVisible(status == SELECTED);
		icon.setColor(status == LOCK || status == EMPTY ? Color.GRAY : Color.WHITE);
		num.setVisible(status != LOCK);
	}

	/**
	 * Re-reads the stored count. A selected slot that still holds the prop stays selected.
	 */
	public void update() {
		int count = GameGlobal.pref.getProp(propId);
		num.setText("x" + Math.max(count, 0));
		if (count < 0) {
			setStatus(LOCK);
		} else if (count == 0) {
			setStatus(EMPTY);
		} else if (status != SELECTED) {
			setStatus(NORMAL);
		} else {
			setStatus(SELECTED);
		}
	}
}
