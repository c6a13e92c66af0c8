/*
 * Base for pop-up dialogs that carry an ad. It stacks a full-stage mask, an optional bottle
 * background and a coin display, shows the ad before the dialog appears and hides it afterwards.
 * Any repositioning, including aligned moves, re-pins the mask and the coin display to the stage
 * corner.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.pet.rescue.legend.tapfrenzy.BackKeyProcessor;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.Mask;
import com.pet.rescue.legend.tapfrenzy.actors.ShowCoinActor;
import com.pet.rescue.legend.tapfrenzy.actors.TwinActor;

public class AdsDialog extends Dialog implements BackKeyProcessor {
	protected static final int BG_SMALL_BOTTLE = 2;
	protected static final int BG_BIG_BOTTLE = 3;
	protected Actor background;
	private Mask mask = new Mask();
	protected ShowCoinActor showCoin;

	public AdsDialog(int bgType) {
		// Added first so the mask is drawn beneath every other child.
		addActor(mask);
		// Any other bgType leaves background null. Subclasses that read background's width must
		// pass BG_SMALL_BOTTLE or BG_BIG_BOTTLE.
		switch (bgType) {
		case BG_SMALL_BOTTLE:
			background = new TwinActor(Resource.getInstance().getTextureRegion(
					1, "bg_chuangkou_down"), true, false);
			background.setPosition(0, 0);
			break;
		case BG_BIG_BOTTLE:
			background = new TwinActor(Resource.getInstance().getTextureRegion(
					1, "bg_dachuangkou_down"), true, false);
			background.setPosition(0, 0);
			break;
		}
		if (background != null) {
			addActor(background);
		}
		showCoin = new ShowCoinActor();
		addActor(showCoin);
	}

	public AdsDialog(int bgType, boolean showCoins) {
		this(bgType);
		if (showCoins == false) {
			// Only the display is detached; showCoin stays set, so the positioning calls below
			// still run on it.
			removeActor(showCoin);
		}
	}

	@Override
	public void callbackAfterHide() {
		if (GameGlobal.doodle != null) {
			GameGlobal.doodle.showAd(false);
		}
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		// Children are placed relative to the dialog, so subtracting the dialog's own position
		// pins the coin display to the stage's top-left. With the dialog at (100, 200), a stage
		// 800 high and a display 50 high, it lands at (-100, 550).
		showCoin.setPosition(0 - getX(), stage.getHeight()
				- showCoin.getHeight() - getY());
		if (GameGlobal.doodle != null) {
			GameGlobal.doodle.showAd(true);
		}
	}

	@Override
	public void handleBackKey() {
		hide();
	}

	@Override
	public void hide() {
		// Slides the dialog up to the stage's top edge over 0.5 seconds while it hides.
		addAction(Actions.moveTo(getX(), stage.getHeight(), 0.5f,
				Interpolation.swingIn));
		super.hide();
	}

	@Override
	public void hide(Runnable r) {
		Resource.getInstance().playSound(31);
		super.hide(r);
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		showCoin.setPosition(0 - getX(), stage.getHeight()
				- showCoin.getHeight() - getY());
	}

	/** Move actions of libGDX 1.x place the dialog through this form. */
	@Override
	public void setPosition(float x, float y, int alignment) {
		super.setPosition(x, y, alignment);
		setPosition(getX(), getY());
	}

}
