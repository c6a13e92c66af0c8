/*
 * Switches from a game level back to level select. Load requests the menu atlases, AfterLoad sets
 * the level-select background and music and shows the level-select stage, and Unload tears the
 * game down by releasing its atlases, freeing the game stage and stopping music.
 */
package com.pet.rescue.legend.loader;

import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;

public class Game2LevelSelectLoader implements Loader {

	@Override
	public void AfterLoad() 
	{
		changeBackground();
		SingleScreen.getInstance().setStage(SingleScreen.getInstance().getLevelSelectStage());
		
	}

	@Override
	public void Load() 
	{
		Resource.getInstance().loadAtlas("ui/Pre.pack");
		Resource.getInstance().loadAtlas("ui/building.atlas");
		// Luminance.pack is skipped when isGalaxY() is true, as in InitLoader.
		if(!GameGlobal.isGalaxY())
		{
			Resource.getInstance().loadAtlas("ui/Luminance.pack");
		}
	}

	@Override
	public void Unload() 
	{
		Resource.getInstance().unloadAtlas("ui/Game.pack");
		Resource.getInstance().unloadAtlas("world/second.pack");
		Resource.getInstance().unloadAtlas("world/first.pack");
		Resource.getInstance().unloadAtlas("world/wood.atlas");
		Resource.getInstance().unloadAtlas("world/third.pack");
		
		
		SingleScreen.getInstance().freeGameStage();
		// Every bg and cut atlas is released by name, whichever one the level actually loaded.
		for(int i=1;i<=12;i++)
		{
			String bgFileName="background/bg"+i+".pack";
			Resource.getInstance().unloadAtlas(bgFileName);
		}
		for(int i=1;i<=16;i++)
		{
			String cutFileName="background/cut"+i+".pack";
			Resource.getInstance().unloadAtlas(cutFileName);
		}
		SingleScreen.getInstance().stopMusic();
	}
	protected void changeBackground() 
	{
		
		SingleScreen.getInstance().background=Resource.getInstance().bgLoading.findRegion("bg_guanka");
		SingleScreen.getInstance().setMusic(1, true);
	}

}
