package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.Flurry;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Preference;
import com.pet.rescue.legend.tapfrenzy.PropInfo;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.LotteryActor;
import com.pet.rescue.legend.tapfrenzy.actors.LotteryWheel;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

/**
 * The spin. The three wheels stop on the same booster, which is added to the player's props and
 * put into the spin slot (Var.lottery). A spin takes a free spin while any is left, coins
 * otherwise. Touching an owned booster puts that one into the slot instead. The callback hears
 * true each time the slot gets a booster.
 */
public class LotteryDialog extends AdsDialog implements EventListener {
	static final int PRICE = 20;
	static final long DAY = 24 * 3600 * 1000L;

	Image bgDown, bgBig, bgTitle;
	Label title;
	Label spins;
	public PetButton close;
	public PetButton button;
	PetButton info;
	public LotteryWheel[] wheels = new LotteryWheel[3];
	public LotteryActor[] booster;
	// Prop id of each booster; wheel icon i is booster i.
	int[] ids;

	PopCallback callback;
	// Booster the running spin stops on, -1 while no spin runs.
	int result = -1;
	int stopped;

	public LotteryDialog() {
		super(BG_BIG_BOTTLE);
		bgDown = Resource.getInstance().getImage(1, "bg_chuangkou_down2");
		bgBig = Resource.getInstance().getImage(1, "bg_dachuangkou2");
		bgTitle = Resource.getInstance().getImage(1, "bg_chuangkou_title_down");
		close = new PetButton(Resource.getInstance().getTextureRegion(1, "bg_quite"));
		title = new Label("Spin", GameGlobal.titleStyle);
		title.setFontScale(1.4f / 0.9f);
		title.setAlignment(Align.center);
		title.setSize(322, 62);
		spins = new Label("", GameGlobal.targetStyle);
		spins.setAlignment(Align.center);
		spins.setSize(420, 40);
		button = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_spin"));
		info = new PetButton(Resource.getInstance().getTextureRegion(1, "btn_spin_info"));

		// The boosters are the LOTTERY props in id order, as the "Spin Busters" list shows them.
		int n = 0;
		for (int i = 1; i < Var.props.length; i++) {
			if (Var.props[i] != null && Var.props[i].type == PropInfo.LOTTERY)
				n++;
		}
		ids = new int[n];
		booster = new LotteryActor[n];
		n = 0;
		for (int i = 1; i < Var.props.length; i++) {
			if (Var.props[i] != null && Var.props[i].type == PropInfo.LOTTERY) {
				ids[n] = i;
				booster[n++] = new LotteryActor(i);
			}
		}

		// One callback for all three wheels (the lottery tutorial puts wheel 0's back on all).
		PopCallback stop = new PopCallback() {
			@Override
			public void onComplete(boolean ok) {
				if (result < 0 || ++stopped < wheels.length)
					return;
				int won = result;
				result = -1;
				Preference pref = GameGlobal.pref;
				pref.setProp(ids[won], pref.getProp(ids[won]) + 1);
				booster[won].update();
				Resource.getInstance().playSound(40);
				choose(won);
			}
		};
		for (int i = 0; i < 3; i++) {
			wheels[i] = new LotteryWheel(ids, 1f + 0.4f * i);
			wheels[i].setCallback(stop);
		}

		addActors();
		placeActors();
		addListener(this);
	}

	public void addActors() {
		addActor(bgTitle);
		addActor(close);
		addActor(bgDown);
		addActor(bgBig);
		addActor(title);
		addActor(spins);
		for (LotteryWheel wheel : wheels)
			addActor(wheel);
		addActor(button);
		addActor(info);
		for (LotteryActor it : booster)
			addActor(it);
	}

