package com.pet.rescue.legend.tapfrenzy.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;

/**
 * One wheel of the spin. It shows the icons of the given props one at a time; start(i) runs
 * through them for the wheel's duration, stops on icon i and then calls back with true.
 */
public class LotteryWheel extends Actor {
	public PopCallback callback;

	TextureRegion frame;
	Drawable[] icons;
	int index;
	int target;
	float duration;
	// Time left to run; negative while the wheel stands still.
	float left = -1;
	float next;

	public LotteryWheel(int[] propIds, float duration) {
		frame = Resource.getInstance().getTextureRegion(1, "bg_lottery_wheel");
		icons = new Drawable[propIds.length];
		for (int i = 0; i < propIds.length; i++) {
			icons[i] = Resource.getInstance().getPropDrawable(propIds[i]);
		}
		this.duration = duration;
		setSize(frame.getRegionWidth(), frame.getRegionHeight());
	}

	public void setCallback(PopCallback callback) {
		this.callback = callback;
	}

	public void start(int target) {
		this.target = target;
		left = duration;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (left < 0)
			return;
		left -= delta;
		if (left > 0) {
			// A new icon every 0.06 s while running.
			next -= delta;
			if (next <= 0) {
				index = (index + 1) % icons.length;
				next = 0.06f;
			}
		} else {
			left = -1;
			index = target;
			if (callback != null)
				callback.onComplete(true);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(frame, getX(), getY(), getWidth(), getHeight());
		Drawable icon = icons[index];
		float w = icon.getMinWidth(), h = icon.getMinHeight();
		icon.draw(batch, getX() + (getWidth() - w) / 2, getY() + (getHeight() - h) / 2, w, h);
	}
}
