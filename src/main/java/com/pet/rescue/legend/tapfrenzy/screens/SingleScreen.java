/*
 * Acts as the game's libGDX Screen through one lazily created instance that holds whichever
 * MyStage is current, advances and draws it each frame, and routes input to it through setStage.
 * Stages and most dialogs are built on first request by their getters and cached until a free
 * method or dispose drops them. It also owns the SpriteBatch handed to stages and the one Music
 * track in use, so switching tracks stops the previous one first. render needs setStage or loading
 * to have run first, since current starts null.
 */
package com.pet.rescue.legend.tapfrenzy.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.pet.rescue.legend.loader.Loader;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.dialog.AchievementNotifier;
import com.pet.rescue.legend.tapfrenzy.dialog.BuyLifeDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.BuyPropDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.CoinShopDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.ExitLevelDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.GamePrepareDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.Help1Dialog;
import com.pet.rescue.legend.tapfrenzy.dialog.LotteryDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.OptionDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.PauseDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.SpecialOfferDialog;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.stages.LevelSelectStage;
import com.pet.rescue.legend.tapfrenzy.stages.LoadingStage;
import com.pet.rescue.legend.tapfrenzy.stages.MainMenuStage;

public class SingleScreen implements Screen {
	public static SingleScreen single = null;
	/**
	 * Not synchronized: the instance is created on the first call and reused until dispose resets
	 * single to null.
	 */
	public static SingleScreen getInstance() {
		if (single == null)
			single = new SingleScreen();
		return single;
	}
	
	//*** Stage
	MyStage current;
	private MainMenuStage mainStage;
	private LevelSelectStage levelSelectStage;
	private GameStage gameStage;
	private LoadingStage loadingStage;
	
	//*** Dialog
	private OptionDialog settingDialog;
	private CoinShopDialog coinShopDialog;
	private PauseDialog pauseDialog;
	private GamePrepareDialog gamePrepareDialog;
	private ExitLevelDialog exitLevelDialog;
	private LotteryDialog lotteryDialog;
	private AchievementNotifier achivePopDialog;
	private BuyLifeDialog buyLifeDialog;
	private BuyPropDialog buyPropDialog;
	private Help1Dialog helpDialog;
	
	private Music music;
	public TextureRegion background = null;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Built along with the instance and shared with stages through getSprite.
	 */
	SpriteBatch batch = new SpriteBatch();
	
	private SingleScreen() {
		// Only the loading stage is built up front, because loading() reuses it; the other stages
		// come from their getters.
		loadingStage = new LoadingStage(800, 1200, true, this);
	}

	/**
	 * Shows an offer with chance rate out of (offer + 1) * 100, where offer counts offers already
	 * shown, so each offer lowers the odds: with rate 30 the first has 30/100, the second 30/200.
	 */
	public void checkSpecialOffer(int rate) {
		Preference pref = GameGlobal.pref;
		// A negative count for prop 2 skips the roll entirely, and the offer count stays as it is.
		if (pref.getProp(2) < 0)
			return;
		int offer = pref.getSpecialOffer();
		if (GameGlobal.rand.nextInt((offer + 1) * 100) < rate) {
			getLevelSelectStage().showDialog(getSpecialOfferDialog());
			pref.setSpecialOffer(++offer);
		}
	}

	/**
	 * Releases shared resources and the batch, then clears the singleton so the next getInstance
	 * builds a new screen.
	 */
	public void dispose() {
		Resource.Dispose();
		batch.dispose();
		single = null;
	}

	/**
	 * Disposes the game stage before dropping it, so the next getGameStage builds a fresh one;
	 * with no stage the field just stays null.
	 */
	public void freeGameStage() {
		if (gameStage != null) {
			gameStage.dispose();
		}

		gameStage = null;
	}

	/**
	 * Drops the reference without disposing it, so the next getLevelSelectStage builds a new
	 * stage.
	 */
	public void freeLevelSelectStage() {
		levelSelectStage = null;
	}

	public void freeMainMenuStage() {
		mainStage = null;
	}

	/**
	 * Built on first request and cached, so every later call returns the same notifier; the other
	 * dialog getters follow this pattern.
	 */
	public AchievementNotifier getAchivePopDialog() {
		if (achivePopDialog == null) {
			achivePopDialog = new AchievementNotifier();
		}
		return achivePopDialog;
	}

	public BuyLifeDialog getBuyLifeDialog() {
		if (buyLifeDialog == null) {
			buyLifeDialog = new BuyLifeDialog();
		}
		return buyLifeDialog;
	}

