/*
 * Builds a vertical scroll of 16 buildings. Each building is an 800x600 group holding ten level
 * buttons, and a HUD of buttons and count badges sits above the scroll. The constructor lays
 * everything out once and fills three arrays indexed by level id 1..160: the button group, its
 * three stars and its lock. callbackBeforeShow refreshes those from saved progress each time the
 * stage is shown, moves the glow to the newest open level and scrolls to it. Level buttons call
 * onLevel through their own click listeners. The stage's own handle reacts to HUD ButtonEvents, to
 * PlayEvent by starting the loader, and to the back key. onLevel sets Var.levelId before any
 * dialog opens, so the loader and the cut-scene check later read the chosen id.
 */
package com.pet.rescue.legend.tapfrenzy.stages;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.loader.LevelSelect2GameLoader;
import com.pet.rescue.legend.tapfrenzy.BackKeyProcessor;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.Flurry;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.LevelInfo;
import com.pet.rescue.legend.tapfrenzy.MyGame;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.actors.ShowCoinActor;
import com.pet.rescue.legend.tapfrenzy.dialog.AchievementDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.BuyLifeDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.DailyDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.LimitTimeOfferDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.NewbieDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.WitchShopDialog;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.PlayEvent;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

/**
 * Level select: the 16 buildings of ten levels each in a scroll pane, and a HUD with lives,
 * coins, the daily bonus, achievements, the starter kit, the limited-time offer and the witch
 * shop. Levels above pref.getCurrentLevel() are locked.
 */
public class LevelSelectStage extends MyStage implements EventListener {

	SingleScreen screen;

	ScrollPane pane;
	/**
	 * Indexed by level id, so all three arrays are sized 161 and slot 0 stays null; createLevel
	 * fills ids 1..160 during construction, before callbackBeforeShow reads them.
	 */
	Group[] level = new Group[161];
	Image[][] star = new Image[161][3];
	Image[] lock = new Image[161];
	/**
	 * Stays null when the glow is not created, and callbackBeforeShow checks for that before
	 * moving it.
	 */
	Image light;
	TextureRegionDrawable starOn, starOff;

	PetButton back, lifeAdd, coinAdd, daily, achieve, newbie, limit, shop;
	Label lifeNum, dailyNum, achieveNum, newbieNum;
	Image heart;
	ShowCoinActor coin;

	/**
	 * Kept as one instance, so the purchase callback set in createHud stays attached every time
	 * the offer is shown.
	 */
	public LimitTimeOfferDialog limitDialog = new LimitTimeOfferDialog();

	public LevelSelectStage(float width, float height, boolean keepAspect, SingleScreen screen) {
		super(width, height, keepAspect, screen.getSprite());
		this.screen = screen;

		starOn = Resource.getInstance().getTextureRegionDrawable(4, "pic_level_star");
		starOff = Resource.getInstance().getTextureRegionDrawable(4, "pic_level_star_gray");
		// The glow behind the newest level needs Luminance.pack, which small screens skip.
		if (!GameGlobal.isGalaxY()) {
			light = Resource.getInstance().getImage(3, "light_current");
			light.setTouchable(Touchable.disabled);
		}

		// The first building at the bottom, the last at the top.
		Table buildings = new Table();
		// Table rows run top to bottom, so adding building 16 (g = 15) first puts it at the top;
		// buttons get ids g * 10 + i + 1, so g = 2, i = 4 gives level 25.
		for (int g = 15; g >= 0; g--) {
			Group group = new Group();
			group.setSize(800, 600);
			Image building = new Image(Resource.getInstance().getTextureRegion(4, "building", g + 1));
			building.setPosition(400 - building.getWidth() / 2, 300 - building.getHeight() / 2);
			group.addActor(building);
			// Five levels a row, the lower row first, so each building is climbed from below.
			for (int i = 0; i < 10; i++) {
				Group btn = createLevel(g * 10 + i + 1);
				// For i = 7: column 7 % 5 = 2 and row 7 / 5 = 1, so the button sits at (340, 330)
				// inside its building group.
				btn.setPosition(40 + (i % 5) * 150, 90 + (i / 5) * 240);
				group.addActor(btn);
			}
			// Every row is exactly 600 tall, which the scroll offset in callbackBeforeShow
			// assumes.
			buildings.add(group).size(800, 600);
			buildings.row();
		}
		pane = new ScrollPane(buildings);
		// The pane stops 120 px short of the top, so the HUD strip above it is not covered by the
		// scrolled buildings.
		pane.setBounds(0, 0, getWidth(), getHeight() - 120);
		addActor(pane);

		createHud();
		// The stage listens to its own events; handle receives the HUD ButtonEvents, PlayEvent and
		// the back key.
		addListener(this);
	}

