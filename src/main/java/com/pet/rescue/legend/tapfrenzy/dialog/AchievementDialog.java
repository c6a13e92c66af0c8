/*
 * Pages through the achievement list in a bottle-style dialog. The constructor lays out one
 * AchieveActor per defined achievement on a wide group inside a ScrollPane. Each fling or arrow
 * click shifts the pane by 600 pixels and calls setIndex, which lights the matching page dot and
 * shows or hides the arrows. Each show refreshes every card's status from the saved preferences
 * and logs an open event, and each hide asks the level-select stage to recount achievements.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.AchieveActor;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.stages.LevelSelectStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class AchievementDialog extends AdsDialog implements EventListener {
	PopCallback callback = null;
	TextureRegionDrawable choose = Resource.getInstance()
			.getTextureRegionDrawable(0, "bg_xuanzhong");
	TextureRegionDrawable unchose = Resource.getInstance()
			.getTextureRegionDrawable(0, "bg_weixuanzhong");
	Image smallPanel;
	Image bigPanel;
	Image titleBg;
	PetButton close;
	Label titlee;
	private Image arrorLeft;

	private Image arrorRight;

	Group widget;

	/**
	 * Indexed by achievement id 1 to 24; slot 0 and any id without a Var.achieves entry stay null.
	 */
	AchieveActor[] ach;

	ScrollPane pane;

	/**
	 * One dot per 600-pixel page; the page being shown is the only one drawn with the selected
	 * texture.
	 */
	private Image[] dot = new Image[4];

	public void addActors() {
		addActor(titleBg);
		addActor(close);
		addActor(smallPanel);
		addActor(bigPanel);
		addActor(titlee);
		for (int i = 0; i < dot.length; i++) {
			addActor(dot[i]);
		}
		addActor(pane);
	}

	@Override
	public void callbackAfterHide() {
		((LevelSelectStage) stage).updateAchieveNum();
		super.callbackAfterHide();
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		// The left edge sits one full background width left of the stage centre; vertically the
		// dialog is centred.
		setPosition(stage.getWidth() / 2f - background.getWidth(),
				(stage.getHeight() - background.getHeight()) / 2);
		for (int i = 1; i < 25; i++) {
			// ach[i] exists exactly for the ids that have a Var.achieves entry, so this guard
			// keeps the lookup off null slots.
			if (Var.achieves[i] != null) {
				ach[i].setStatus(GameGlobal.pref.getAchieve(i));
			}
		}
		String[] keys = { "Day", "Level" };
		String[] values = {
				String.valueOf(GameGlobal.kDaysAfterInstall),
				String.valueOf(Var.levelId) };
		GameGlobal.doodle.logEvent("Achievement_Open", keys, values);
		super.callbackBeforeShow(stage);
	}

	@Override
	public boolean handle(Event event) {
		if (event instanceof ButtonEvent) {
			Actor target = event.getTarget();
			if (target == close) {
				hide();
			}
		}
		// Returning false lets the event keep propagating to other listeners.
		return false;
	}

	@Override
	public void hide() {
		// Goes straight to the Runnable form, which plays the closing sound, so AdsDialog's
		// slide-out move is not added here.
		super.hide(null);
	}

	public void placeActors() {
		titleBg.setPosition(184, 735);
		smallPanel.setPosition(473, 652);
		bigPanel.setPosition(242, 663);
		titleBg.setPosition(187, 742);
		close.setPosition(545, 651);
		titlee.setPosition(226, 789);
		pane.setBounds(83, 110, 608, 540);

		dot[0].setPosition(321, 60);
		dot[1].setPosition(363, 60);
		dot[2].setPosition(405, 60);
		dot[3].setPosition(442, 60);
	}

	public void setCallback(PopCallback callback) {
		this.callback = callback;
	}

	/**
	 * Out-of-range pages are clamped to 0..3 first, so a scroll position past the last page still
	 * lights dot 3.
	 */
	public void setIndex(int index) {
		if (index < 0) {
			index = 0;
		}
		if (index > 3) {
			index = 3;
		}
		for (int i = 0; i < 4; i++) {
			dot[i].setDrawable(unchose);
		}
		dot[index].setDrawable(choose);

		// The left arrow shows on every page but the first, and the right arrow on every page but
		// the last.
		if (index <= 0) {
			arrorLeft.setVisible(false);
		}
		if (index >= 3) {
			arrorRight.setVisible(false);
		}
		if (index < 3) {
			arrorRight.setVisible(true);
		}
		if (index > 0) {
			arrorLeft.setVisible(true);
		}
	}

	public AchievementDialog() {
		super(BG_BIG_BOTTLE);

		for (int i = 0; i < 4; i++) {
			dot[i] = new Image(unchose);
		}

		smallPanel = Resource.getInstance().getImage(1, "bg_chuangkou_down2");
		bigPanel = Resource.getInstance().getImage(1, "bg_dachuangkou2");
		titleBg = Resource.getInstance()
				.getImage(1, "bg_chuangkou_title_down");
		close = new PetButton(Resource.getInstance().getTextureRegion(1,
				"bg_quite"));
		titlee = new Label("Achievements", GameGlobal.titleStyle);
		titlee.setFontScale(0.84444445f);
		titlee.setAlignment(Align.center);
		titlee.setWidth(322);
		titlee.setHeight(62);
		widget = new Group();
		ach = new AchieveActor[25];
		int index = 0;
		for (int i = 1; i < 25; i++) {
			if (Var.achieves[i] != null) {
				index++;
				ach[i] = new AchieveActor(Var.achieves[i]);
				// Two cards per column, with columns 200 pixels apart: the 1st defined achievement
				// goes to (17, 280), the 2nd to (17, 30) and the 3rd to (217, 280).
				int x = 17 + (((index - 1) / 2)) * 200;
				int y = (index % 2 == 0) ? 30 : 280;
				ach[i].setPosition(x, y);
				widget.addActor(ach[i]);
			}
		}
		// Wide enough for all columns; the pane moves over this width in 600-pixel steps.
		widget.setWidth(2410);
		widget.setHeight(540);
		pane = new ScrollPane(widget);

		addActors();
		placeActors();

		this.addListener(this);

		// The pane's own listeners are dropped so that it moves only in whole 600-pixel steps,
		// driven by the fling listener and the arrows below.
		for (EventListener l : pane.getListeners()) {
			pane.removeListener(l);
		}

		ActorGestureListener flingListener = new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				// Only horizontal flings faster than 150 pixels per second turn the page; a
				// rightward fling (positive velocity) reveals the previous page.
				if (Math.abs(velocityX) > 150) {
					if (velocityX > 0) {
						pane.setScrollX(pane.getScrollX() - 600);
					} else {
						pane.setScrollX(pane.getScrollX() + 600);
					}
					// Page number from the scroll offset, for example 1200 / 600 = page 2.
					int index = (int) (pane.getScrollX() / 600);
					setIndex(index);
				}
			}
		};
		pane.addListener(flingListener);

		// add arrow.
		{
			TextureRegion arrow = Resource.getInstance().getTextureRegion(4,
					"bg_jiantou");

			arrorRight = new Image(arrow);

			// The left arrow is a horizontally flipped copy of the same region, so the original
			// region stays unflipped for the right arrow.
			TextureRegion flip = new TextureRegion(arrow);
			flip.flip(true, false);

			arrorLeft = new Image(flip);
			// Both arrows pulse between scale 1 and 1.2, taking one second each way, for as long
			// as they exist.
			arrorLeft.addAction(Actions
					.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1),
							Actions.scaleTo(1f, 1f, 1))));
			arrorRight.addAction(Actions
					.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1),
							Actions.scaleTo(1f, 1f, 1))));
			arrorLeft.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					pane.setScrollX(pane.getScrollX() - 600);
					int index = (int) (pane.getScrollX() / 600);
					setIndex(index);
				}
			});
			arrorRight.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					pane.setScrollX(pane.getScrollX() + 600);
					int index = (int) (pane.getScrollX() / 600);
					setIndex(index);
				}
			});
			arrorLeft.setPosition(80, 50);
			arrorRight.setPosition(640, 50);
			arrorLeft.setVisible(false);
			arrorRight.setVisible(true);

			// add actors
			this.addActor(arrorLeft);
			this.addActor(arrorRight);
		}
		// Starts on page 0, with the first dot selected and the left arrow hidden.
		setIndex(0);
	}
}
