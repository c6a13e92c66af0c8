/*
 * Shows a starter kit of five gift slots; each slot is built from a pair of prop ids in
 * propIdArray. On show, each slot's status is read from preferences, the dialog slides down from
 * above the stage and an open event is logged. Tapping a slot's claim actor changes that gift,
 * stores REWARD for the slot and adds 2 to the stored count of the pair's first prop. After
 * hiding, the dialog casts its stage to LevelSelectStage and updates the newbie count there, so it
 * must be shown on that stage.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.GiftActor;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.stages.LevelSelectStage;

public class NewbieDialog extends AdsDialog 
implements EventListener{
	/**
	 * Status values stored per gift slot in preferences; handle only ever writes REWARD.
	 */
	public static final int NORMAL = 0;
	public static final int ACHIEVE = 1;
	public static final int REWARD = 2;
	
	
	Image frameBottom;
	Image frameBig;
	Image titleFrame;
	PetButton close;
	Image bgPanel;
	Label titleLabel;
	Label text;
	
	GiftActor gift[];
	
	int[] propIdArray;
	public NewbieDialog(){
		super(BG_BIG_BOTTLE);
		frameBottom = Resource.getInstance().getImage(1, "bg_chuangkou_down2");
		frameBig = Resource.getInstance().getImage(1, "bg_dachuangkou2");
		titleFrame = Resource.getInstance().getImage(1, "bg_chuangkou_title_down");
		close = new PetButton(Resource.getInstance().getTextureRegion(1, "bg_quite"));
		bgPanel = Resource.getInstance().getImage(0, "bg_daiiy_background");
		titleLabel = new Label("Free Starter Kit", GameGlobal.titleStyle);
		titleLabel.setFontScale(0.7777778f);
		titleLabel.setAlignment(Align.center);
		titleLabel.setWidth(344);
		titleLabel.setHeight(62);
		text = new Label("Free starter kit for you.\nKeep playing to get them all!",GameGlobal.targetStyle);
		text.setFontScale(1.09375f);
		text.setAlignment(Align.center);
		text.setWidth(610);
		text.setHeight(94);
		text.setWrap(true);
		// Slot i uses entries 2i and 2i+1, for example slot 2 gets (3, 9). Only the first id of
		// each pair is used when a reward is granted.
		propIdArray = new int[]{2,4,3,9,1,13,5,14,4,17};
		gift = new GiftActor[5];
		for(int i=0;i<5;i++){
			gift[i] = new GiftActor(propIdArray[i*2],propIdArray[i*2+1]);
		}
		addActors();
		placeActors();
		addListener(this);
	}
	
	public void addActors(){
		addActor(titleFrame);
		addActor(close);
		addActor(frameBottom);
		addActor(frameBig);
		addActor(bgPanel);
		addActor(titleLabel);
		addActor(text);
		// The gifts are added last, so they are drawn over the frames and panel.
		for(int i=0;i<5;i++){
			addActor(gift[i]);
		}
	}
	@Override
	public void callbackAfterHide() {
		super.callbackAfterHide();
		//update newbie number
		((LevelSelectStage)stage).updateNewbieNum();
		super.callbackAfterHide();
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		super.callbackBeforeShow(stage);
		for(int i=0;i<5;i++){
			// Restores each slot's saved status on every show, so claimed slots keep their claimed
			// state.
			int status = GameGlobal.pref.getNewbieGift(i);
			gift[i].setStatus(status);
		}
		float x = stage.getWidth()/2-background.getWidth();
		float y = (stage.getHeight()-background.getHeight())/2;
		setPosition(x, stage.getHeight());
		addAction(Actions.moveTo(x, y, 0.5f,Interpolation.swingOut));
		GameGlobal.doodle.logEvent("StarterKit_Open");
	}

	@Override
	public boolean handle(Event event) {
		if(event instanceof ButtonEvent){
			final Actor target = event.getTarget();
			if(target == close){
				hide();
			}
			else{
				for(int i=0;i<5;i++){
					// Only a claim actor matches; break stops at the first slot whose claim was
					// tapped.
					if(target == gift[i].claim){
						gift[i].change();
						GameGlobal.pref.setNewbieGift(i, REWARD);
						// Example: for slot 1, propIdArray[2] = 3, so the count of prop 3 goes up
						// by 2.
						int propId = propIdArray[i*2];
						int num = GameGlobal.pref.getProp(propId);
						num+=2;
						GameGlobal.pref.setProp(propId, num);
						break;
					}
				}
			}
		}
	
		return false;
	}

	@Override
	public void hide() {
		// Slides back above the stage over 0.5 s with a swing-in ease, keeping the current x.
		addAction(Actions.moveTo(getX(), stage.getHeight(), 0.5f, Interpolation.swingIn));
		super.hide(null);
	}

	public void placeActors(){
		frameBottom.setPosition(473, 652);
		frameBig.setPosition(242,663);
		titleFrame.setPosition(187,742);
		close.setPosition(545,651);
		// Scales the panel 8 times around its origin, so its drawn size is much larger than the
		// region's own size.
		bgPanel.setScale(8);
		bgPanel.setPosition(93,312);
		titleLabel.setPosition(215,788);
		text.setPosition(79, 288);
		// The first three gifts form the upper row and the last two the lower row, in local
		// coordinates.
		gift[0].setPosition(102, 386);
		gift[1].setPosition(300, 406);
		gift[2].setPosition(490, 380);
		gift[3].setPosition(162, 48);
		gift[4].setPosition(410, 50);
	}

}
