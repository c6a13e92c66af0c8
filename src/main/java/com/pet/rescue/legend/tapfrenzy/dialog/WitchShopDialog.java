/*
 * Runs the shop window: six WitchActor items, each bound to a fixed prop id, plus two hot-sale
 * badges, all laid out at fixed positions. Each item is marked owned or not from saved
 * preferences. Clicking an item records its id in Var.prop and opens one shared BuyWitchPropDialog
 * with a fresh callback. A successful purchase updates the item, spin count or lives, and Var.prop
 * is reset to 0 whatever the outcome. The window slides down from above the stage when shown and
 * back up when hidden. If a life was bought, the level select stage is asked to recover lives
 * after hiding.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.PetButton;
import com.pet.rescue.legend.tapfrenzy.actors.WitchActor;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.stages.LevelSelectStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class WitchShopDialog extends AdsDialog implements EventListener{
	PetButton close;
	Image bgDown;
	Image bgBig;
	Image bgTitle;
	Label titlee;
	
	private final Image[] hotsale = new Image[2];
	/**
	 * Each slot's prop id is fixed by the constructor; the id, not the slot index, drives the
	 * purchase effects.
	 */
	private final WitchActor[] prop = new WitchActor[6];
	
	/**
	 * One buy dialog is shared by all six items, so each click replaces its callback and only the
	 * latest item's callback runs.
	 */
	BuyWitchPropDialog buyPropDialog = new BuyWitchPropDialog();
	/**
	 * Set by a successful life purchase and cleared each time the shop is shown, so it covers one
	 * showing only.
	 */
	boolean buyLife;
	
	public WitchShopDialog() {
		super(BG_BIG_BOTTLE);
		bgDown = Resource.getInstance().getImage(1, "bg_chuangkou_down2");
		bgBig=Resource.getInstance().getImage(1, "bg_dachuangkou2");
		bgTitle = Resource.getInstance().getImage(1, "bg_chuangkou_title_down");
		close = new PetButton(Resource.getInstance().getTextureRegion(1, "bg_quite"));
		
		titlee = new Label("Shop", GameGlobal.titleStyle);
		titlee.setFontScale(1.4f/0.9f);
		titlee.setAlignment(Align.center);
		titlee.setWidth(322);
		titlee.setHeight(62);
		
		//create all witch prop image
		prop[0] = new WitchActor(17);
		prop[1] = new WitchActor(15);
		prop[2] = new WitchActor(19);
		prop[3] = new WitchActor(18);
		prop[4] = new WitchActor(14);
		prop[5] = new WitchActor(16);

		hotsale[0] = Resource.getInstance().getImage(1, "shop_btn_hot");
		hotsale[1] = Resource.getInstance().getImage(1, "shop_btn_hot");
		
		addActors();
		placeActors();
		
		for(int i=0;i<6;i++){
			final int propId = prop[i].propId;
			//updateStatus
			if(GameGlobal.pref.getProp(propId)<0){
				prop[i].setStatus(false);
			} else {
				prop[i].setStatus(true);
			}
			// Copying i into a final local lets the listener refer to this slot after the loop has
			// moved on.
			final int idx = i;
			prop[i].addListener(new ClickListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// The icon grows only when not already pressed, so an extra touch does not
					// scale it up again.
					if(!isPressed()){
						prop[idx].icon.addAction(Actions.scaleBy(0.2f, 0.2f, 0.1f));
					}
					return super.touchDown(event, x, y, pointer, button);
				}
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Resource.getInstance().playSound(8);
					buyPropDialog.setCallback(new PopCallback(){
						@Override
						public void onComplete(boolean success) {
							if(success){
								prop[idx].setStatus(true);
								// The spin count is set, not added: a count of 0 or less becomes
								// 4, while any positive count, such as 2, becomes 5.
								if(propId==17) {
									if(GameGlobal.pref.getSpinCount()<=0){
										GameGlobal.pref.setSpinCount(4);
									} else {
										GameGlobal.pref.setSpinCount(5);
									}
								}
								if(propId==15){
									// Buying prop 15 adds three lives, for example 2 becomes 5,
									// and flags the level select stage to refresh after hiding.
									int lifes = GameGlobal.pref.getLifes()+3;
									GameGlobal.pref.setLifes(lifes);
									buyLife = true;
								}	
								Resource.getInstance().playSound(41);
							}
							Var.prop = 0;
						}
					});
					// Var.prop is set before the buy dialog shows, and the callback puts it back
					// to 0 on both success and failure.
					Var.prop = propId;
					stage.showDialog(buyPropDialog);
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					prop[idx].icon.addAction(Actions.scaleBy(-0.2f, -0.2f, 0.1f));
					super.touchUp(event, x, y, pointer, button);
				}	
			});
		}
		addListener(this);
	}
	
	public void addActors(){
		addActor(bgTitle);
		addActor(close);
		addActor(bgDown);
		addActor(bgBig);
		addActor(titlee);
		for(WitchActor it:prop){
			addActor(it);
		}
		// Badges are added last so they draw on top of the items.
		for(Image it:hotsale){
			addActor(it);
		}
	}
	
	@Override
	public void callbackAfterHide() {
		super.callbackAfterHide();
		// Runs only when a life was bought during this showing, on the level select stage.
		if(buyLife && stage instanceof LevelSelectStage){
			((LevelSelectStage)stage).recoverLife();
		}
	}

	@Override
	public void callbackBeforeShow(MyStage stage) {
		super.callbackBeforeShow(stage);
		// Reset each time the shop is shown so a purchase from an earlier showing does not trigger
		// recoverLife again.
		buyLife = false;
		float x = stage.getWidth()/2-background.getWidth();
		float y = (stage.getHeight()-background.getHeight())/2;
		// Starting at the stage's top edge makes the swing-out move slide the window down into
		// place over half a second.
		setPosition(x, stage.getHeight());
		addAction(Actions.moveTo(x, y, 0.5f, Interpolation.swingOut));
		GameGlobal.doodle.logEvent("Shop_Open");
	}

	@Override
	public boolean handle(Event event) {
		if(event instanceof ButtonEvent){
			// only deal with close button
			if(event.getTarget()==close){
				hide();
				return true;
			}
		}
		return false;
	}

	@Override
	public void hide() {
		// The slide-up move is queued before the base hide runs, with no callback passed to it.
		addAction(Actions.moveTo(getX(), stage.getHeight(), 0.5f, Interpolation.swingIn));
		super.hide(null);
	}
	
	public void placeActors(){
		bgDown.setPosition(473, 652);
		bgBig.setPosition(242, 663);
		bgTitle.setPosition(187, 742);
		close.setPosition(545, 651);
		titlee.setPosition(226, 793);
		
		prop[0].setPosition(486, 79);
		prop[1].setPosition(99, 364);
		prop[2].setPosition(294, 364);
		prop[3].setPosition(486, 364);
		prop[4].setPosition(99, 79);
		prop[5].setPosition(294, 79);
		
		hotsale[0].setPosition(59, 555);
		hotsale[1].setPosition(446, 270);
	}
}
