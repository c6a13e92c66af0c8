/*
 * Shows a loading screen whose progress bar follows the shared resource loading progress and hands
 * control to the current loader once loading is done. The constructor builds every actor once: an
 * optional animation read from a serialized file, the bar, four two-image tips that blink forever,
 * and two decorative sprites. setLoader has to run before the stage is shown or acted, because
 * callbackBeforeShow and act both call the loader. callbackBeforeShow restarts loading and works
 * out the days-since-install counter, and act then polls progress every frame.
 */
package com.pet.rescue.legend.tapfrenzy.stages;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.doodleapp.animation.FAnimation;
import com.doodleapp.animation.xfl.Xfl;
import com.pet.rescue.legend.loader.InitLoader;
import com.pet.rescue.legend.loader.Loader;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.actors.FAnimationActor;
import com.pet.rescue.legend.tapfrenzy.actors.LoadingProgress;
import com.pet.rescue.legend.tapfrenzy.actors.SpriteActor;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

public class LoadingStage extends MyStage {
	
	LoadingProgress progressBar;
	private FAnimationActor flash;
	SingleScreen screen;
	TextureRegion background;
	Loader loader;
	int process = 0;
	private static final int WORDS_SIZE = 4;
	/**
	 * Eight actors form four tips; indexes 2k and 2k+1 are the two images of tip k.
	 */
	private final SpriteActor[] tip = new SpriteActor[ WORDS_SIZE*2 ];
	private final static int kMinTimeForInit = 5; // Minimum seconds for the init progress bar to fill.
	/**
	 * Vertical nudge for the second image of each tip, indexed by tip number.
	 */
	private static final int[] WORD_DIFF = {-5, 0, 6, 5};
	
	private final SpriteActor girl;
	private final SpriteActor blocks;

