package com.pet.rescue.legend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.World;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.stages.MainMenuStage;
import com.pet.rescue.legend.tapfrenzy.tile.CoinBlockTile;
import com.pet.rescue.legend.tapfrenzy.tile.ColorReader;
import com.pet.rescue.legend.tapfrenzy.tile.Tile;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs the real game as the device would: TapFrenzy is built through its own onCreate by
 * Robolectric, and this class plays the GL thread's part (renderer stand-in {@link GLStandIn},
 * 800x1200 surface, one onDrawFrame per frame). Game time is Robolectric's clock: each frame
 * advances it, so waitSeconds takes no real seconds.
 *
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)
 * &#64;Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
 * ...
 *   GameHarness h = GameHarness.start();   // main menu is current
 *   h.tapActor(h.find("btn_pub_play_big")); h.waitSeconds(2);
 *   assertTrue(h.screen().contains("LevelSelectStage"));
 *   h.quit();
 * </pre>
 *
 * Coordinates are screen pixels, y down, as MotionEvents carry them.
 */
public class GameHarness {
	public static final int WIDTH = 800, HEIGHT = 1200;
	private static final long FRAME_MS = 16;
	private static GameHarness running;

	private final ActivityController<TapFrenzy> controller;
	private final TapFrenzy activity;
	private final AndroidGraphics graphics;
	private final GL10 gl10 = GLStandIn.gl10();
	private boolean quit;

	private GameHarness() {
		// every track lasts an hour: Robolectric's player posts each looping restart twice, so short
		// looping tracks would flood the main looper
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		controller = Robolectric.buildActivity(TapFrenzy.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(GLStandIn.gl20());
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
	}

	/** Starts the game and runs frames until the main menu is current (at most 30 s of game time). */
	public static GameHarness start() {
		GameHarness h = launch();
		for (int i = 0; i < 30 * 60 && !(h.stage() instanceof MainMenuStage); i++)
			h.frame(FRAME_MS);
		if (!(h.stage() instanceof MainMenuStage))
			throw new AssertionError("main menu not reached:\n" + h.screen());
		return h;
	}

	/** Starts the game (surface created, first frame drawn) without waiting for the main menu. */
	public static GameHarness launch() {
		if (running != null)
			running.quit();
		SingleScreen.single = null;
		running = new GameHarness();
		running.frame(FRAME_MS);
		return running;
	}

	public TapFrenzy activity() {
		return activity;
	}

	public ActivityController<TapFrenzy> controller() {
		return controller;
	}

	/** Runs n frames of 16 ms game time. */
	public void frames(int n) {
		for (int i = 0; i < n; i++)
			frame(FRAME_MS);
	}

	/** Runs frames for s seconds of game time (no real waiting). */
	public void waitSeconds(float s) {
		frames(Math.max(1, Math.round(s * 1000 / FRAME_MS)));
	}

	/** Runs frames for s seconds of real time; game time follows the real clock. */
	public void waitRealSeconds(float s) throws InterruptedException {
		long start = System.nanoTime(), last = start;
		do {
			long now = System.nanoTime();
			frame(Math.max(1, (now - last) / 1000000));
			last = now;
			Thread.sleep(Math.max(0, FRAME_MS - (System.nanoTime() - now) / 1000000));
		} while (System.nanoTime() - start < s * 1e9 && !quit);
	}

	/** One frame: the clock moves on by ms (running the main looper's due tasks), then the GL thread draws. */
	void frame(long ms) {
		if (quit)
			return;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		graphics.onDrawFrame(gl10);
		if (activity.isFinishing())
			quit();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame(FRAME_MS);
		touch(MotionEvent.ACTION_UP, x, y);
		frame(FRAME_MS);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame(FRAME_MS);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frame(FRAME_MS);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame(FRAME_MS);
	}

	/** Taps the centre of the actor. */
	public void tapActor(Actor actor) {
		Vector2 p = toScreen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
		tap(p.x, p.y);
	}

	/** Android BACK key, down and up, through the activity to the focused game view. */
	public void back() {
		long now = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		frame(FRAME_MS);
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	private View view() {
		return graphics.getView();
	}

	/** Pauses, stops and destroys the activity (finishing, so the game is disposed as on leaving it). */
	public void quit() {
		if (quit)
			return;
		quit = true;
		if (!activity.isFinishing())
			activity.finish();
		controller.pause().stop().destroy();
		if (running == this)
			running = null;
	}

	public boolean isQuit() {
		return quit;
	}

	/** The stage SingleScreen shows now. */
	public MyStage stage() {
		return SingleScreen.single == null ? null : (MyStage) get(SingleScreen.single, "current");
	}

	/** Open dialogs of the current stage, top first. */
	public List<Dialog> dialogs() {
		List<Dialog> list = new ArrayList<>();
		MyStage stage = stage();
		Object stack = stage == null ? null : get(stage, "dialogStack");
		if (stack == null)
			return list;
		for (int i = (Integer) get(stage, "top") - 1; i >= 0; i--)
			list.add(((Dialog[]) stack)[i]);
		return list;
	}

	/** First visible actor whose region name (without index) or label text equals name, or null. */
	public Actor find(String name) {
		return stage() == null ? null : find(stage().getRoot(), name);
	}

	private Actor find(Actor actor, String name) {
		if (!actor.isVisible())
			return null;
		String what = describe(actor);
		if (what != null && (what.equals(name) || what.equals("\"" + name + "\"") || what.startsWith(name + "#")))
			return actor;
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren()) {
				Actor found = find(child, name);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The current stage, open dialogs (top first) and every visible actor with its screen bounds. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		MyStage stage = stage();
		out.append("stage: ").append(stage == null ? "none" : stage.getClass().getSimpleName()).append('\n');
		out.append("dialogs:");
		List<Dialog> dialogs = dialogs();
		if (dialogs.isEmpty())
			out.append(" none");
		for (Dialog d : dialogs)
			out.append(' ').append(d.getClass().getSimpleName());
		out.append('\n');
		if (stage != null)
			for (Actor child : stage.getRoot().getChildren())
				list(child, 0, out);
		return out.toString();
	}

	private void list(Actor actor, int depth, StringBuilder out) {
		if (!actor.isVisible())
			return;
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int corner = 0; corner < 4; corner++) {
			Vector2 p = toScreen(actor, (corner & 1) * actor.getWidth(), (corner >> 1) * actor.getHeight());
			minX = Math.min(minX, p.x); maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y); maxY = Math.max(maxY, p.y);
		}
		// off the screen (e.g. scrolled away): not listed, nor its children
		if (maxX > minX && (maxX <= 0 || minX >= WIDTH || maxY <= 0 || minY >= HEIGHT))
			return;
		for (int i = 0; i < depth; i++)
			out.append("  ");
		String name = actor.getClass().getSimpleName();
		out.append(name.isEmpty() ? actor.getClass().getSuperclass().getSimpleName() : name);
		String what = describe(actor);
		if (what != null)
			out.append(' ').append(what);
		out.append(String.format(" [%d,%d %dx%d]\n", Math.round(minX), Math.round(minY),
				Math.round(maxX - minX), Math.round(maxY - minY)));
		if (actor instanceof World)
			board((World) actor, depth + 1, out);
		if (actor instanceof Group)
			for (Actor child : ((Group) actor).getChildren())
				list(child, depth + 1, out);
	}

