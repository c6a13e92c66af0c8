/*
 * Loads the app's start-up assets and opens the main menu. Load requests the building, Luminance
 * (when isGalaxY() is false), Pre and Always atlases plus the xfl animations, music tracks and
 * sound effects; AfterLoad then sets up music, sound and common particles, sets the menu
 * background, shows the main stage, starts music track 1 and calls showFullScreenAds(false).
 * Unload is empty, so this loader releases nothing it loaded.
 */
package com.pet.rescue.legend.loader;

import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;

public class InitLoader implements Loader {

	@Override
	public void AfterLoad()
	{
		// These three setup calls run first, before the stage is switched and before setMusic(1,
		// true) starts playback with the same track number Game2LevelSelectLoader uses.
		Resource.getInstance().setMusic();
		Resource.getInstance().setSound();
		Resource.getInstance().setParticleCommon();
		
		// bg_guanka from bgLoading is the same background the level-select and level-up loaders
		// set.
		SingleScreen.getInstance().background=Resource.getInstance().bgLoading.findRegion("bg_guanka");
		SingleScreen.getInstance().setStage(SingleScreen.getInstance().getMainStage());
		SingleScreen.getInstance().setMusic(1, true);
		GameGlobal.doodle.showFullScreenAds(false);
		
	}

	@Override
	public void Load() 
	{
		Resource r = Resource.getInstance();
		// building.atlas and Pre.pack loaded here are released by LevelSelect2GameLoader.Unload
		// and requested again by Game2LevelSelectLoader.Load.
		r.loadAtlas("ui/building.atlas");
		// Luminance.pack is requested only when isGalaxY() is false.
		if(!GameGlobal.isGalaxY())
		{
			r.loadAtlas("ui/Luminance.pack");
		}
		
		//animation
		r.loadFAnimation("animation/heart.xfl");
		
		// Block animations come one per colour; the same six colours recur below for colour bombs,
		// doubles, nebulas, water dyes and zodiacals, and only the blocks add white.
		r.loadFAnimation("animation/block_blue.xfl");
		r.loadFAnimation("animation/block_blue.xfl");
		r.loadFAnimation("animation/block_green.xfl");
		r.loadFAnimation("animation/block_orange.xfl");
		r.loadFAnimation("animation/block_purple.xfl");
		r.loadFAnimation("animation/block_red.xfl");
		r.loadFAnimation("animation/block_white.xfl");
		r.loadFAnimation("animation/block_yellow.xfl");
		
		r.loadFAnimation("animation/bomb.xfl");
		r.loadFAnimation("animation/clamp.xfl");
		r.loadFAnimation("animation/coins_block.xfl");
		
		// Colour bombs, water dyes and cross_star each have a second variant file whose name ends
		// in 2.
		r.loadFAnimation("animation/color_bomb_blue.xfl");
		r.loadFAnimation("animation/color_bomb_blue2.xfl");
		r.loadFAnimation("animation/color_bomb_green.xfl");
		r.loadFAnimation("animation/color_bomb_green2.xfl");
		r.loadFAnimation("animation/color_bomb_orange.xfl");
		r.loadFAnimation("animation/color_bomb_orange2.xfl");
		r.loadFAnimation("animation/color_bomb_purple.xfl");
		r.loadFAnimation("animation/color_bomb_purple2.xfl");
		r.loadFAnimation("animation/color_bomb_red.xfl");
		r.loadFAnimation("animation/color_bomb_red2.xfl");
		r.loadFAnimation("animation/color_bomb_yellow.xfl");
		r.loadFAnimation("animation/color_bomb_yellow2.xfl");
		r.loadFAnimation("animation/cross_star.xfl");
		r.loadFAnimation("animation/cross_star2.xfl");
		r.loadFAnimation("animation/double_blue.xfl");
		r.loadFAnimation("animation/double_green.xfl");
		r.loadFAnimation("animation/double_orange.xfl");
		r.loadFAnimation("animation/double_purple.xfl");
		r.loadFAnimation("animation/double_red.xfl");
		r.loadFAnimation("animation/double_yellow.xfl");
		r.loadFAnimation("animation/hummer.xfl");
		r.loadFAnimation("animation/ice.xfl");
		r.loadFAnimation("animation/key.xfl");
		r.loadFAnimation("animation/light_wave.xfl");
		r.loadFAnimation("animation/light_wave3.xfl");
		r.loadFAnimation("animation/lock.xfl");
		r.loadFAnimation("animation/meteor.xfl");
		
		r.loadFAnimation("animation/nebula_blue.xfl");
		r.loadFAnimation("animation/nebula_green.xfl");
		r.loadFAnimation("animation/nebula_orange.xfl");
		r.loadFAnimation("animation/nebula_purple.xfl");
		r.loadFAnimation("animation/nebula_red.xfl");
		r.loadFAnimation("animation/nebula_yellow.xfl");
		
		r.loadFAnimation("animation/water_dye_blue.xfl");
		r.loadFAnimation("animation/water_dye_blue2.xfl");
		r.loadFAnimation("animation/water_dye_green.xfl");
		r.loadFAnimation("animation/water_dye_green2.xfl");
		r.loadFAnimation("animation/water_dye_orange.xfl");
		r.loadFAnimation("animation/water_dye_orange2.xfl");
		r.loadFAnimation("animation/water_dye_purple.xfl");
		r.loadFAnimation("animation/water_dye_purple2.xfl");
		r.loadFAnimation("animation/water_dye_red.xfl");
		r.loadFAnimation("animation/water_dye_red2.xfl");
		r.loadFAnimation("animation/water_dye_yellow.xfl");
		r.loadFAnimation("animation/water_dye_yellow2.xfl");
		
		r.loadFAnimation("animation/zodiacal_blue.xfl");
		r.loadFAnimation("animation/zodiacal_green.xfl");
		r.loadFAnimation("animation/zodiacal_orange.xfl");
		r.loadFAnimation("animation/zodiacal_purple.xfl");
		r.loadFAnimation("animation/zodiacal_red.xfl");
		r.loadFAnimation("animation/zodiacal_yellow.xfl");
		r.loadFAnimation("animation/light.xfl");
		
		//music
		r.loadMusic("sound/m_level_air.ogg");
		r.loadMusic("sound/m_level_earth.ogg");
		r.loadMusic("sound/m_level_fire.ogg");
		r.loadMusic("sound/m_level_time.ogg");
		r.loadMusic("sound/m_level_water.ogg");
		r.loadMusic("sound/m_100percent.ogg");
		r.loadMusic("sound/m_failed_long.ogg");
		r.loadMusic("sound/m_failed_short.ogg");
		r.loadMusic("sound/m_startmenu.ogg");
		r.loadMusic("sound/m_unlock.ogg");
		r.loadMusic("sound/m_win.ogg");
		
		r.loadSound("sound/fx_Bomb2.ogg");
		r.loadSound("sound/fx_Clamp.ogg");
		r.loadSound("sound/fx_Meteor2.ogg");
		r.loadSound("sound/fx_Nebula.ogg");
		r.loadSound("sound/fx_box.ogg");
		r.loadSound("sound/fx_button.ogg");
		r.loadSound("sound/fx_cloud.ogg");
		r.loadSound("sound/fx_coins.ogg");
		// These two names contain a space, which has to stay exactly as written to match the asset
		// file.
		r.loadSound("sound/fx_collect 1.ogg");
		r.loadSound("sound/fx_collect 2.ogg");
		r.loadSound("sound/fx_crossStar1.ogg");
		r.loadSound("sound/fx_crossStar2.ogg");
		r.loadSound("sound/fx_forbidden.ogg");
		r.loadSound("sound/fx_hammer.ogg");
		r.loadSound("sound/fx_iceBlock.ogg");
		r.loadSound("sound/fx_land.ogg");
		r.loadSound("sound/fx_lightWave.ogg");
		r.loadSound("sound/fx_grid.ogg");
		r.loadSound("sound/fx_lockedAerolite.ogg");
		r.loadSound("sound/fx_magicKey.ogg");
		r.loadSound("sound/fx_menu_object1.ogg");
		r.loadSound("sound/fx_menu_object2.ogg");
		r.loadSound("sound/fx_menu_popout.ogg");
		r.loadSound("sound/fx_menu_star.ogg");
		r.loadSound("sound/fx_more.ogg");
		r.loadSound("sound/fx_move.ogg");
		r.loadSound("sound/fx_percent2.ogg");
		r.loadSound("sound/fx_pop.ogg");
		r.loadSound("sound/fx_purcased.ogg");
		r.loadSound("sound/fx_score.ogg");
		
		r.loadSound("sound/fx_waterDye1.ogg");
		r.loadSound("sound/fx_waterDye2.ogg");
		r.loadSound("sound/fx_levelComplete.ogg");
		r.loadSound("sound/fx_woodBox.ogg");
		r.loadSound("sound/fx_SpinRun.ogg");
		r.loadSound("sound/fx_SpinWin.ogg");
		r.loadSound("sound/fx_purchasedShop.ogg");
		
		r.loadSound("sound/fx_timer.ogg");
		r.loadSound("sound/fx_timeup.ogg");
		
		// Always.pack is requested last, and no loader in this package unloads it.
		r.loadAtlas("ui/Pre.pack");
		r.loadAtlas("ui/Always.pack");
	}

	/**
	 * Releases nothing; the animations, music, sounds and Always.pack from Load stay loaded, while
	 * building, Pre and Luminance are released by LevelSelect2GameLoader.Unload.
	 */
	@Override
	public void Unload() 
	{
		
	}

}