	/**
	 * Builds one level button and records it and its parts in level, star and lock; stars start
	 * gray and the lock visible, and callbackBeforeShow sets their real state.
	 */
	private Group createLevel(final int id) {
		Group btn = new Group();
		btn.setName("level" + id);
		Image bg = Resource.getInstance().getImage(4, "bg_level");
		btn.setSize(bg.getWidth(), bg.getHeight());
		btn.addActor(bg);
		Label num = new Label(String.valueOf(id), GameGlobal.fghStyle);
		num.setAlignment(Align.center);
		// The number starts 30 px up, leaving the bottom strip for the stars placed at y = 0.
		num.setBounds(0, 30, bg.getWidth(), bg.getHeight() - 30);
		btn.addActor(num);
		for (int i = 0; i < 3; i++) {
			star[id][i] = new Image(starOff);
			// Offsets (i - 1.5) * 32 give -48, -16 and +16 from the button's centre for i = 0, 1,
			// 2.
			star[id][i].setPosition(bg.getWidth() / 2 + (i - 1.5f) * 32, 0);
			btn.addActor(star[id][i]);
		}
		lock[id] = Resource.getInstance().getImage(4, "bg_level_lock");
		lock[id].setPosition((bg.getWidth() - lock[id].getWidth()) / 2, (bg.getHeight() - lock[id].getHeight()) / 2);
		btn.addActor(lock[id]);
		// Locked buttons still react to clicks; onLevel decides what a locked level does.
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onLevel(id);
			}
		});
		level[id] = btn;
		return btn;
	}

	private void createHud() {
		float top = getHeight();
		back = new PetButton(Resource.getInstance().getTextureRegion(4, "btn_back"));
		back.setPosition(10, top - 110);
		addActor(back);

		heart = Resource.getInstance().getImage(1, "btn_heart");
		heart.setBounds(130, top - 100, 80, 80);
		addActor(heart);
		lifeNum = new Label("", GameGlobal.fghStyle);
		lifeNum.setPosition(220, top - 80);
		addActor(lifeNum);
		lifeAdd = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_add"));
		lifeAdd.setBounds(280, top - 95, 70, 70);
		addActor(lifeAdd);

		coin = new ShowCoinActor();
		coin.setTouchable(Touchable.disabled);
		coin.setPosition(380, top - 110);
		addActor(coin);
		coinAdd = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_add"));
		coinAdd.setBounds(640, top - 95, 70, 70);
		addActor(coinAdd);

		daily = new PetButton(Resource.getInstance().getTextureRegion(4, "btn_daily"));
		achieve = new PetButton(Resource.getInstance().getTextureRegion(4, "btn_achieve"));
		newbie = new PetButton(Resource.getInstance().getTextureRegion(4, "btn_newbie"));
		limit = new PetButton(Resource.getInstance().getTextureRegion(4, "btn_limit"));
		dailyNum = badge(daily, top - 240);
		achieveNum = badge(achieve, top - 350);
		newbieNum = badge(newbie, top - 460);
		limit.setPosition(getWidth() - 100, top - 570);
		addActor(limit);
		// A taken offer is over: its button goes.
		limitDialog.setCallback(new PopCallback() {
			@Override
			public void onComplete(boolean bought) {
				if (bought)
					limit.setVisible(false);
			}
		});
		shop = new PetButton(Resource.getInstance().getTextureRegion(4, "btn_witch"));
		shop.setPosition(10, top - 240);
		addActor(shop);

		back.setName("back");
		lifeAdd.setName("lives");
		coinAdd.setName("coins");
		daily.setName("daily");
		achieve.setName("achievements");
		newbie.setName("starterKit");
		limit.setName("limitedOffer");
		shop.setName("shop");
	}

	/** Places a side button at y and puts a count badge on its corner. */
	private Label badge(PetButton button, float y) {
		// All side buttons share the x of getWidth() - 100, the same x as the offer button.
		button.setPosition(getWidth() - 100, y);
		addActor(button);
		Label num = new Label("", GameGlobal.fghStyle);
		// Not touchable, so a tap on the badge falls through to the button under it.
		num.setTouchable(Touchable.disabled);
		num.setPosition(button.getX() + button.getWidth() - 20, y + button.getHeight() - 30);
		addActor(num);
		return num;
	}

	@Override
	public void callbackBeforeShow() {
		Preference pref = GameGlobal.pref;
		int current = pref.getCurrentLevel();
		for (int id = 1; id <= 160; id++) {
			// Open means id <= current: with current = 23, levels 1..23 lose their lock and
			// 24..160 keep it.
			boolean open = id <= current;
			lock[id].setVisible(!open);
			LevelInfo info = Var.levels[id];
			int score = open ? pref.getScore(id) : 0;
			for (int i = 0; i < 3; i++) {
				star[id][i].setVisible(open);
				// A star lights when the saved score reaches its threshold: level 1 with 1600
				// lights the first two (1000 and 1500) but not the third (2000); a score of 0
				// lights none.
				star[id][i].setDrawable(score > 0 && score >= info.Star[i] ? starOn : starOff);
			}
		}
		// Clamped so a current level past 160 still points at an existing button.
		int newest = Math.min(current, 160);
		if (light != null) {
			light.setPosition(level[newest].getX() + (level[newest].getWidth() - light.getWidth()) / 2,
					level[newest].getY() + (level[newest].getHeight() - light.getHeight()) / 2);
			// The glow goes into the newest button's building group just before the button, so it
			// draws behind it and its position is in that group's coordinates; showing the stage
			// again moves it to the new group.
			level[newest].getParent().addActorBefore(level[newest], light);
		}
		// Scroll to the building of the newest open level.
		pane.layout();
		// pane.layout() first gives the table its size, so the scroll range is known. The building
		// index from the top is 15 - (newest - 1) / 10: newest 23 gives 13 and an offset of 7800.
		// Half the pane height beyond 600 is taken off to centre the building, and ScrollPane
		// clamps the result to its range. updateVisualScroll jumps straight there instead of
		// scrolling smoothly.
		pane.setScrollY((15 - (newest - 1) / 10) * 600 - (pane.getHeight() - 600) / 2);
		pane.updateVisualScroll();

		// The HUD counters are recomputed from the preferences each time the stage shows.
		recoverLife();
		updateDailyNum();
		updateAchieveNum();
		updateNewbieNum();
		updateTimeOffer();
	}

	/** A locked level only plays the forbidden sound. */
	void onLevel(int id) {
		if (id > GameGlobal.pref.getCurrentLevel()) {
			Resource.getInstance().playSound(15);
			return;
		}
		Resource.getInstance().playSound(8);
		// The id is stored before the life check, so the prepare dialog and the later loader read
		// the chosen level.
		Var.levelId = id;
		// Lives regenerated since the last check are added before the count is compared with zero.
		MyGame.computeLife();
		if (GameGlobal.pref.getLifes() <= 0) {
			showBuyLife();
		} else {
			showDialog(screen.getGamePrepareDialog());
		}
	}

	private void showBuyLife() {
		BuyLifeDialog dialog = screen.getBuyLifeDialog();
		dialog.setDipatchedBy(Flurry.kManual);
		// The shared dialog's callback is replaced on each call; on close, whatever the result,
		// the life label is refreshed.
		dialog.setCallback(new PopCallback() {
			@Override
			public void onComplete(boolean result) {
				recoverLife();
			}
		});
		showDialog(dialog);
	}

	@Override
	public boolean handle(Event event) {
		// HUD buttons are matched by identity; the daily, achievement, starter-kit and shop
		// dialogs are made new on each tap, while the offer dialog is reused.
		if (event instanceof ButtonEvent) {
			Actor target = event.getTarget();
			if (target == back) {
				screen.setStage(screen.getMainStage());
			} else if (target == lifeAdd) {
				showBuyLife();
			} else if (target == coinAdd) {
				Dialog dialog = screen.getCoinShopDialog();
				dialog.setDipatchedBy(Flurry.kManual);
				showDialog(dialog);
			} else if (target == daily) {
				showDialog(new DailyDialog());
			} else if (target == achieve) {
				showDialog(new AchievementDialog());
			} else if (target == newbie) {
				showDialog(new NewbieDialog());
			} else if (target == limit) {
				showDialog(limitDialog);
			} else if (target == shop) {
				showDialog(new WitchShopDialog());
			}
		} else if (event instanceof PlayEvent) {
			// Levels 1, 11, 21... open with the cut scene the loader has already loaded.
			screen.loading(new LevelSelect2GameLoader() {
				// Runs the loader's own AfterLoad first; only for levels whose id ends in 1 (1,
				// 11, ..., 151) does it then clear the background and switch to the cut scene.
				@Override
				public void AfterLoad() {
					super.AfterLoad();
					if (Var.levelId % 10 == 1) {
						screen.background = null;
						screen.setStage(new CutSceneStage(screen));
					}
				}
			});
		} else if (backKeyPressed(event)) {
			// Back goes to the top dialog (its own back handling if it has one), or returns to the main menu.
			if (top == 0) {
				screen.setStage(screen.getMainStage());
			} else if (dialogStack[top - 1] instanceof BackKeyProcessor) {
				((BackKeyProcessor) dialogStack[top - 1]).handleBackKey();
			} else {
				dialogStack[top - 1].hide();
			}
		}
		// Every branch returns false, so the event is never marked handled here.
		return false;
	}

	/** Lives regenerated since the last look are counted before they are shown. */
	public void recoverLife() {
		MyGame.computeLife();
		lifeNum.setText(String.valueOf(GameGlobal.pref.getLifes()));
	}

	/** Counts the achievements earned. */
	public void updateAchieveNum() {
		int n = 0;
		// Starts at 1 and skips null slots, since the achievement table leaves index 0 and several
		// ids empty.
		for (int i = 1; i < Var.achieves.length; i++) {
			if (Var.achieves[i] != null && GameGlobal.pref.getAchieve(i) != 0)
				n++;
		}
		achieveNum.setText(String.valueOf(n));
		achieveNum.setVisible(n > 0);
	}

	public void updateDailyNum() {
		// The badge shows the count and hides itself at zero.
		int n = GameGlobal.pref.unclaimedDailyBonus();
		dailyNum.setText(String.valueOf(n));
		dailyNum.setVisible(n > 0);
	}

	/** Counts the starter-kit gifts reached but not yet claimed. */
	public void updateNewbieNum() {
		int n = 0;
		// Only gifts in state 1 count; the five gift slots are indices 0..4.
		for (int i = 0; i < 5; i++) {
			if (GameGlobal.pref.getNewbieGift(i) == 1)
				n++;
		}
		newbieNum.setText(String.valueOf(n));
		newbieNum.setVisible(n > 0);
	}

	/** The offer button shows for 48 hours after the offer started. */
	public void updateTimeOffer() {
		// Needs a non-empty saved start marker; the button is then visible while
		// getLastTimeOffer() + 172800000 ms is still ahead of the current time.
		String started = GameGlobal.pref.getString("timeoffer");
		limit.setVisible(started != null && !started.equals("")
				&& GameGlobal.pref.getLastTimeOffer() + 172800000L > System.currentTimeMillis());
	}
}
