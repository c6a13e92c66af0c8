package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pools;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.ButtonListener;
import com.pet.rescue.legend.tapfrenzy.event.ExitEvent;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;

/**
 * Settings menu that drops down from the setting button. The dialog sits where that button is
 * and repeats it at (0,0), so touching it again closes the menu. Below it: music and sound on/off
 * (kept in Preference), help, credits and the way out, an ExitEvent fired at the stage once the
 * menu is hidden.
 */
public class OptionDialog extends Dialog {
	PetButton button;
	PetButton music, sound, help, credit, exit;
	int count;

	ButtonListener btnListener;

	public OptionDialog() {
		this(Resource.getInstance().getTextureRegion(1, "btn_setting"));
		help = addButton(Resource.getInstance().getTextureRegion(1, "btn_option_help"));
		credit = addButton(Resource.getInstance().getTextureRegion(1, "btn_option_credit"));
		exit = addButton(Resource.getInstance().getTextureRegion(1, "btn_pause_exit"));
	}

	/** The menu for a button of the given look, with the music and sound switches only. */
	protected OptionDialog(TextureRegion region) {
		button = new PetButton(region);
		addActor(button);
		music = addButton(Resource.getInstance().getTextureRegion(1, "btn_option_music"));
		sound = addButton(Resource.getInstance().getTextureRegion(1, "btn_option_sound"));

		btnListener = new ButtonListener() {
			@Override
			public boolean handle(ButtonEvent event) {
				return onClick(event.getTarget());
			}
		};
		addListener(btnListener);
	}

	/** Puts a new button below the last one, centred under the menu's own button. */
	protected PetButton addButton(TextureRegion region) {
		PetButton it = new PetButton(region);
		count++;
		it.setPosition((button.getWidth() - it.getWidth()) / 2, -count * (it.getHeight() + 10));
		addActor(it);
		return it;
	}

	protected boolean onClick(Actor target) {
		if (target == button) {
			hide();
		} else if (target == music) {
			boolean on = !GameGlobal.pref.isMusicEnabled();
			GameGlobal.pref.setMusicEnabled(on);
			if (on)
				SingleScreen.getInstance().startMusic();
			else
				SingleScreen.getInstance().stopMusic();
			updateSwitches();
		} else if (target == sound) {
			GameGlobal.pref.setSoundEffectsEnabled(!GameGlobal.pref.isSoundEffectsEnabled());
			updateSwitches();
		} else if (target == help) {
			hide();
			stage.showDialog(SingleScreen.getInstance().getHelp1Dialog());
		} else if (target == credit) {
			hide();
			stage.showDialog(new CreditDialog());
		} else if (target == exit) {
			hide(new Runnable() {
				@Override
				public void run() {
					ExitEvent ev = Pools.obtain(ExitEvent.class);
					stage.getRoot().fire(ev);
					Pools.free(ev);
				}
			});
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		super.callbackBeforeShow(stage);
		updateSwitches();
	}

	void updateSwitches() {
		music.setDrawable(Resource.getInstance().getTextureRegionDrawable(1,
				GameGlobal.pref.isMusicEnabled() ? "btn_option_music" : "btn_option_music_off"));
		sound.setDrawable(Resource.getInstance().getTextureRegionDrawable(1,
				GameGlobal.pref.isSoundEffectsEnabled() ? "btn_option_sound" : "btn_option_sound_off"));
	}
}
