package com.pet.rescue.legend.tapfrenzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.doodleapp.animation.FAnimation;
import com.doodleapp.animation.xfl.Xfl;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import java.io.ObjectInputStream;
import java.util.HashMap;

/**
 * Every asset of the game, loaded through one AssetManager. The loading atlases are read at once
 * when Resource is built; the rest is queued by the loaders and loaded a step per frame while
 * isLoadFinished is polled. Atlases are named by index in the getters (see ATLASES).
 */
public class Resource {
	private static Resource instance;

	public static Resource getInstance() {
		if (instance == null)
			instance = new Resource();
		return instance;
	}

	/** Frees every asset; the next getInstance builds a new Resource. */
	public static void Dispose() {
		if (instance != null) {
			instance.manager.dispose();
			instance.loading.dispose();
			instance.bgLoading.dispose();
			instance = null;
		}
	}

	private static final String[] ATLASES = { "ui/Pre.pack", "ui/Always.pack", "ui/Game.pack",
			"ui/Luminance.pack", "ui/building.atlas", "world/wood.atlas" };
	/** Music by id (see SingleScreen.setMusic callers). */
	private static final String[] MUSIC = { null, "m_startmenu", "m_level_air", "m_level_earth",
			"m_level_fire", "m_level_water", "m_level_time", "m_100percent", "m_failed_short", "m_win",
			"m_failed_long", "m_unlock" };
	/** Sound effects by id; null ids are free. */
	private static final String[] SOUND = { null, "fx_Bomb2", null, "fx_Clamp", null, "fx_Meteor2",
			"fx_Nebula", "fx_box", "fx_button", "fx_cloud", "fx_coins", "fx_collect 1", "fx_collect 2",
			"fx_crossStar1", "fx_crossStar2", "fx_forbidden", "fx_hammer", "fx_iceBlock", "fx_land",
			"fx_lightWave", "fx_grid", "fx_lockedAerolite", "fx_magicKey", "fx_menu_object1",
			"fx_menu_object2", "fx_menu_popout", "fx_menu_star", "fx_more", "fx_move", null,
			"fx_percent2", "fx_pop", "fx_purcased", "fx_score", "fx_waterDye1", "fx_waterDye2", null,
			"fx_levelComplete", "fx_woodBox", "fx_SpinRun", "fx_SpinWin", "fx_purchasedShop",
			"fx_timer", "fx_timeup" };
	/** FAnimations by id, played on the board: light wave, hammer, clamp, cross. */
	private static final int[] FANIMATION_IDS = { 40, 47, 48, 72 };
	private static final String[] FANIMATION_FILES = { "animation/light_wave.xfl",
			"animation/hummer.xfl", "animation/clamp.xfl", "animation/cross_star.xfl" };

	public final TextureAtlas loading;
	public final TextureAtlas bgLoading;
	private final AssetManager manager = new AssetManager();
	private final HashMap<String, TextureRegionDrawable> drawables = new HashMap<String, TextureRegionDrawable>();
	private final HashMap<Integer, FAnimation> animations = new HashMap<Integer, FAnimation>();
	private final HashMap<Integer, ParticleEffect> particles = new HashMap<Integer, ParticleEffect>();
	private final Music[] music = new Music[MUSIC.length];
	private final Sound[] sound = new Sound[SOUND.length];

	private Resource() {
		loading = new TextureAtlas(Gdx.files.internal("ui/loading.pack"));
		bgLoading = new TextureAtlas(Gdx.files.internal("ui/bgLoading.pack"));
		manager.setLoader(Xfl.class, new XflLoader(new InternalFileHandleResolver()));
	}

	/** Reads the Java-serialised Xfl of an .xfl file. */
	static class XflLoader extends SynchronousAssetLoader<Xfl, AssetLoaderParameters<Xfl>> {
		XflLoader(FileHandleResolver resolver) {
			super(resolver);
		}

		@Override
		public Xfl load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Xfl> parameter) {
			try {
				ObjectInputStream in = new ObjectInputStream(file.read());
				try {
					return (Xfl) in.readObject();
				} finally {
					in.close();
				}
			} catch (Exception e) {
				throw new GdxRuntimeException("Couldn't load animation " + fileName, e);
			}
		}

