/*
 * Base scene2d group for modal dialogs shown on a MyStage. A capture listener raises the dialog to
 * the front on any touch. A normal listener claims touch, scroll and key events, and hit() claims
 * every point, so events do not reach actors underneath. Subclasses override callbackBeforeShow
 * and callbackAfterHide, and hide needs stage to have been set first.
 */
package com.pet.rescue.legend.tapfrenzy;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

public class Dialog extends Group {
	protected InputListener mInputListener;
	public Dialog() {
		// The capture phase runs before the hit child sees the event, and returning false lets the
		// touch continue to that child.
		addCaptureListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Bring the dialog to the front when touched
				toFront();
				return false;
			}
		});

		// Swallow all input so it does not reach actors behind the dialog
		mInputListener = new InputListener() {  
				  
	        @Override  
	        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {  
	            return true;  
	        }  
	  
	        @Override  
	        public void touchDragged(InputEvent event, float x, float y, int pointer) {  
	  
	        }  
	  
	        @Override  
	        public boolean mouseMoved(InputEvent event, float x, float y) {  
	            return true;  
	        }  
	  
	        @Override  
	        public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {  
	            return true;  
	        }  
	  
	        @Override  
	        public boolean keyDown(InputEvent event, int keycode) {  
	            return true;  
	        }  
	  
	        @Override  
	        public boolean keyUp(InputEvent event, int keycode) {  
	            return true;  
	        }  
	  
	        @Override  
	        public boolean keyTyped(InputEvent event, char character) {  
	            return true;  
	        }  
	    };  
	  
	    addListener(mInputListener);  

	}

	/** Cancels touch-down events. */
	InputListener ignoreTouchDown = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			event.cancel();
			return false;
		}
	};

	protected String mDispatcher;
	public void setDipatchedBy(String dispatcher) {
		this.mDispatcher = dispatcher;
	}
	

	protected MyStage stage = null;
	/**
	 * Reused scratch vector, so hit allocates nothing per call.
	 */
	private final Vector2 point = new Vector2();

	/***Called when show in stage.*/
	public void callbackBeforeShow(MyStage stage) {
		Resource.getInstance().playSound(25);
	}

	/***Called after the dialog is hidden.*/
	public void callbackAfterHide() {
	}
	
	/** Hide the dialog by manually. */
	public void hide() {
		stage.hideDialog(this);
	}
	/**
	 * The dialog is hidden before action runs, and a null action is skipped.
	 */
	public void hide(Runnable action) {
		stage.hideDialog(this);
		if (action != null)
			action.run();
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && getTouchable() == Touchable.disabled)
			return null;
		Array<Actor> children = getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.isVisible())
				continue;
			child.parentToLocalCoordinates(point.set(x, y));
			Actor hit = child.hit(point.x, point.y, touchable);
			if (hit != null)
				return hit;
		}
		return this;
	}

}