	/** The visible board, top row first: each cell's tile id (the map's ids), "." when empty. */
	private void board(World world, int depth, StringBuilder out) {
		for (int y = Math.min(world.horizon + 9, world.Height) - 1; y >= world.horizon; y--) {
			for (int i = 0; i < depth; i++)
				out.append("  ");
			out.append("row");
			for (int x = 0; x < world.Width; x++) {
				Tile t = world.tiles[x][y];
				// a recoloured block shows its colour now, not the map's id
				int id = t instanceof ColorReader ? ((ColorReader) t).getcolor() + (t instanceof CoinBlockTile ? 10 : 0) : t == null ? 0 : t.id;
				out.append(String.format("%3s", t == null ? "." : String.valueOf(id)));
			}
			out.append('\n');
		}
	}

	private Vector2 toScreen(Actor actor, float x, float y) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(x, y));
		Stage stage = actor.getStage() != null ? actor.getStage() : stage();
		return stage.stageToScreenCoordinates(p);
	}

	/** Label text in quotes, or the name of the atlas region the actor draws (name#index), or null. */
	static String describe(Actor actor) {
		if (actor instanceof Label)
			return "\"" + ((Label) actor).getText().toString().replace("\n", "\\n") + "\"";
		if (actor instanceof Image)
			return region(((Image) actor).getDrawable(), 0);
		if (actor instanceof Button && actor.getClass().getName().startsWith("com.badlogic."))
			return region(((Button) actor).getStyle(), 0);
		// actors of the game: the first region, drawable or sprite it holds in a field
		for (Class<?> c = actor.getClass(); c != null && !c.getName().startsWith("com.badlogic."); c = c.getSuperclass()) {
			String found = regionInFields(actor, c, 0);
			if (found != null)
				return found;
		}
		return null;
	}

	private static String regionInFields(Object owner, Class<?> c, int depth) {
		for (Field f : c.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive())
				continue;
			try {
				f.setAccessible(true);
				String found = region(f.get(owner), depth);
				if (found != null)
					return found;
			} catch (RuntimeException | IllegalAccessException e) {
				// not readable: skip it
			}
		}
		return null;
	}

	private static String region(Object value, int depth) {
		if (value == null || value instanceof Actor)
			return null;
		if (value instanceof AtlasRegion) {
			AtlasRegion r = (AtlasRegion) value;
			return r.index >= 0 ? r.name + "#" + r.index : r.name;
		}
		if (value instanceof AtlasSprite)
			return region(((AtlasSprite) value).getAtlasRegion(), depth);
		if (value instanceof Sprite)
			return null;
		if (value instanceof TextureRegionDrawable)
			return region(((TextureRegionDrawable) value).getRegion(), depth);
		if (value instanceof SpriteDrawable)
			return region(((SpriteDrawable) value).getSprite(), depth);
		if (value instanceof Object[]) {
			for (Object o : (Object[]) value) {
				String found = region(o, depth);
				if (found != null)
					return found;
			}
			return null;
		}
		if (value instanceof Collection)
			return region(((Collection<?>) value).toArray(), depth);
		if (value instanceof com.badlogic.gdx.utils.Array)
			return region(((com.badlogic.gdx.utils.Array<?>) value).toArray(), depth);
		// one level into a style object (ButtonStyle.up ...)
		if (depth == 0 && value.getClass().getSimpleName().endsWith("Style"))
			return regionInFields(value, value.getClass(), 1);
		return null;
	}

	private static Object get(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}
}
