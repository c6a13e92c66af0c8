/*
 * Works like the final step, where any forwarded touch removes the dialog and reports false, but
 * the mask is shown again with holes cut around the tile groups in block.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;

public class MutateMaskItem extends LastStepItem {

	public MutateMaskItem(float x, float y, String text, int[] block) {
		super(x,y,text);
		this.block=block;
	}
	
	int[] block;

	@Override
	public void highlight() {
		// The parent hides the mask, shows ok and makes the whole stage touchable; the lines below
		// turn the mask back on.
		super.highlight();
		int cnt=block.length/4;
		Rectangle[] rects=new Rectangle[cnt];
		GameStage mStage=SingleScreen.getInstance().getGameStage();
		
		float tx;
		float ty;
		float tw;
		float th;
		for (int i=0;i<cnt;i++)
		{
			tx=mStage.getTileX(block[i*4],block[i*4+1]);
			ty=mStage.getTileY(block[i*4],block[i*4+1]);
			// 84 units per tile, so a group of width 2 gives 168.
			tw=block[i*4+2]*84;
			th=block[i*4+3]*84;
			rects[i]=new Rectangle(tx,ty,tw,th);
		}
		
		dialog.mask.setVisible(true);
		dialog.mask.setVisibleRects(rects);
	}
}
