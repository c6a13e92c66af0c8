/*
 * Shows a level-up stage over the current level: Load hides the ad and requests the building
 * atlas, AfterLoad builds a GameLevelUpStage from Var.levelId and the stage given to the
 * constructor, and Unload releases the current group's background atlas.
 */
package com.pet.rescue.legend.loader;

import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.GameLevelUpStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class GameLevelUpLoader implements Loader {
	
	private MyStage prevStage;
	public GameLevelUpLoader(MyStage prevStage)
	{
		this.prevStage=prevStage;
	}

	@Override
	public void AfterLoad() {
		
		SingleScreen.getInstance().background=Resource.getInstance().bgLoading.findRegion("bg_guanka");
		SingleScreen.getInstance().setStage(new GameLevelUpStage(Var.levelId,prevStage,800f,1200f));
	}

	@Override
	public void Load() 
	{
		if(GameGlobal.doodle != null)
		{
			GameGlobal.doodle.showAd(false);
		}
		Resource.getInstance().loadAtlas("ui/building.atlas");
	}

	@Override
	public void Unload() {
		// Same bg name that LevelSelect2GameLoader loads, recomputed from Var.levelId when Unload
		// runs; level 23 reads kBuildingLevelSequnce[2].
		String packFileName="background/bg"+Var.kBuildingLevelSequnce[(Var.levelId-1)/10]+".pack";
		Resource.getInstance().unloadAtlas(packFileName);
	}

}
