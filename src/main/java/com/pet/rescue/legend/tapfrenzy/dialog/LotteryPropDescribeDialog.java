/*
 * Shows a scrollable list of every lottery-type prop, one card per row. The constructor checks
 * prop ids 1 to 19 in Var.props and builds a DescribeActor for each whose type is
 * PropInfo.LOTTERY. The cards go into a Table wrapped in a ScrollPane. Before showing, the dialog
 * is positioned and the mask is stretched over the whole stage. Any ButtonEvent hides it.
 */
package com.pet.rescue.legend.tapfrenzy.dialog;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.PropInfo;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class LotteryPropDescribeDialog extends PopDialog 
implements EventListener{

	Label title;
	ScrollPane pane;
	
	public LotteryPropDescribeDialog(){
		title = new Label("Spin Busters",GameGlobal.titleStyle);
		title.setFontScale(0.93333334f);
		title.setAlignment(Align.center);
		title.setBounds(113, 678, 314, 80);
		addActor(title);
		Table container = new Table();
		
		// Index 0 is never checked, and Var.props must hold at least 20 entries for this loop.
		for(int i=1;i<20;i++){
			if(Var.props[i].type == PropInfo.LOTTERY){
				DescribeActor actor = new DescribeActor(i);
				container.add(actor);
				container.row();
			}
		}
		
		
		pane = new ScrollPane(container);
		pane.setBounds(85, 55, 370, 515);
		addActor(pane);
		
		
		addListener(this);
	}
	
	@Override
	public void callbackBeforeShow(MyStage stage) {
		super.callbackBeforeShow(stage);
		setPosition(stage.getWidth()/2-mBackground.getWidth(),
				(stage.getHeight()-mBackground.getHeight())/2);
		// The mask covers the whole stage, whatever the stage size.
		mask.setBounds(0, 0, stage.getWidth(), stage.getHeight());
	}

	@Override
	public boolean handle(Event event) {
		if(event instanceof ButtonEvent){
			// Any button event hides the dialog, whichever actor fired it.
			hide();
		}
		return false;
	}
	
	@Override
	public void hide(){
		super.hide(null);
	}
	
	
	/**
	 * Each card shows the prop's name, icon and description in three rows. bg is added as a plain
	 * actor, so the table layout leaves it out and it just fills the 370 x 300 card.
	 */
	public class DescribeActor extends Table{

		Image icon;
		Label desc;
		Label name;
		Image bg;
		
		public DescribeActor(int propId) {
			super();
			icon = new Image(Resource.getInstance().getPropDrawable(propId));
			PropInfo info = Var.props[propId];
			desc = new Label(info.desc,GameGlobal.fghStyle);
			desc.setAlignment(Align.center);
			desc.setWrap(true);
			name = new Label(info.name,GameGlobal.targetStyle);
			name.setFontScale(1.25f);
			// RGB (255, 168, 0) at full alpha.
			name.setColor(1,168f/255,0,1);
			name.setAlignment(Align.center);
			bg = new Image(Resource.getInstance().getPatch(1, "bg_chaungkou_word"));
			bg.setSize(370, 300);
			addActor(bg);
			add(name);
			row();
			add(icon);
			row();
			add(desc).width(300);
			
			setSize(370,300);
		}

		/**
		 * Fixed preferred sizes make the container table give every card a 370 x 300 cell.
		 */
		@Override
		public float getPrefHeight() {
			return 300;
		}

		@Override
		public float getPrefWidth() {
			return 370;
		}
		
		
	}
	
}