	public BuyPropDialog getBuyPropDialog() {
		if (buyPropDialog == null) {
			buyPropDialog = new BuyPropDialog();
		}
		return buyPropDialog;
	}

	public CoinShopDialog getCoinShopDialog() {
		if (coinShopDialog == null) {
			coinShopDialog = new CoinShopDialog();
		}
		return coinShopDialog;
	}

	public ExitLevelDialog getExitLevelDialog() {
		if (exitLevelDialog == null) {
			exitLevelDialog = new ExitLevelDialog();
		}
		return exitLevelDialog;
	}

	public GamePrepareDialog getGamePrepareDialog() {
		if (gamePrepareDialog == null) {
			gamePrepareDialog = new GamePrepareDialog();
		}
		return gamePrepareDialog;
	}

	public GameStage getGameStage() {
		if (gameStage == null) {
			gameStage = new GameStage(800, 1200, true, this);
		}

		return gameStage;
	}

	public Help1Dialog getHelp1Dialog() {
		if (helpDialog == null) {
			helpDialog = new Help1Dialog();
		}
		return helpDialog;
	}

	public LevelSelectStage getLevelSelectStage() {
		if (levelSelectStage == null) {
			levelSelectStage = new LevelSelectStage(800, 1200, true, this);
		}
		return levelSelectStage;
	}

	public LotteryDialog getLotteryDialog() {
		if (lotteryDialog == null) {
			lotteryDialog = new LotteryDialog();
		}
		return lotteryDialog;
	}

	public MainMenuStage getMainStage() {
		if (mainStage == null) {
			mainStage = new MainMenuStage(800, 1200, true, this);
		}

		return mainStage;
	}

	public PauseDialog getPauseDialog() {
		if (pauseDialog == null) {
			pauseDialog = new PauseDialog();
		}

		return pauseDialog;
	}

	public OptionDialog getSettingDialog() {
		if (settingDialog == null) {
			settingDialog = new OptionDialog();
		}

		return settingDialog;
	}

	/**
	 * Unlike the other dialog getters, this builds a new dialog on every call and caches nothing.
	 */
	public SpecialOfferDialog getSpecialOfferDialog() {
		return new SpecialOfferDialog();
	}

	public SpriteBatch getSprite() {
		return batch;
	}

	public void hide() {
	}

	public void loading(Loader loader) {
		loadingStage.setLoader(loader);
		setStage(loadingStage);
	}

	public void pause() {
	}

	/**
	 * Advances the stage with the Graphics delta rather than the argument, then either stretches
	 * the background to the stage size or, with no background, clears to opaque black before the
	 * stage draws.
	 */
	public void render(float delta) {
		current.act(Gdx.graphics.getDeltaTime());
		batch.begin();
		
		if (background != null)
			batch.draw(background, 0, 0, current.getWidth(), current.getHeight());
		else {
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		}
		
		current.draw();
		batch.end();
	}

	public void resize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public void resume() {
		// The null check matters because current and gameStage are both null before any stage is
		// set, which would otherwise compare equal.
		if (current == gameStage && gameStage != null) {
			// An open dialog is left alone, so the pause dialog is not stacked over it.
			if (!gameStage.hasDialog())
				gameStage.showDialog(getPauseDialog());
		}
	}

	/**
	 * A missing track or the one already held is ignored; otherwise the old track stops and the
	 * new one is kept even with music disabled, so startMusic can play it later.
	 */
	public void setMusic(int musicId, boolean looping) {
		Music track = Resource.getInstance().getMusic(musicId);
		if (track == music || track == null)
			return;
		stopMusic();
		music = track;
		
		if (GameGlobal.pref.isMusicEnabled()) {
			// A false flag leaves the track's existing looping setting unchanged.
			if (looping)
				music.setLooping(looping);

			music.play();
		}
	}

	/**
	 * callbackBeforeShow runs before the swap, while the old stage is still current; input then
	 * goes to the new stage.
	 */
	public void setStage(MyStage stage) {
		stage.callbackBeforeShow();
		current = stage;
		
		Gdx.input.setInputProcessor(current);
	}

	public void show() {
	}

	public void startMusic() {
		if (music != null) {
			music.play();
		}
	}

	/**
	 * Stopping rewinds the track, so a later startMusic plays it from the beginning.
	 */
	public void stopMusic() {
		if (music != null && music.isPlaying()) {
			music.stop();
		}
	}
}