		@SuppressWarnings("rawtypes")
		@Override
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<Xfl> parameter) {
			return null;
		}
	}

	//*** Loading

	/** Queues an atlas; one already loaded or queued stays as it is. */
	public void loadAtlas(String path) {
		if (!manager.contains(path))
			manager.load(path, TextureAtlas.class);
	}

	/** Frees an atlas; a path that is not loaded is ignored. */
	public void unloadAtlas(String path) {
		if (!manager.contains(path))
			return;
		manager.unload(path);
		// Drawables on the freed textures are made again when asked for after a reload.
		final String prefix = path + ":";
		drawables.keySet().removeIf(key -> key.startsWith(prefix));
	}

	public TextureAtlas getAtlas(String path) {
		return manager.get(path, TextureAtlas.class);
	}

	public void loadFAnimation(String path) {
		manager.load(path, Xfl.class);
	}

	public void loadMusic(String path) {
		manager.load(path, Music.class);
	}

	public void loadSound(String path) {
		manager.load(path, Sound.class);
	}

	/** Loads from the queue for up to one frame's time; true once everything queued is loaded. */
	public boolean isLoadFinished() {
		return manager.update(16);
	}

	public float getLoadingProgress() {
		return manager.getProgress();
	}

	//*** Set up after loading

	public void setMusic() {
		for (int id = 1; id < MUSIC.length; id++)
			music[id] = manager.get("sound/" + MUSIC[id] + ".ogg", Music.class);
	}

	public void setSound() {
		for (int id = 1; id < SOUND.length; id++)
			if (SOUND[id] != null)
				sound[id] = manager.get("sound/" + SOUND[id] + ".ogg", Sound.class);
	}

	/** The bursts of the result dialogs and bought props: 31 star landing, 32 sparkle. */
	public void setParticleCommon() {
		particles.put(31, loadParticle("particle/star_landing.p", 1));
		particles.put(32, loadParticle("particle/sparkle.p", 1));
	}

	/** The tiles look their regions up in the world atlases just loaded (TileManager): nothing to keep here. */
	public void setTileMask() {
	}

	/** The wood tiles look theirs up in world/wood.atlas just loaded (TileManager): nothing to keep here. */
	public void setTileWood() {
	}

	/** Builds the board's prop animations on the regions of ui/Game.pack just loaded. */
	public void setFAnimation() {
		for (int i = 0; i < FANIMATION_IDS.length; i++) {
			Xfl xfl = getFAnimation(FANIMATION_FILES[i]);
			HashMap<String, TextureRegion> map = new HashMap<String, TextureRegion>();
			for (String symbol : xfl.getSymbols())
				map.put(symbol, getTextureRegion(2, symbol));
			animations.put(FANIMATION_IDS[i], new FAnimation(xfl, map, FAnimation.NORMAL));
		}
	}

	/** The fireworks of a full clear (6), on ui/Game.pack just loaded. */
	public void setParticle() {
		particles.put(6, loadParticle("particle/firework.p", 2));
	}

	/** A particle effect whose images are regions of the given atlas. */
	private ParticleEffect loadParticle(String path, int atlas) {
		ParticleEffect effect = new ParticleEffect();
		effect.load(Gdx.files.internal(path), getAtlas(ATLASES[atlas]));
		return effect;
	}

	//*** Getters

	public Image getImage(int atlas, String name) {
		return new Image(getTextureRegion(atlas, name));
	}

	public Image getImage(int atlas, String name, int index) {
		return new Image(getTextureRegion(atlas, name, index));
	}

	/** The region is shared: copy it before changing it. */
	public TextureRegion getTextureRegion(int atlas, String name) {
		return getAtlas(ATLASES[atlas]).findRegion(name);
	}

	/** index -1 is the region without an index. */
	public TextureRegion getTextureRegion(int atlas, String name, int index) {
		return getAtlas(ATLASES[atlas]).findRegion(name, index);
	}

	/** The same instance for the same region, so drawables can be told apart by identity. */
	public TextureRegionDrawable getTextureRegionDrawable(int atlas, String name) {
		String key = ATLASES[atlas] + ":" + name;
		TextureRegionDrawable drawable = drawables.get(key);
		if (drawable == null) {
			drawable = new TextureRegionDrawable(getTextureRegion(atlas, name));
			drawables.put(key, drawable);
		}
		return drawable;
	}

	public NinePatch getPatch(int atlas, String name) {
		return getAtlas(ATLASES[atlas]).createPatch(name);
	}

	/** Icon of a prop, from its PropInfo.resource in ui/Always.pack. */
	public TextureRegionDrawable getPropDrawable(int propId) {
		return getTextureRegionDrawable(1, Var.props[propId].resource);
	}

	/** A board animation built by setFAnimation (40, 47, 48 or 72); callers may change its frame duration. */
	public FAnimation getFAnimation(int id) {
		return animations.get(id);
	}

	/** The animation data of a loaded .xfl file. */
	public Xfl getFAnimation(String path) {
		return manager.get(path, Xfl.class);
	}

	/** A particle prototype (6, 31 or 32): copy it before use. */
	public ParticleEffect getParticle(int id) {
		return particles.get(id);
	}

	public Sound getSound(int id) {
		return id > 0 && id < sound.length ? sound[id] : null;
	}

	/** Null for an id with no track. */
	public Music getMusic(int id) {
		return id > 0 && id < music.length ? music[id] : null;
	}

	/** Plays a sound effect unless sound effects are switched off. */
	public void playSound(int id) {
		Sound s = getSound(id);
		if (s != null && GameGlobal.pref.isSoundEffectsEnabled())
			s.play();
	}
}
