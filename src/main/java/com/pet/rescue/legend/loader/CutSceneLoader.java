/*
 * Prepares a cut scene for the current group of ten levels: Load requests that group's building
 * background and cut atlases, AfterLoad clears the screen background and shows a new
 * CutSceneStage, and Unload releases every bg and cut atlas by name.
 */
package com.pet.rescue.legend.loader;

import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.CutSceneStage;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class CutSceneLoader implements Loader {
	
	
	String bgFileName;
	String regionName;

	@Override
	public void AfterLoad() 
	{
		SingleScreen.getInstance().background=null;
       
        
        
        SingleScreen.getInstance().setStage(new CutSceneStage(SingleScreen.getInstance()));
	}

	@Override
	public void Load() 
	{
		
		
		int index = Var.kBuildingLevelSequnce[(Var.levelId-1)/10];
		bgFileName="background/bg"+index+".pack";
		regionName=index+"";
		Resource.getInstance().loadAtlas(bgFileName); 
		
		// Level 23 gives scene (22/10)+1 = 3; scenes past 16 are capped, so level 171 still loads
		// cut16.
		int curScene=(Var.levelId-1)/10+1;
		if(curScene>16)
		{
			curScene=16;
		}
		
		String packFilePath="background/cut"+curScene+".pack";
		Resource.getInstance().loadAtlas(packFilePath);
	}

	@Override
	public void Unload() 
	{
		// Covers bg1 to bg12.
		for(int i=1;i<13;i++)
		{
			String bgFileName="background/bg"+i+".pack";
			Resource.getInstance().unloadAtlas(bgFileName);
		}
		for(int i=1;i<=16;i++)
		{
			String cutFileName="background/cut"+i+".pack";
			Resource.getInstance().unloadAtlas(cutFileName);
		}
	}

}