	public LoadingStage(float width, float height, boolean keepAspect, SingleScreen screen) {
		super(width, height, keepAspect, screen.getSprite());

		this.screen = screen;
		
		TextureAtlas loading = Resource.getInstance().loading;
		background = Resource.getInstance().bgLoading.findRegion("bg_guanka");
		
		HashMap<String, TextureRegion> map = new HashMap<String, TextureRegion>();
		map.put("a", loading.findRegion("a"));
		map.put("l", loading.findRegion("L"));
		map.put("o", loading.findRegion("o"));
		map.put("d", loading.findRegion("d"));
		map.put("i", loading.findRegion("i"));
		map.put("n", loading.findRegion("n"));
		map.put("g", loading.findRegion("g"));
		map.put("dian", loading.findRegion("dian"));
		
		Xfl xfl = null;

		// The animation comes from Java deserialization; any failure is printed and leaves xfl
		// null, so the stage then has no flash actor.
		try (InputStream file = Gdx.files.internal("animation/loading.xfl").read();
				ObjectInputStream in = new ObjectInputStream(file)) {
			xfl = (Xfl) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
        // Positions below assume a 1200-unit-high stage; at height 1280 topOffset is 80 and every
        // placement that uses it moves up by 80.
        float topOffset = getHeight() - 1200;
		if (xfl != null) {
			FAnimation animation = new FAnimation(xfl, map, 2);
			flash = new FAnimationActor(animation, 0, 1200 + topOffset, 0, 0);
		}
		
		TextureRegion bgRegion = loading.findRegion("bg_loading");

		TextureAtlas.AtlasRegion btnRegion = loading.findRegion("btn_loading");
		progressBar = new LoadingProgress(bgRegion, btnRegion, getWidth() * 0.8f, bgRegion.getRegionHeight());
		progressBar.setPosition((getWidth() - progressBar.getWidth()) / 2, 800 + topOffset);
		progressBar.setProgress(0);

		for(int i = 0, j; i < tip.length; i += 2) {
			// Region indexes per tip: i=0 uses 1 and 2, i=2 uses 3 and 4, i=4 uses 5 and 6, and
			// i=6 uses 7 and, because 8 maps to 6, region 6 again.
			tip[i]	 = new SpriteActor( loading.findRegion("bg_Loding_tips", ( j = i+1) == 8 ? 6 : j )  );
			tip[i+1] = new SpriteActor( loading.findRegion("bg_Loding_tips", ( j = i+2) == 8 ? 6 : j )  );
			// Each tip is centred as a unit, so the first image is offset by half the combined
			// width and the second sits right after it.
			tip[i].setPosition( (getWidth() - tip[i].getWidth() - tip[i+1].getWidth()) / 2 , 800 + topOffset - 35);
			tip[i].addAction( forever( 
					sequence( fadeOut(1), fadeIn(1) ) )
			);
			tip[i].setVisible(false);
			addActor( tip[i] );
			tip[i+1].setPosition( tip[i].getX() + tip[i].getWidth() , 800 + topOffset - 35 + WORD_DIFF[i/2] );
			tip[i+1].addAction( forever( 
					sequence( fadeOut(1), fadeIn(1) ) )
			);
			tip[i+1].setVisible(false);
			addActor( tip[i+1] );
		}
		
		girl = new SpriteActor( loading.findRegion("bg_renshe") );
		girl.setRotation(90);
		// The rotated sprite is placed by half its width minus height; a 200x100 region ends up at
		// (-50, 50).
		float offset = (girl.getWidth() - girl.getHeight()) * 0.5f;
		girl.setPosition( -offset , offset );
		
		blocks = new SpriteActor(loading.findRegion("bg_qiangjing"));
		blocks.setX( this.width - blocks.getWidth() );
		
		// Add order sets draw order: the tips added earlier lie underneath, then blocks, girl, the
		// bar, and the flash on top.
		addActor( blocks ); addActor( girl );
		
		addActor(progressBar);
		
		if (flash != null) {
			addActor(flash);
		}
		
	}
	
	
	@Override
	public void act(float delta) {
		
		float progress = Resource.getInstance().getLoadingProgress();
		// During init the bar gains at most delta/5 per frame (0.0032 at 16 ms) and never passes
		// the real progress, so it needs at least five seconds to fill; AfterLoad runs only once
		// loading has finished and the bar has reached about 1.0.
		if (loader instanceof InitLoader) {
			float now = progressBar.getProgress();
			if (!Resource.getInstance().isLoadFinished() ||
					now < 0.999999f) {
				float value = now + delta / kMinTimeForInit;
				progressBar.setProgress( progress > value ? value : progress);
			} else {
				loader.AfterLoad();
			}
		} else {	
			// Other loaders show the real progress directly and call AfterLoad as soon as loading
			// is finished.
			if (Resource.getInstance().isLoadFinished()) {
				loader.AfterLoad();
			} else {
				progressBar.setProgress( progress );
			}
		}

		// Runs actor actions such as the tip blinking and the animation.
		super.act(delta);
	}
	
	@Override
	public void callbackBeforeShow() {
		screen.background = background;
		// Old resources are released before the new load starts.
		loader.Unload();
		loader.Load();
		// Computed only while the counter is 0. The first run stores the time and uses 1; later
		// runs count whole elapsed days plus one, so 36 hours is 129600000 ms, which gives 1 + 1 =
		// 2.
		if (GameGlobal.kDaysAfterInstall == 0) {
			long firstOpenTime = GameGlobal.pref.getFirstTimeOpenGame();
			if(firstOpenTime == 0) {
				GameGlobal.pref.setFirstTimeOpenGame(System.currentTimeMillis());
				GameGlobal.kDaysAfterInstall = 1;
			} else {
				GameGlobal.kDaysAfterInstall =(int)( ( System.currentTimeMillis() - firstOpenTime) / ( 3600 * 24 ) / 1000) + 1;
			}
		}
	}
	
	public void setLoader(Loader loader) {
		this.loader = loader;
		// All tips are hidden so that only the one picked next shows.
		progressBar.reset();
		for(int i = 0; i < tip.length; ++i)
			tip[i].setVisible(false);
		
		// random(3) is inclusive, so pair is 0..3 and one of the four pairs becomes visible.
		int pair = MathUtils.random(WORDS_SIZE-1);
		tip[ pair*2 ].setVisible(true);
		tip[ pair*2 + 1].setVisible(true);
	}
	
}
