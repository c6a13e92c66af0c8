package com.pet.rescue.legend.tapfrenzy;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.pet.rescue.legend.tapfrenzy.dialog.AchievementNotifier;

import java.util.Arrays;

/**
 * Stage of one screen, laid out on 800x1200 units: with keepAspect one axis is extended to the
 * screen's aspect ratio, so the height may be more than 1200. Holds the stack of open dialogs;
 * dialogStack[top - 1] is the topmost, and it has the keyboard focus.
 */
public class MyStage extends Stage {
	protected float width;
	protected final Vector2 stageCoords = new Vector2();
	protected int top = 0;
	protected Dialog[] dialogStack = new Dialog[8];

	public MyStage(float width, float height, boolean keepAspect, SpriteBatch batch) {
		super(keepAspect ? new ExtendViewport(width, height) : new StretchViewport(width, height), batch);
		this.width = getWidth();
		batch.setProjectionMatrix(getCamera().combined);
	}

	/** Called by SingleScreen just before the stage becomes current. */
	public void callbackBeforeShow() {
	}

	public void resize(float width, float height) {
	}

	/** Draws into the batch SingleScreen has already begun. */
	@Override
	public void draw() {
		Camera camera = getCamera();
		camera.update();
		getBatch().setProjectionMatrix(camera.combined);
		if (getRoot().isVisible())
			getRoot().draw(getBatch(), 1);
	}

	/**
	 * Shows the dialog on top of the others (moving it there if it is already open). Its
	 * callbackBeforeShow runs once it is open, so a hide() there closes it again.
	 */
	public void showDialog(Dialog dialog) {
		pull(dialog);
		// a slide-out left by an earlier hide would carry the dialog off again
		dialog.clearActions();
		dialog.stage = this;
		addActor(dialog);
		if (top == dialogStack.length)
			dialogStack = Arrays.copyOf(dialogStack, top * 2);
		dialogStack[top++] = dialog;
		setKeyboardFocus(dialog);
		dialog.callbackBeforeShow(this);
	}

	/** Hides the dialog wherever it is in the stack; the new topmost dialog gets the focus. */
	public void hideDialog(Dialog dialog) {
		if (!pull(dialog))
			return;
		dialog.remove();
		dialog.callbackAfterHide();
		setKeyboardFocus(top > 0 ? dialogStack[top - 1] : null);
	}

	private boolean pull(Dialog dialog) {
		for (int i = top - 1; i >= 0; i--) {
			if (dialogStack[i] == dialog) {
				System.arraycopy(dialogStack, i + 1, dialogStack, i, top - 1 - i);
				dialogStack[--top] = null;
				return true;
			}
		}
		return false;
	}

	public Dialog getTopDialog() {
		return top > 0 ? dialogStack[top - 1] : null;
	}

	public boolean hasDialog() {
		return top > 0;
	}

	/** The banner slides in over everything and removes itself; showing it again restarts it. */
	public void showAchievement(AchievementNotifier notifier) {
		notifier.clearActions();
		addActor(notifier);
		notifier.onShow(this);
	}

	/** True once per press of the Android back key: for its key-down event. */
	public boolean backKeyPressed(Event event) {
		return event instanceof InputEvent && ((InputEvent) event).getType() == InputEvent.Type.keyDown
				&& ((InputEvent) event).getKeyCode() == Keys.BACK;
	}
}
