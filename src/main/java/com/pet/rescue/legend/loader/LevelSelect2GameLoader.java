/*
 * Switches from level select into a game level. Load requests the game UI and world atlases, the
 * group background and, on a group's first level, its cut atlas; AfterLoad sets up tiles,
 * animations and particles, sets that background and shows the game stage; Unload stops music,
 * releases the menu atlases and frees the menu stages.
 */
package com.pet.rescue.legend.loader;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class LevelSelect2GameLoader implements Loader {

	@Override
	public void AfterLoad() 
	{
		Resource.getInstance().setTileMask();
		Resource.getInstance().setTileWood();
		Resource.getInstance().setFAnimation();
		Resource.getInstance().setParticle();
		
		// Both names come from one sequence entry, e.g. entry 5 gives background/bg5.pack and
		// region "5", the atlas Load requested.
		int index = Var.kBuildingLevelSequnce[(Var.levelId-1)/10];
		String bgFileName="background/bg"+index+".pack";
		String regionName=index+"";
		TextureAtlas bgAtlas = Resource.getInstance().getAtlas(bgFileName);
		SingleScreen.getInstance().background= bgAtlas.findRegion(regionName);
		
		SingleScreen.getInstance().setStage(SingleScreen.getInstance().getGameStage());
	}

	@Override
	public void Load() 
	{
		Resource.getInstance().loadAtlas("ui/Game.pack");
		
		Resource.getInstance().loadAtlas("world/wood.atlas");
		Resource.getInstance().loadAtlas("world/first.pack");
		Resource.getInstance().loadAtlas("world/second.pack");
		Resource.getInstance().loadAtlas("world/third.pack");
		
		String bgFileName="background/bg"+Var.kBuildingLevelSequnce[(Var.levelId-1)/10]+".pack";
		Resource.getInstance().loadAtlas(bgFileName);
		
		// Only levels 1, 11, 21 and so on load a cut atlas; level 21 gives scene 3.
		if(Var.levelId%10==1)
		{
			int curScene=((Var.levelId-1)/10)+1;
			if(curScene>16)
			{
				curScene=16;
			}
			String packFilePath="background/cut"+curScene+".pack";
			Resource.getInstance().loadAtlas(packFilePath);
		}
	}

	@Override
	public void Unload()
	{
		SingleScreen.getInstance().stopMusic();
		Resource.getInstance().unloadAtlas("ui/building.atlas");
		Resource.getInstance().unloadAtlas("ui/Pre.pack");
		Resource.getInstance().unloadAtlas("ui/Luminance.pack");
		
		SingleScreen.getInstance().freeLevelSelectStage();
		SingleScreen.getInstance().freeMainMenuStage();
	}

}
