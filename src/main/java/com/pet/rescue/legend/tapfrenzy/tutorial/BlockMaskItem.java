/*
 * Cuts holes in the tutorial mask around groups of board tiles and moves to the next step on the
 * first forwarded touch. highlight turns each group of four values into a stage rectangle using
 * the game stage's tile positions, then sets the touch area.
 */
package com.pet.rescue.legend.tapfrenzy.tutorial;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameStage;

public class BlockMaskItem extends TutorialItem {
	int[] block;
	int[] hit;

	public BlockMaskItem(float x, float y, String text, int[] block) {
		super(x,y,text);
		this.block=block;
		hit=null;
	}
	public BlockMaskItem(float x, float y, String text, int[] block, int[] hit) {
		super(x,y,text);
		this.block=block;
		this.hit=hit;
	}
	@Override
	public void highlight() {
		// block holds groups of four: column, row, width in tiles, height in tiles
		int cnt=block.length/4;
		// Integer division drops a trailing partial group, so ten values give two rectangles.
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
			// Each tile spans 84 units, so a group ending in 3, 2 gives a 252 by 168 rectangle.
			tw=block[i*4+2]*84;
			th=block[i*4+3]*84;
			rects[i]=new Rectangle(tx,ty,tw,th);
		}
		
		dialog.mask.setVisible(true);
		dialog.mask.setVisibleRects(rects);
		
		// Without a hit group the touch area is the first block rectangle, so block must hold at
		// least one full group.
		if (hit==null)
			dialog.touchArea = rects[0];
		else
		{
			tx=mStage.getTileX(hit[0],hit[1]);
			ty=mStage.getTileY(hit[0],hit[1]);
			tw=hit[2]*84;
			th=hit[3]*84;
			dialog.touchArea = new Rectangle(tx,ty,tw,th);
		}
	}

	@Override
	public boolean touch(Actor actor) {
		
		// Any touch forwarded here advances, and the method reports false.
		dialog.nextTutorial();
		return false;
	}

}
