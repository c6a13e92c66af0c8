package com.pet.rescue.legend.tapfrenzy;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.pet.rescue.legend.loader.InitLoader;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;

import java.util.Random;

/**
 * The libGDX application: sets up the globals, starts the first loading and hands every frame and
 * lifecycle call to SingleScreen.
 */
public class MyGame implements ApplicationListener {
	/** One life comes back every 30 minutes. */
	public static final long LIFE_PERIOD = 1800000L;

	private final DoodleHelper doodle;
	private SingleScreen screen;

	public MyGame(DoodleHelper doodle) {
		this.doodle = doodle;
	}

	/**
	 * Credits the lives regained since the last-life time, one per 30 minutes up to the cap (9 with
	 * witch prop 15, else 6), and returns the time from which the next 30 minutes count.
	 */
	public static long computeLife() {
		Preference pref = GameGlobal.pref;
		long now = System.currentTimeMillis();
		int full = pref.getProp(15) >= 0 ? 9 : 6;
		int lifes = pref.getLifes();
		if (lifes >= full)
			return now;
		long last = pref.getLastLife();
		long periods = (now - last) / LIFE_PERIOD;
		if (periods <= 0)
			return last;
		if (lifes + periods >= full) {
			pref.setLifes(full);
			pref.setLastLife(now);
			return now;
		}
		last += periods * LIFE_PERIOD;
		pref.setLifes(lifes + (int) periods);
		pref.setLastLife(last);
		return last;
	}

	@Override
	public void create() {
		GameGlobal.doodle = doodle;
		GameGlobal.pref = new Preference();
		GameGlobal.rand = new Random();
		GameGlobal.levelFileChooser = new LevelFileChooser() {
			@Override
			public String choose(int level) {
				return "level/" + level + ".tmx";
			}
		};
		BitmapFont font = new BitmapFont();
		GameGlobal.titleStyle = new Label.LabelStyle(font, Color.WHITE);
		GameGlobal.fgdStyle = new Label.LabelStyle(font, new Color(1f, 0.95f, 0.6f, 1f));
		GameGlobal.fghStyle = new Label.LabelStyle(font, new Color(0.75f, 1f, 1f, 1f));
		GameGlobal.targetStyle = new Label.LabelStyle(font, new Color(1f, 0.85f, 0.95f, 1f));
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		screen = SingleScreen.getInstance();
		screen.loading(new InitLoader());
	}

	@Override
	public void resize(int width, int height) {
		screen.resize(width, height);
	}

	@Override
	public void render() {
		screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
		screen.pause();
	}

	@Override
	public void resume() {
		screen.resume();
	}

	@Override
	public void dispose() {
		screen.dispose();
	}
}
