/*
 * Shows a popup announcing a newly unlocked booster. The constructor looks up the booster's
 * PropInfo by index in Var.props, fills in its icon, name and description, adds a spinning light
 * behind the icon and an OK button, then positions them. Any ButtonEvent that reaches the dialog
 * goes through handleBackKey, which reports success to the callback, if one was set, and hides the
 * dialog. Before showing, the dialog is positioned, the mask is stretched over the whole stage and
 * the music is switched.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.PropInfo;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class UnlockPropDialog extends PopDialog{
	Label main = new Label("New Booster Unlocked!", GameGlobal.fghStyle);
	Image bg_icon;
	Image bg_desc;
	Image icon;
	Label title;
	Label desc;
	PetButton ok;
	ButtonListener btnListener;
	
	public UnlockPropDialog(int index){
		main.setFontScaleX(1.28f/1.2f);
		main.setFontScaleY(1.1f);
		// Colour channels are written as 0–255 values divided by 255, so 188/255 gives about 0.737
		// for green.
		main.setColor(1, 188/255f, 57/255f, 1);
		main.setBounds(12+67, 500, 379, 45);
		main.setAlignment(Align.center);
		
		bg_desc = new Image(Resource.getInstance().getPatch(1, "bg_chaungkou_word"));
		bg_desc.setBounds(12+67, 210, 387, 159);
		
		// This placeholder text is replaced by the booster's own description later in the
		// constructor.
		desc = new Label("Use a Block Buster to smash a regular or multiplier block!", GameGlobal.fghStyle);
		desc.setFontScaleX(1.32f/1.2f);
		desc.setFontScaleY(1.4f/1.2f);
		desc.setAlignment(Align.center);
		desc.setBounds(32+67, 230, 345, 114);
		// Wrapping keeps long descriptions inside the 345-wide box instead of running off one
		// line.
		desc.setWrap(true);
		
		bg_icon = Resource.getInstance().getImage(1, "btn_light");
		// Centring the origin makes the endless -360 degree turn, one every 2.5 seconds, spin the
		// light in place.
		bg_icon.setOrigin(bg_icon.getWidth()/2, bg_icon.getHeight()/2);
		bg_icon.addAction(Actions.forever(Actions.rotateBy(-360, 2.5f)));
		
		ok = new PetButton(Resource.getInstance().getTextureRegion(2, "btn_pop_ok"));
		
		
		// index must be a valid position in Var.props, or this throws
		// ArrayIndexOutOfBoundsException.
		PropInfo prop= Var.props[index];
		icon = Resource.getInstance().getImage(1, prop.resource);
		
		desc.setText(prop.desc);
		title = new Label(prop.name, GameGlobal.titleStyle);
		title.setAlignment(Align.center);
		title.setBounds(113, 582+96, 314, 80);

		addActors();
		placeActors();
		// Accepts any ButtonEvent that reaches the dialog, not only ones from the OK button, and
		// treats it like a back press.
		btnListener = new ButtonListener(){
			@Override
			public boolean handle(ButtonEvent event) {
				handleBackKey();
				return true;
			}	
		};
		addListener(btnListener);
	}
	
	
	/**
	 * Later actors draw on top, so each background is added before the icon or text it sits
	 * behind.
	 */
	public void addActors(){
		addActor(title);
		addActor(main);
		addActor(bg_icon);
		addActor(icon);
		addActor(bg_desc);
		addActor(desc);
		addActor(ok);
	}

	@Override
	public void callbackAfterHide() {
		// Dropping the callback keeps a later showing from firing a stale callback unless
		// setCallback is called again.
		callback = null;
		super.callbackAfterHide();
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		super.callbackBeforeShow(stage);
		setPosition(stage.getWidth()/2-mBackground.getWidth(),
				(stage.getHeight()-mBackground.getHeight())/2);
		mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
		SingleScreen.getInstance().setMusic(11, false);
	}

	@Override
	public void handleBackKey() {
		// Success is always reported as true, so closing by back key and by button look the same
		// to the caller.
		if(callback!=null){
			callback.onComplete(true);
		}
		hide();
	}	
	
	public void placeActors(){
		bg_icon.setPosition(12+146, 329);
		icon.setPosition(209, 365);
		ok.setPosition(142, 81);
	}

	@Override
	public void setCallback(PopCallback cb) {
		callback = cb;
	}
}