	public void placeActors() {
		bgDown.setPosition(473, 652);
		bgBig.setPosition(242, 663);
		bgTitle.setPosition(187, 742);
		close.setPosition(545, 651);
		title.setPosition(226, 793);
		spins.setPosition(110, 600);
		for (int i = 0; i < 3; i++)
			wheels[i].setPosition(105 + 145 * i, 430);
		button.setPosition(220, 320);
		info.setPosition(530, 330);
		// Two rows of five, the first row on top.
		for (int i = 0; i < booster.length; i++)
			booster[i].setPosition(55 + 110 * (i % 5), 190 - 115 * (i / 5));
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		super.callbackBeforeShow(stage);
		// Placed at once: the lottery tutorial reads the button's stage position right after show.
		setPosition(stage.getWidth() / 2 - background.getWidth(),
				(stage.getHeight() - background.getHeight()) / 2);
		for (LotteryActor it : booster)
			it.update();
		updateSpins();
		String[] keys = { "Type", "Day", "Level" };
		String[] values = { String.valueOf(mDispatcher),
				String.valueOf(GameGlobal.kDaysAfterInstall),
				String.valueOf(Var.levelId) };
		GameGlobal.doodle.logEvent(Flurry.DialogOpen.kOpenLottery, keys, values);
	}

	@Override
	public void callbackAfterHide() {
		callback = null;
		super.callbackAfterHide();
	}

	public void setCallback(PopCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean handle(Event event) {
		if (!(event instanceof ButtonEvent))
			return false;
		Actor target = event.getTarget();
		// Nothing else answers while the wheels run.
		if (result >= 0)
			return true;
		if (target == close) {
			hide();
		} else if (target == button) {
			spin();
		} else if (target == info) {
			stage.showDialog(new LotteryPropDescribeDialog());
		} else {
			for (int i = 0; i < booster.length; i++) {
				if (target == booster[i] && booster[i].getStatus() >= LotteryActor.NORMAL
						&& fits(ids[i]))
					choose(i);
			}
		}
		return true;
	}

	@Override
	public void hide() {
		if (result < 0)
			super.hide(null);
	}

	/** +5 moves only on move levels, +10 s only on time levels, and only unlocked props. */
	boolean fits(int propId) {
		int minor = Var.levels[Var.levelId].Minor;
		return GameGlobal.pref.getProp(propId) >= 0 && (propId != 5 || minor == 2)
				&& (propId != 8 || minor == 1);
	}

	void choose(int index) {
		for (LotteryActor it : booster) {
			if (it.getStatus() == LotteryActor.SELECTED)
				it.setStatus(LotteryActor.NORMAL);
		}
		booster[index].setStatus(LotteryActor.SELECTED);
		Var.lottery = ids[index];
		if (callback != null)
			callback.onComplete(true);
	}

	void spin() {
		Preference pref = GameGlobal.pref;
		int[] prizes = new int[ids.length];
		int n = 0;
		for (int i = 0; i < ids.length; i++) {
			if (fits(ids[i]))
				prizes[n++] = i;
		}
		if (n == 0)
			return;
		freeSpin();
		int count = pref.getSpinCount();
		if (count > 0) {
			pref.setSpinCount(count - 1);
		} else if (pref.getCoins() >= PRICE) {
			pref.setCoins(pref.getCoins() - PRICE);
			Flurry.logConsumeCoin(Flurry.CoinsConsume.kSpin, mDispatcher, PRICE);
		} else {
			CoinShopDialog dialog = SingleScreen.getInstance().getCoinShopDialog();
			dialog.setDipatchedBy(Flurry.Dispatcher.kLottery);
			stage.showDialog(dialog);
			return;
		}
		result = prizes[GameGlobal.rand.nextInt(n)];
		stopped = 0;
		for (LotteryWheel wheel : wheels)
			wheel.start(result);
		Resource.getInstance().playSound(39);
		updateSpins();
	}

	/**
	 * Once the wheel is open (level 18), the free spins are refilled a day after the last refill:
	 * 5 with prop 17 (bought in the witch shop), 1 without.
	 */
	void freeSpin() {
		Preference pref = GameGlobal.pref;
		long now = System.currentTimeMillis();
		if (pref.getSlot2() && now - pref.getLastFreeSpin() >= DAY) {
			pref.setSpinCount(pref.getProp(17) >= 0 ? 5 : 1);
			pref.setLastFreeSpin(now);
		}
	}

	void updateSpins() {
		freeSpin();
		int count = GameGlobal.pref.getSpinCount();
		spins.setText(count > 0 ? "Free spins: " + count : "Spin for " + PRICE + " coins");
	}
}
