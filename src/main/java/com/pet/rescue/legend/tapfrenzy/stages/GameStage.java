/*
 * Runs the play screen for one level. It builds the score and target bar, the prop bar, the
 * shuffle banner and the dialogs, loads the level map into World, and sends each touch on the
 * board to a plain tap, to the brush or to a prop effect. It also shows the score, coin and bonus
 * popups and the win or fail dialog. init() must run first; showTarget() then leads through an
 * optional tutorial to Begin(). From then on, showDialog and hideDialog park world.status in
 * saveWorldStatus and put it back when the last dialog closes. The prop effects fill the static
 * collectColor counts and then push them to TargetAgent in one batch.
 */
package com.pet.rescue.legend.tapfrenzy.stages;

import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pet.rescue.legend.AtEveryFiveActivity;
import com.pet.rescue.legend.loader.CutSceneLoader;
import com.pet.rescue.legend.loader.Game2LevelSelectLoader;
import com.pet.rescue.legend.tapfrenzy.AchievementHelper;
import com.pet.rescue.legend.tapfrenzy.BackKeyProcessor;
import com.pet.rescue.legend.tapfrenzy.Dialog;
import com.pet.rescue.legend.tapfrenzy.Flurry;
import com.pet.rescue.legend.tapfrenzy.GameGlobal;
import com.pet.rescue.legend.tapfrenzy.LevelInfo;
import com.pet.rescue.legend.tapfrenzy.MyStage;
import com.pet.rescue.legend.tapfrenzy.event.PlayEvent;
import com.pet.rescue.legend.tapfrenzy.PopCallback;
import com.pet.rescue.legend.tapfrenzy.Resource;
import com.pet.rescue.legend.tapfrenzy.TargetAgent;
import com.pet.rescue.legend.tapfrenzy.World;
import com.pet.rescue.legend.tapfrenzy.actors.ADWallActor;
import com.pet.rescue.legend.tapfrenzy.actors.AnimationListener;
import com.pet.rescue.legend.tapfrenzy.actors.BombActor;
import com.pet.rescue.legend.tapfrenzy.actors.CoinAnimation;
import com.pet.rescue.legend.tapfrenzy.actors.ColorBombActor;
import com.pet.rescue.legend.tapfrenzy.actors.FAnimationActor;
import com.pet.rescue.legend.tapfrenzy.actors.MeteorActor;
import com.pet.rescue.legend.tapfrenzy.actors.ScoreActor;
import com.pet.rescue.legend.tapfrenzy.dialog.AchievementNotifier;
import com.pet.rescue.legend.tapfrenzy.dialog.ContinueGameCallback;
import com.pet.rescue.legend.tapfrenzy.dialog.ContinueGameDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.ContinueGameDialog1;
import com.pet.rescue.legend.tapfrenzy.dialog.ExitLevelDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.FailDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.GameSuccessDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.RateDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.SuccessDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.TargetDialog;
import com.pet.rescue.legend.tapfrenzy.dialog.TutorialsDialog;
import com.pet.rescue.legend.tapfrenzy.event.ButtonEvent;
import com.pet.rescue.legend.tapfrenzy.event.CloseEvent;
import com.pet.rescue.legend.tapfrenzy.event.ExitEvent;
import com.pet.rescue.legend.tapfrenzy.groups.gamestage.GameTargetGroup;
import com.pet.rescue.legend.tapfrenzy.groups.gamestage.PropertyGroup;
import com.pet.rescue.legend.tapfrenzy.screens.SingleScreen;
import com.pet.rescue.legend.tapfrenzy.tile.AeroliteTile;
import com.pet.rescue.legend.tapfrenzy.tile.BlockTile;
import com.pet.rescue.legend.tapfrenzy.tile.CoinBlockTile;
import com.pet.rescue.legend.tapfrenzy.tile.ColorReader;
import com.pet.rescue.legend.tapfrenzy.tile.Colorful;
import com.pet.rescue.legend.tapfrenzy.tile.LightingBlockTile;
import com.pet.rescue.legend.tapfrenzy.tile.Tile;
import com.pet.rescue.legend.tapfrenzy.tile.TileManager;
import com.pet.rescue.legend.tapfrenzy.tile.TransparentTile;
import com.pet.rescue.legend.tapfrenzy.tile.TransparentWoodTile;
import com.pet.rescue.legend.tapfrenzy.tile.WoodFakeTile;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

public class GameStage extends MyStage implements EventListener {
	/**
	 * Per-colour counts of blocks wiped by a single prop effect. It is static, so every GameStage
	 * shares it. Only indices 1 to 6 are zeroed by clearCollectColor and reported by
	 * updateCollectColor.
	 */
	private static final int[] collectColor = new int[7];
	/**
	 * Set by Begin() and cleared by init(). While it is false, showDialog and hideDialog leave
	 * world.status alone.
	 */
	boolean begined;
	Dialog gamePrepareDialog;
	LevelInfo info;
	/**
	 * Becomes true on the first accepted tap or prop while world.status is not 10. The back-key
	 * path uses it to choose between a give-up failure and a plain exit, and finish() uses it for
	 * the first-game preference.
	 */
	public boolean operatored = false;
	/**
	 * Seconds of play not yet added to the stored total. act() flushes it every 5 s.
	 */
	float unsavedPlayTime = 0;
	/**
	 * lastX and lastY hold the last touch in stage coordinates. Score and coin popups start there,
	 * and the popups may shift lastX left so that they fit on screen.
	 */
	float lastX;
	float lastY;
	TmxMapLoader loader = new TmxMapLoader();
	public PropertyGroup mPropertyGroup;
	public GameTargetGroup mTargetGroup;
	
	Dialog successDialog;
	Group shuffle;
	public World world;
	TargetAgent agent;
	TargetDialog targetDialog;
	FailDialog failDialog;
	TextureRegionDrawable target_clear;

	/**
	 * -1 means no status is parked. Any other value is the world.status to restore when the dialog
	 * stack empties.
	 */
	int saveWorldStatus;
	SingleScreen screen;
	private TutorialsDialog tutorialDialog;

	public GameStage(float width, float height, boolean keepAspectRatio,
			SingleScreen screen) {
		super(width, height, keepAspectRatio, screen.getSprite());
		this.screen = screen;
		shuffle = new Group();
		// The banner background is sized to 720 x 233, and the text image is centred on it just
		// below.
		ADWallActor shuffleBg = new ADWallActor(Resource.getInstance()
				.getTextureRegion(2, "bg_diban", 90), 720, 233,
				720f / 1248f);
		Image shuffleText = Resource.getInstance().getImage(5,
				"No-Possible-Move!--Shuffle!");
		shuffleText.setPosition((shuffleBg.getWidth() - shuffleText.getWidth()) / 2f,
				(shuffleBg.getHeight() - shuffleText.getHeight()) / 2f);
		shuffle.addActor(shuffleBg);
		shuffle.addActor(shuffleText);
		shuffle.setSize(shuffleBg.getWidth(), shuffleBg.getHeight());
		// The origin sits at the centre, so the scale-in in Shuffle() grows the banner from its
		// middle.
		shuffle.setOrigin(shuffle.getWidth() / 2f, shuffle.getHeight() / 2f);
		this.agent = new TargetAgent(this);

		this.mPropertyGroup = new PropertyGroup(this);
		this.mTargetGroup = new GameTargetGroup(this);

		this.addActor(this.mPropertyGroup);
		this.addActor(mTargetGroup);
		this.addListener(this);
		gamePrepareDialog = screen.getGamePrepareDialog();
		targetDialog = new TargetDialog();
		successDialog = new SuccessDialog();
		failDialog = new FailDialog();
		target_clear = Resource.getInstance().getTextureRegionDrawable(1,
				"btn_target_cleanup");

		this.world = new World();
		// init() reads agent, mPropertyGroup, mTargetGroup and world, so it has to come after all
		// of them are built. resize() then places the target bar against the final stage height.
		this.init();
		this.resize(getWidth(), getHeight());
	}

	// Level 41 tutorial: advance once the brush leaves columns 2..6 or is released
	private void badCodeForTurtotrial41(int screenX, int screenY, boolean last) {
		screenToStageCoordinates(stageCoords.set(screenX, screenY));
		int row = (int) ((stageCoords.y - world.getY()) / 84f);
		// Nothing happens until more than one tile has been brushed. After that, releasing the
		// touch, or dragging outside columns 2 to 6, moves the tutorial on and ends the brush.
		if (agent.getBrushedCount() > 1) {
			if (last) {
				tutorialDialog.nextTutorial();
				agent.stopBrush();
			} else {
				// The column is the floor of the offset over the 84-unit cell. For example,
				// world.getX() + 180 gives 180 / 84 = 2.14, so column 2 still counts as inside,
				// while an offset of 600 gives column 7 and ends the step.
				int col = (int) ((stageCoords.x - world.getX()) / 84f);
				if (col > 6 || col < 2) {
					tutorialDialog.nextTutorial();
					agent.stopBrush();
				}
			}
		}
	}

	/**
	 * Returns false when the player is already past this level or the level has no tutorial;
	 * showTarget then calls Begin() itself. Otherwise world.status becomes 10, which also stops
	 * touchWorld and useProp from setting operatored, and Begin() runs only when the tutorial's
	 * callback completes.
	 */
	private boolean checkTutorial() {
		if (GameGlobal.pref.getCurrentLevel() > Var.levelId
				|| Var.tutorials.get(Var.levelId) == null)
			return false;
		world.status = 10;
		tutorialDialog = new TutorialsDialog();
		tutorialDialog.setCallback(new PopCallback() {

			@Override
			public void onComplete(boolean picked) {
				Flurry.logLevelTutorial();
				Begin();
				tutorialDialog = null;
			}
		});
		this.addActor(tutorialDialog);
		tutorialDialog.callbackBeforeShow(this);
		return true;
	}

	private void clearCollectColor() {
		for (int i = 1; i <= 6; i++)
			collectColor[i] = 0;
	}

	private void handleBackKey() {
		// Does nothing while readyToPlay() is false, that is while world.status is 6 or the target
		// dialog is on top.
		if (readyToPlay()) {
			final ExitLevelDialog exit = SingleScreen.getInstance()
					.getExitLevelDialog();
			exit.setCallback(new PopCallback() {

				@Override
				public void onComplete(boolean ok) {
					if (ok) {
						// Leaving after any move is shown as a failure with reason GIVEUP. Leaving
						// before any move goes straight to level select.
						if (operatored) {
							failDialog.setReason(FailDialog.GIVEUP);
							showDialog(failDialog);
							AtEveryFiveActivity.call();
						} else {
							SingleScreen.getInstance().loading(
									new Game2LevelSelectLoader());
						}
					}
					// The dialog hides whether or not the player confirmed.
					exit.hide();
				}
			});
			showDialog(exit);
		}
	}

	/**
	 * The x and y parameters are not read; the popup is anchored at lastX and lastY. At 500 or
	 * more, scale = 1.5 - 350 / adder, so 700 gives 1.0. Below 500, scale = 0.7 + 0.4 * adder /
	 * 500, so 250 gives 0.9. A bonus popup is shrunk a further 0.7 times.
	 */
	private void scoreBonusAnimation(float x, float y, int adder,
			boolean isBonus) {
		final ScoreActor score_actor;
		float scale;
		if (adder >= 500) {
			scale = 1.5f - 350f / adder;
			world.pendingPlaySound(33);
		} else {
			scale = 0.7f + 0.4f * adder / 500f;
		}
		if (isBonus) {
			scale *= .7f;
		}
		// The second argument picks the big-score style: 1 from 500 up, 0 below.
		score_actor = new ScoreActor("+" + adder, adder >= 500 ? 1 : 0);
		// Moves lastX left so the popup's right edge stays on the stage. lastX is a field, so
		// later popups start from the clamped value too.
		if (lastX + score_actor.getWidth() > getWidth()) {
			lastX = getWidth() - score_actor.getWidth();
		}
		score_actor.setPosition(lastX, lastY);
		score_actor.setScale(scale);
		// The popup rises 100 units over 0.6 s and then removes itself.
		score_actor.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.6f),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						score_actor.remove();

					}
				})));
		addActor(score_actor);
	}

	private void showFinishDialog(boolean main, boolean sec) {
		if (main && sec) {
			// With both goals met, any moves left (Minor 2) or time left (Minor 1) is flagged for
			// the agent to turn into a bonus.
			if (info.Minor == 2 && agent.nStep > 0) {
				agent.flagStepBonus = true;
			}
			if (info.Minor == 1 && agent.nTime > 0) {
				agent.flagTimeBonus = true;
			}
			showDialog(successDialog);
		} else {
			// Major 1..4 map to the fail reasons SCORE, CLEAR, COLLECT and COLOR. Any other Major
			// leaves the previous reason in place. A met main goal with a missed second goal uses
			// SCORE.
			if (!main) {
				switch (info.Major) {
				case 1:
					failDialog.setReason(FailDialog.SCORE);
					break;
				case 2:
					failDialog.setReason(FailDialog.CLEAR);
					break;
				case 3:
					failDialog.setReason(FailDialog.COLLECT);
					break;
				case 4:
					failDialog.setReason(FailDialog.COLOR);
					break;
				}
			} else {
				failDialog.setReason(FailDialog.SCORE);
			}
			// The fail dialog is told which of the two goals were met.
			failDialog.gameFailDialog.setStatus(main, sec);
			showDialog(failDialog);
			AtEveryFiveActivity.call();
		}
	}

	private void updateCollectColor() {
		for (int i = 1; i <= 6; i++)
			agent.updateColor(i, collectColor[i]);
	}

	/**
	 * row counts visible rows from the bottom of the board. Adding world.horizon turns it into an
	 * index into world.tiles. The same mapping is used by every use* method.
	 */
	private boolean useBomb(int col, int row) {
		Tile t = world.tiles[col][row + world.horizon];
		if (t != null && TileManager.beWipe(t.id)) {
			BombActor bomb = new BombActor();
			bomb.setPosition(col * 84, row * 84);
			// The wipe runs at bomb.getDuration() / 1.35, before the bomb animation would end, so
			// the tiles clear during the blast.
			bomb.addAction(Actions.delay(bomb.getDuration() / 1.35f,
					Actions.run(new Runnable() {

						@Override
						public void run() {
							clearCollectColor();
							int blockCount = 0;
							int coinCount = 0;
							// Covers the 3 x 3 block around the tapped cell. Neighbours off the
							// board, such as x = -1 for column 0, are skipped by inScreen.
							for (int x = col - 1; x <= col + 1; x++)
								for (int y = world.horizon + row - 1; y <= world.horizon
										+ row + 1; y++) {
									if (!world.inScreen(x, y))
										continue;
									Tile t = world.tiles[x][y];
									// Tiles already sweeping are skipped, so a tile cleared by
									// another effect is neither wiped nor counted twice.
									if (t != null && TileManager.beWipe(t.id)
											&& !t.isSweeping() && !t.isSweeping()) {
										// Bit 4 is set on each tile before Wipe in every effect
										// that clears tiles.
										t.status |= 4;
										t.Wipe(world);
										if (t instanceof BlockTile) {
											blockCount++;
											collectColor[((BlockTile) t)
													.getcolor()]++;
										}
										if (t instanceof CoinBlockTile)
											coinCount++;
									}
								}
							if (coinCount > 0)
								agent.updateCoin(coinCount, true);
							updateCollectColor();
							agent.touchBomb(blockCount);
							bomb.remove();
							// Effect 26 plays at the centre cell once the counts are reported.
							world.play(col, row + world.horizon, 26);
						}
					})));
			world.addActor(bomb);
			return true;
		}
		return false;
	}

	/**
	 * Only a LightingBlockTile as the target starts the clamp. When the animation ends, every
	 * LightingBlockTile in the 9 visible rows is wiped, not just the tapped one.
	 */
	private boolean useClamp(int tcol, int trow) {
		Tile t = world.tiles[tcol][trow + world.horizon];
		if (t != null && t instanceof LightingBlockTile) {
			final FAnimationActor clamp = new FAnimationActor(Resource
					.getInstance().getFAnimation(48),
					(tcol * 84 + 110), trow * 84, 0, 0);
			// 1/48 s per frame, so sound 3 on frame 15 plays about 0.31 s in.
			clamp.animation.frameDuration = 1 / 48f;
			world.addActor(clamp);
			clamp.addListener(new AnimationListener() {

				@Override
				public void onAnimationEnd() {
					for (int x = 0; x < world.Width; x++) {
						for (int y = world.horizon; y < world.horizon + 9
								&& y < world.Height; y++) {
							Tile t = world.tiles[x][y];
							if (t != null && t instanceof LightingBlockTile) {
								t.status |= 4;
								t.Wipe(world);
							}
						}
					}
					clamp.remove();
				}

				@Override
				public void onKeyFrame(int frameCnt) {
					if (frameCnt == 15) {
						world.pendingPlaySound(3);
					}
				}

			});
			return true;
		}
		return false;
	}

	/**
	 * Needs a BlockTile target. After 1.5 s, each neighbour at a World.dir offset that is on the
	 * board and Colorful is repainted to the target's colour; nothing is wiped.
	 */
	private boolean useColorBomb(int tcol, int trow) {
		Tile t = world.tiles[tcol][trow + world.horizon];
		if (t instanceof BlockTile) {
			final int tcolor = ((ColorReader) (t)).getcolor();
			final ColorBombActor b = new ColorBombActor(tcolor);
			b.setBounds(tcol * 84, trow * 84, 84f, 84f);
			b.addAction(Actions.delay(1.5f, Actions.run(new Runnable() {

				@Override
				public void run() {
					for (int[] offset : World.dir) {
						if (!world.inScreen(tcol + offset[0], trow + offset[1]
								+ world.horizon)) {
							continue;
						}
						Tile t = world.tiles[tcol + offset[0]][trow + offset[1]
								+ world.horizon];
						if (t != null && t instanceof Colorful) {
							((Colorful) t).setcolor(tcolor);
						}
					}
					b.remove();
				}
			})));
			world.addActor(b);
			return true;
		}
		return false;
	}

	/**
	 * Repaints every Colorful tile of the tapped colour in the visible rows at once, with no
	 * animation. The new colour is redrawn from world.color until it differs from the tapped one,
	 * so world.color must hold at least one other colour or the loop never ends.
	 */
	private boolean useColorFlip(int col, int row) {
		Tile tb = world.tiles[col][row + world.horizon];
		if (!(tb instanceof Colorful))
			return false;
		final int tcolor = ((ColorReader) (tb)).getcolor();
		world.pendingPlaySound(7);
		int n = GameGlobal.rand.nextInt(world.color.length);
		while (world.color[n] == tcolor) {
			n = GameGlobal.rand.nextInt(world.color.length);
		}
		final int destcolor = world.color[n];
		for (int x = 0; x < world.Width; x++)
			for (int y = world.horizon; y < world.horizon + 9
					&& y < world.Height; y++) {
				Tile t = world.tiles[x][y];
				if (t instanceof Colorful) {
					if (((Colorful) t).getcolor() != tcolor)
						continue;
					((Colorful) t).setcolor(destcolor);
				}
			}
		return true;
	}

	/**
	 * Clears the tapped cell's whole row, then its whole visible column. The row pass skips x ==
	 * tcol, so the crossing cell is handled once, by the column pass. On an 8-wide board with 9
	 * visible rows, that is at most 7 + 9 = 16 cells.
	 */
	private boolean useCross(int tcol, int trow) {
		Tile tb = world.tiles[tcol][trow + world.horizon];
		if (tb != null && TileManager.beWipe(tb.id)) {
			final FAnimationActor cross = new FAnimationActor(Resource
					.getInstance().getFAnimation(72), tcol * 84,
					trow * 84, 84f, 84f);
			final int ty = trow + world.horizon;
			cross.addListener(new AnimationListener() {
				@Override
				public void onAnimationEnd() {
					clearCollectColor();
					int blockCount = 0;
					int coinCount = 0;
					for (int x = 0; x < world.Width; x++) {
						if (x == tcol)
							continue;
						Tile t = world.tiles[x][ty];
						if (t == null || !TileManager.beWipe(t.id))
							continue;
						if (t.isSweeping())
							continue;
						t.status |= 4;
						t.Wipe(world);
						if (t instanceof BlockTile) {
							collectColor[((BlockTile) t).getcolor()]++;
							blockCount++;
						}
						if (t instanceof CoinBlockTile)
							coinCount++;
					}
					for (int y = world.horizon; y < world.horizon + 9
							&& y < world.Height; y++) {
						Tile t = world.tiles[tcol][y];
						if (t == null || !TileManager.beWipe(t.id))
							continue;
						if (t.isSweeping())
							continue;
						t.status |= 4;
						t.Wipe(world);
						if (t instanceof BlockTile) {
							collectColor[((BlockTile) t).getcolor()]++;
							blockCount++;
						}
						if (t instanceof CoinBlockTile)
							coinCount++;
					}
					cross.remove();
					if (coinCount > 0)
						agent.updateCoin(coinCount, true);
					agent.touchCross(blockCount);
					updateCollectColor();
				}

				@Override
				public void onKeyFrame(int frameCnt) {
					// Sound 14 also plays on frame 23, the second time after the one at launch,
					// together with effect 28 at the crossing.
					if (frameCnt == 23) {
						world.play(tcol, ty, 28);
						world.pendingPlaySound(14);
					}
				}
			});
			world.addActor(cross);
			world.pendingPlaySound(14);
			return true;
		}
		return false;
	}

	/**
	 * Lighting blocks and WoodFakeTile are refused even though they may be wipeable.
	 */
	private boolean useHammer(int col, int row) {
		Tile t = world.tiles[col][row + world.horizon];
		if (t != null && TileManager.beWipe(t.id)
				&& !(t instanceof LightingBlockTile)
				&& !(t instanceof WoodFakeTile)) {
			world.pendingPlaySound(16);
			final FAnimationActor hammer = new FAnimationActor(Resource
					.getInstance().getFAnimation(47),
					col * 84 + 85, row * 84 + 85, 0, 0);

			// 1/72 s per frame, faster than the clamp's 1/48.
			hammer.animation.frameDuration = 1 / 72f;

			hammer.addListener(new AnimationListener() {

				@Override
				public void onAnimationEnd() {
					// The cell is read again at the end of the animation because the tile under
					// the hammer can change while it plays. Only a wipeable tile that is not
					// already sweeping is hit.
					Tile t = world.tiles[col][row + world.horizon];
					if (t != null && TileManager.beWipe(t.id)
							&& !t.isSweeping()) {
						if (!t.isSweeping()) {
							t.status |= 4;
							t.Wipe(world);
							if (t instanceof BlockTile) {
								agent.touchHammer();
								// A single block is reported directly to the agent, so
								// collectColor is not used here.
								agent.updateColor(((BlockTile) t).getcolor(), 1);
							}
							if (t instanceof CoinBlockTile) {
								agent.updateCoin(1, true);
							}
						}
					}
					hammer.remove();
				}

				@Override
				public void onKeyFrame(int frameCnt) {
				}

			});
			world.addActor(hammer);
			return true;
		}

		return false;
	}

	private boolean useLightWave(int col, int row) {
		Tile t = world.tiles[col][row + world.horizon];
		if (t != null && TileManager.beWipe(t.id)) {
			final FAnimationActor light = new FAnimationActor(Resource
					.getInstance().getFAnimation(40), col * 84,
					row * 84, 84f, 84f);
			world.addActor(light);
			world.pendingPlaySound(19);
			// trow is already an index into world.tiles, which is why the row loop below does not
			// add world.horizon.
			final int trow = world.horizon + row;
			light.addListener(new AnimationListener() {

				@Override
				public void onAnimationEnd() {
					clearCollectColor();
					int blockCount = 0;
					int coinCount = 0;
					for (int x = 0; x < world.Width; x++) {
						Tile t = world.tiles[x][trow];
						if (t == null || !TileManager.beWipe(t.id))
							continue;
						if (t.isSweeping())
							continue;
						t.Wipe(world);
						t.status |= 4;
						if (t instanceof BlockTile) {
							collectColor[((BlockTile) t).getcolor()]++;
							blockCount++;
						}
						if (t instanceof CoinBlockTile) {
							coinCount++;
						}
					}
					light.remove();
					if (coinCount > 0)
						agent.updateCoin(coinCount, true);
					updateCollectColor();
					agent.touchLightWave(blockCount);
				}

				@Override
				public void onKeyFrame(int frameCnt) {
					if (frameCnt == 23) {
						world.play(col, trow, 25);
					}
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * Needs an AeroliteTile target. It then wipes every tile with id 38 in the visible rows and
	 * sets the fall and shift flags. It returns true, and so uses up the prop, even when count
	 * stays 0.
	 */
	private boolean useMagicKey(int col, int row) {
		Tile t = world.tiles[col][row + world.horizon];
		if (t == null || !(t instanceof AeroliteTile))
			return false;
		int count = 0;
		for (int x = 0; x < world.Width; x++) {
			for (int y = world.horizon; y < world.horizon + 9
					&& y < world.Height; y++) {
				Tile t1 = world.tiles[x][y];
				if (t1 == null || t1.id != 38)
					continue;
				t1.status |= 4;
				t1.Wipe(world);
				world.fallFlag = true;
				world.shiftFlag = true;
				count++;
			}
		}
		agent.touchMagicKey(count);
		return true;
	}

	private boolean useMeteorProp(final int col, int row) {
		Tile tb = world.tiles[col][row + world.horizon];
		// An empty cell is accepted, so the meteor still falls there. Transparent tiles, and tiles
		// with an id above 2048, refuse it.
		if (tb != null
				&& (tb instanceof TransparentTile
						|| tb instanceof TransparentWoodTile || tb.id > 2048)) {
			return false;
		}
		world.pendingPlaySound(5);
		final MeteorActor meteor = new MeteorActor();
		// The horizontal nudge is -21 on an 8-column board and +21 otherwise. The meteor starts at
		// world.getY() + 756, the top of the 9 visible rows of 84.
		meteor.setPosition(
				(world.Width == 8 ? -21 : 21)
						+ (world.getX() + col * 84),
				world.getY() + 756f);
		meteor.start();
		// It falls 800 units in 0.8 s, speeding up (pow2In), and clears the column only on
		// arrival.
		meteor.addAction(Actions.sequence(Actions.moveBy(0, -800, .8f,
				Interpolation.pow2In), Actions.run(new Runnable() {

			@Override
			public void run() {
				clearCollectColor();
				int blockCount = 0;
				int coinCount = 0;
				// The whole visible column is wiped, limited both by world.Height and by the 9
				// visible rows.
				for (int y = world.horizon; y < world.Height
						&& y < world.horizon + 9; y++) {
					Tile t = world.tiles[col][y];
					if (t == null || !TileManager.beWipe(t.id))
						continue;
					if (t.isSweeping())
						continue;
					t.status |= 4;
					t.Wipe(world);
					if (t instanceof BlockTile) {
						collectColor[((BlockTile) t).getcolor()]++;
						blockCount++;
					}
					if (t instanceof CoinBlockTile)
						coinCount++;
				}
				meteor.stop();
				meteor.remove();
				if (coinCount > 0)
					agent.updateCoin(coinCount, true);
				agent.touchMeteor(blockCount);
				updateCollectColor();
			}
		})));
		world.addActor(meteor);
		return true;
	}

	/**
	 * Wipes at once every Colorful tile in the visible rows that matches the tapped tile's colour,
	 * the tapped tile included, with no animation.
	 */
	private boolean useNebula(int col, int row) {
		Tile t = world.tiles[col][row + world.horizon];
		if (!(t instanceof ColorReader))
			return false;
		world.pendingPlaySound(6);
		int tcolor = ((ColorReader) (t)).getcolor();
		clearCollectColor();
		int coinCount = 0;
		int blockCount = 0;
		for (int x = 0; x < world.Width; x++)
			for (int y = world.horizon; y < world.horizon + 9
					&& y < world.Height; y++) {
				Tile t1 = world.tiles[x][y];
				if (t1 instanceof Colorful
						&& ((Colorful) t1).getcolor() == tcolor) {
					t1.Wipe(world);
					world.tiles[x][y].status |= 4;
					if (t1 instanceof BlockTile) {
						blockCount++;
						collectColor[((BlockTile) t1).getcolor()]++;
					}
					if (t1 instanceof CoinBlockTile)
						coinCount++;
				}
			}
		if (coinCount > 0)
			agent.updateCoin(coinCount, true);
		agent.touchNebula(blockCount);
		updateCollectColor();
		return true;
	}

	public void Begin() {
		// Refreshes prop slots 0 to 3. Setting begined turns on the status parking in showDialog
		// and hideDialog before the world starts.
		for (int i = 0; i < 4; i++) {
			this.mPropertyGroup.updateProp(i);
		}
		begined = true;
		world.Begin();
	}

	public void Shuffle() {
		// The status from before the shuffle is captured so it can come back after
		// world.Shuffle(). In between, world.status is 8.
		final int save = world.status;
		// clearActions() restarts the banner cleanly if a shuffle starts while the previous one is
		// still running.
		shuffle.clearActions();
		shuffle.setScale(0.5f);
		shuffle.setPosition((getWidth() - shuffle.getWidth()) / 2f,
				(getHeight() - shuffle.getHeight()) / 2f);
		world.status = 8;
		addActor(shuffle);
		// Scale-in 0.5 s, hold 1 s, rise 150 over 0.3 s, so the board reshuffles 1.8 s after the
		// call.
		shuffle.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.5f,
				Interpolation.pow3In), Actions.delay(1), Actions.moveBy(0, 150,
				0.3f), Actions.run(new Runnable() {

			@Override
			public void run() {
				shuffle.remove();
				world.Shuffle();
				world.status = save;
			}
		})));
	}

	/**
	 * bonus is the converted time or move bonus and total the new score. The counter is zeroed
	 * once the popup has risen. The fixed 1.8 s is returned for the caller's scheduling.
	 */
	public float TimeMoveBonus(boolean isStep, final int bonus, final int total) {
		final Image word;
		final Group group = new Group();
		if (isStep) {
			word = Resource.getInstance().getImage(5, "bg_word_move bonus");
		}
		else {
			word = Resource.getInstance().getImage(5, "bg_word_time bonus");
		}
		group.addActor(word);
		final ScoreActor scoreActor = new ScoreActor("+" + bonus, 1);
		group.addActor(scoreActor);
		// The score sits centred under the word image (negative y). The group's origin is set at
		// bottom-centre, so scaling grows it upward.
		scoreActor.setPosition((word.getWidth() - scoreActor.getWidth()) / 2f, -scoreActor.getHeight());
		group.setPosition((getWidth() - word.getWidth()) / 2f,
				(getHeight() - word.getHeight()) / 2f + 300);
		group.setSize(word.getWidth(), word.getHeight() + scoreActor.getHeight());
		group.setOrigin(word.getWidth() / 2f, 0);
		group.setScale(0.5f);
		// The visible sequence lasts 0.4 + 0.2 + 0.6 = 1.2 s. The counter is updated at its end,
		// 0.6 s before the returned 1.8 s runs out.
		group.addAction(Actions.sequence(Actions.scaleTo(1, 1, .4f,
				Interpolation.pow2Out), Actions.delay(.2f), Actions.moveBy(0,
				100, .6f), Actions.run(new Runnable() {

			@Override
			public void run() {
				group.setVisible(false);
				mTargetGroup.updateScore(bonus, total, 0);
				// Only the counter that fed the bonus is zeroed: moves for a move bonus, time for
				// a time bonus.
				if(isStep){
					mTargetGroup.updateStep(0);
				}
				else{
					mTargetGroup.updateTime(0);
				}
			}
		})));
		addActor(group);
		return 1.8f;
	}

	/**
	 * Score already includes the 5000 added in finish(). The banner takes 0.4 + 0.6 + 0.5 = 1.5 s,
	 * and the target bar then shows +5000 and the new total. finish() waits 2.2 s, so its dialog
	 * comes after this.
	 */
	public void TotalClear(final int Score) {
		SingleScreen.getInstance().setMusic(7, true);
		final Image total_clear = Resource.getInstance().getImage(5,
				"btn_100%-Clear!");
		total_clear.setPosition(
				(getWidth() - total_clear.getWidth()) / 2f,
				(getHeight() - total_clear.getHeight()) / 2f);
		total_clear.setOrigin(total_clear.getWidth() / 2f,
				total_clear.getHeight() / 2f);
		total_clear.setScale(0.2f);
		addActor(total_clear);
		total_clear
				.addAction(Actions.sequence(
						Actions.scaleTo(1, 1, .4f, Interpolation.pow2Out),
						Actions.delay(.6f),
						Actions.parallel(Actions.moveBy(0, 400, .5f),
								Actions.scaleTo(.5f, .5f, .5f,
										Interpolation.pow3In)), Actions
								.run(new Runnable() {
									@Override
									public void run() {
										mTargetGroup.updateScore(5000, Score, 0);
										total_clear.remove();
									}
								})));
		world.pendingPlaySound(30);
	}

	@Override
	public void act(float delta) {
		// Play time is flushed every 5 s of stage time. The sum is cast to long, so a flush of 296
		// + 5.02 stores 301, and any fraction is lost each time.
		unsavedPlayTime += delta;
		if (unsavedPlayTime > 5.0f) {
			// Once achievement 1 is set, nothing more is stored; the counter is still reset every
			// 5 s.
			if (GameGlobal.pref.getAchieve(1) == 0) {
				long play_time = (long) (GameGlobal.pref.getTotalPlayTime() + unsavedPlayTime);
				GameGlobal.pref.setTotalPlayTime(play_time);
				// Passing 300 stored seconds grants achievement 1 and shows its popup.
				if (play_time > 300) {
					GameGlobal.pref.setAchieve(1, 1);
					screen.getAchivePopDialog().setId(1);
					showAchievement(screen.getAchivePopDialog());
				}
			}
			unsavedPlayTime = 0.0f;
		}
		super.act(delta);
	}

	public void addMoveAnimation() {
		world.pendingPlaySound(27);
		final Image img = Resource.getInstance().getImage(5, "+-5-Moves");
		img.setPosition((getWidth() - img.getWidth()) / 2f,
				(getHeight() - img.getHeight()) / 2f + 300);
		img.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.6f),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						img.remove();
					}
				})));
		addActor(img);
	}

	public void addTimeAnimation() {
		world.pendingPlaySound(27);
		final Image img = Resource.getInstance().getImage(5, "+-10-Seconds");
		img.setPosition((getWidth() - img.getWidth()) / 2f,
				(getHeight() - img.getHeight()) / 2f + 300);
		img.addAction(Actions.sequence(Actions.moveBy(0, 100, 0.6f),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						img.remove();
					}
				})));
		addActor(img);
	}

	/**
	 * world.status is set to 8 before the dialog shows. Buying or using sets the moves to exactly
	 * 5 rather than adding them, sets status 3 and grants achievement 19 if it is not yet set.
	 * Closing sets status 9.
	 */
	public void checkIfBuyStepToContinue() {
		ContinueGameDialog1 dialog = new ContinueGameDialog1(
				new ContinueGameCallback() {
					@Override
					public void onBuy() {
						agent.nStep = 5;
						mTargetGroup.updateChip(agent.nStep);
						world.status = 3;
						Resource.getInstance().playSound(27);
						addMoveAnimation();
						if(GameGlobal.pref.getAchieve(19) == 0){
							GameGlobal.pref.setAchieve(19, 1);
						}
					}

					@Override
					public void onClose() {
						world.status = 9;
					}

					@Override
					public void onUse() {
						agent.nStep = 5;
						mTargetGroup.updateChip(agent.nStep);
						world.status = 3;
						Resource.getInstance().playSound(27);
						addMoveAnimation();
						if(GameGlobal.pref.getAchieve(19) == 0){
							GameGlobal.pref.setAchieve(19, 1);
						}
					}

				}, true);
		world.status = 8;
		showDialog(dialog);
	}

	/**
	 * Works like the move version, but buying or using adds 10 seconds to whatever time is left.
	 * Closing sets status 7 and ends the level through finish(), passing the main goal's state and
	 * true for the second goal.
	 */
	public void checkIfBuyTimeToContinue() {
		ContinueGameDialog1 dialog = new ContinueGameDialog1(
				new ContinueGameCallback() {
					@Override
					public void onBuy() {
						agent.nTime += 10;
						mTargetGroup.updateChip(agent.nTime);
						world.status = 3;
						Resource.getInstance().playSound(27);
						addTimeAnimation();
						if(GameGlobal.pref.getAchieve(19) == 0){
							GameGlobal.pref.setAchieve(19, 1);
						}
					}

					@Override
					public void onClose() {
						world.status = 7;
						finish(agent.goalMainFinish(), true);
					}

					@Override
					public void onUse() {
						agent.nTime += 10;
						mTargetGroup.updateTime(agent.nTime);
						world.status = 3;
						Resource.getInstance().playSound(27);
						addTimeAnimation();
						if(GameGlobal.pref.getAchieve(19) == 0){
							GameGlobal.pref.setAchieve(19, 1);
						}
					}

				}, false);
		world.status = 8;
		showDialog(dialog);
	}

	@Override
	public void dispose() {
		// The world is disposed before the stage itself.
		world.dispose();
		super.dispose();
	}

	public void exitGame() {
		// After the level-select assets load, the background is changed, special offer 20 is
		// checked and the level-select stage replaces this one.
		screen.loading(new Game2LevelSelectLoader() {
			@Override
			public void AfterLoad() {
				changeBackground();
				screen.checkSpecialOffer(20);
				screen.setStage(screen.getLevelSelectStage());
			}
		});
	}

	public void finish(final boolean main, final boolean sec) {
		// The first-game preference goes from 3 to 1 only if the player actually made a move or
		// used a prop.
		if(operatored && GameGlobal.pref.getFirstGame() == 3) {
			GameGlobal.pref.setFirstGame(1);
		}
		// On a total clear, 5000 is added to the agent's score and the 100%-Clear banner plays.
		// The finish dialog follows after 2.2 s, and the early return skips the mode-0 check.
		if (agent.flagTotaclClear) {
			agent.Score += 5000;
			TotalClear(agent.Score);
			addAction(Actions.delay(2.2f, Actions.run(new Runnable() {

				@Override
				public void run() {
					showFinishDialog(main, sec);
				}
			})));
			return;
		}
		// In mode 0, a failed level with no continue available gets the lost-too-many-stardusts
		// reason for Major 3 and the lost-too-many-blocks one otherwise. All other cases go through
		// showFinishDialog.
		if (info.Mode == 0 && (!main || !sec) && !agent.canContinueGame()) {
			failDialog.setReason(info.Major == 3 ? FailDialog.INGOING_LOST_TOOMANY_DIAMONDS
					: FailDialog.INGONING_LOST_TOOMANY_BLOCKS);
			failDialog.gameFailDialog.setStatus(main, sec);
			showDialog(failDialog);
			AtEveryFiveActivity.call();
		} else {
			showFinishDialog(main, sec);
		}
	}

	public TargetAgent getAgent() {
		return agent;
	}

	/**
	 * Left edge, in stage coordinates, of a column; row is not used. For column 3 that is
	 * world.getX() + 252. getTileY works the same way for rows.
	 */
	public float getTileX(int col, int row) {
		return world.getX() + col * 84;
	}

	public float getTileY(int col, int row) {
		return world.getY() + row * 84;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public boolean handle(Event ev) {

		// The back key goes to this stage's own handler when no dialog is open. Otherwise it goes
		// to the top dialog, and only if that dialog implements BackKeyProcessor. The event is
		// then still checked against the types below.
		if (backKeyPressed(ev)) {
			if (top == 0) {
				handleBackKey();
			} else {
				Dialog dialog = dialogStack[top - 1];
				if (dialog instanceof BackKeyProcessor) {
					((BackKeyProcessor) dialog).handleBackKey();
				}
			}
		}
		if (ev instanceof ButtonEvent) {
			Actor target = ev.getTarget();
			// A click taken by the target bar returns false. A click taken by the prop bar returns
			// true, so the event counts as handled.
			if (mTargetGroup.onClick(target)) {
				return false;
			}
			if (mPropertyGroup.onClick(target)) {
				return true;
			}
		} else if (ev instanceof PlayEvent) {
			// For level ids ending in 1 (1, 11, 21 …), a play event loads the cut scene; any other
			// level restarts in place through init().
			if (Var.levelId % 10 == 1) {
				screen.loading(new CutSceneLoader());
			} else {
				init();
			}
		} else if (ev instanceof ExitEvent) {
			handleBackKey();
		} else if (ev instanceof CloseEvent) {
			exitGame();
		}
		return false;
	}

	@Override
	public void hideDialog(Dialog dialog) {
		super.hideDialog(dialog);
		// Status comes back only when the stack is empty and the level has begun. saveWorldStatus
		// then goes back to -1, so the next dialog parks the status again.
		if (begined && top == 0 && saveWorldStatus != -1) {
			world.status = saveWorldStatus;
			saveWorldStatus = -1;
		}
	}

	public void init() {
		// Every open dialog is hidden, so a restart begins with no dialogs on screen.
		if (top > 0) {
			for (int i = 0; i < top; i++) {
				dialogStack[i].hide();
			}
		}
		begined = false;
		saveWorldStatus = -1;
		operatored = false;
		this.mPropertyGroup.setup();
		// The last round's wiped blocks and stardust are added to the stored totals, with
		// achievements 11 and 12 checked. This must happen before agent.init(), which runs after
		// it.
		if (agent.wipeBlocks != 0) {
			int total = GameGlobal.pref.getBlocks() + agent.wipeBlocks;
			GameGlobal.pref.setBlocks(total);
			if (AchievementHelper.check(11, total)) {
				screen.getAchivePopDialog().setId(11);
				showAchievement(screen.getAchivePopDialog());
			}
		}
		if (agent.nStardust != 0) {
			int total = GameGlobal.pref.getStardusts() + agent.nStardust;
			GameGlobal.pref.setStardusts(total);
			if (AchievementHelper.check(12, total)) {
				screen.getAchivePopDialog().setId(12);
				showAchievement(screen.getAchivePopDialog());
			}
		}
		agent.init();
		info = Var.levels[Var.levelId];
		// Minor 1 plays music 6 whatever Major is. Otherwise Major 1 to 4 picks music 2 to 5, and
		// any other Major keeps the current music.
		if (info.Minor == 1) {
			SingleScreen.getInstance().setMusic(6, true);
		} else {
			switch (info.Major) {
			case 1:
				SingleScreen.getInstance().setMusic(2, true);
				break;
			case 2:
				SingleScreen.getInstance().setMusic(3, true);
				break;
			case 3:
				SingleScreen.getInstance().setMusic(4, true);
				break;
			case 4:
				SingleScreen.getInstance().setMusic(5, true);
				break;
			}
		}
		this.mTargetGroup.setup(info);
		world.setup(loader.load(GameGlobal.levelFileChooser.choose(Var.levelId)), agent);
		// The world is removed before it is added, so repeated init() calls never attach it twice.
		// toBack() keeps the target and prop bars drawn above it.
		world.remove();
		addActor(world);
		// Centred across the width, and vertically over the 756-unit height of 9 rows of 84.
		world.setPosition((getWidth() - world.getWidth()) / 2f,
				(getHeight() - 756f) / 2f);
		world.toBack();
	}

	public boolean readyToPlay() {
		return world.status != 6
				&& getTopDialog() != targetDialog;
	}

	@Override
	public void resize(float width, float height) {
		// Both sizes come from getHeight(), not from the parameters. For a stage 1280 high, the
		// target bar sits at y = 80 and the pause button at (681, 1183).
		float y = getHeight() - 1200f;
		this.mTargetGroup.setY(y);
		this.screen.getPauseDialog().setPosition(681,
				y + 1103f);
	}

	@Override
	public void showDialog(Dialog dialog) {
		super.showDialog(dialog);
		// The rate dialog goes through this same override, so it also stacks on top and parks the
		// status.
		if (dialog instanceof GameSuccessDialog && Var.levelId == 6 && !GameGlobal.pref.isRated()) {
			showDialog(new RateDialog());
		}
		// Only the first dialog of a stack parks world.status, because a value other than -1 is
		// never overwritten. Every dialog sets the status to 8.
		if (begined && top != 0) {
			if (saveWorldStatus == -1) {
				saveWorldStatus = world.status;
			}
			world.status = 8;
		}
	}

	public void showTarget() {
		Resource.getInstance().playSound(23);
		// The world starts only after the target dialog completes, with a tutorial first when
		// checkTutorial() shows one.
		targetDialog.setCallback(new PopCallback() {

			@Override
			public void onComplete(boolean picked) {
				if (!checkTutorial()) {
					Begin();
				}
			}
		});
		showDialog(targetDialog);
	}

	public void showUsePropertyDialog() {
		showDialog(new ContinueGameDialog(new ContinueGameCallback() {
			@Override
			public void onBuy() {
			}

			@Override
			public void onClose() {
			}

			@Override
			public void onUse() {
				// A lottery value of 5 means the continue offer is 5 extra moves; any other value
				// gives 10 extra seconds. The same test picks the dialog's mode.
				if (Var.lottery == 5) {
					agent.nStep += 5;
					mTargetGroup.updateStep(agent.nStep);
					addMoveAnimation();
					world.status = 3;
				} else {
					agent.nTime += 10;
					mTargetGroup.updateTime(agent.nTime);
					addTimeAnimation();
					world.status = 3;
				}
				Resource.getInstance().playSound(27);
			}
		}, Var.lottery == 5));
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// While a dialog other than the achievement notifier has focus, only pointer 0 reaches the
		// stage's actors, and the board is never touched.
		if (getKeyboardFocus() instanceof Dialog
				&& !(getKeyboardFocus() instanceof AchievementNotifier)) {
			return pointer == 0 ? super.touchDown(screenX, screenY, pointer,
					button) : false;
		}
		if (super.touchDown(screenX, screenY, pointer, button)) {
			return true;
		}
		// Any brush still running is ended before the new touch. The exception is the level 41
		// tutorial, which controls brushing itself.
		if (tutorialDialog == null || Var.levelId != 41) {
			agent.stopBrush();
		}
		screenToStageCoordinates(stageCoords.set(screenX, screenY));
		lastX = stageCoords.x;
		lastY = stageCoords.y;
		return touchWorld(lastX, lastY);

	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (agent.isBrushing()) {
			screenToStageCoordinates(stageCoords.set(screenX, screenY));
			// In the level 41 tutorial, brushing counts only inside row 2 at columns 2 to 6. When
			// the brush ends there, the tutorial moves to its next step.
			if (tutorialDialog != null && Var.levelId == 41) {
				int col = (int) ((stageCoords.x - world.getX()) / 84f);
				int row = (int) ((stageCoords.y - world.getY()) / 84f);
				if (row == 2 && col >= 2 && col <= 6) {
					agent.brushTile(stageCoords.x, stageCoords.y);
					if (!agent.isBrushing()) {
						tutorialDialog.nextTutorial();
					}
				}
			} else {
				agent.brushTile(stageCoords.x, stageCoords.y);
			}
		} else if (tutorialDialog != null && Var.levelId == 41) {
			badCodeForTurtotrial41(screenX, screenY, false);
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// In the level 41 tutorial, release goes to the tutorial helper, which ends the brush only
		// once more than one tile has been brushed. Otherwise any brush ends on release.
		if (tutorialDialog != null && Var.levelId == 41) {
			badCodeForTurtotrial41(screenX, screenY, true);
			return super.touchUp(screenX, screenY, pointer, button);
		}
		agent.stopBrush();
		return super.touchUp(screenX, screenY, pointer, button);
	}

	public boolean touchWorld(float x, float y) {
		// The board spans the world's width and 756 units of height. A touch outside it deselects
		// the prop and stops the brush.
		if ((x < world.getX()) || (x > world.getX() + world.getWidth())
				|| (y < world.getY())
				|| (y > world.getY() + 756f)) {
			mPropertyGroup.unUseProp();
			agent.stopBrush();
			return false;
		}
		if (agent.isStillGaming()) {
			lastX = stageCoords.x;
			lastY = stageCoords.y;
			// For example, x = world.getX() + 200 and y = world.getY() + 90 give column 2 and row
			// 1.
			int col = (int) ((x - world.getX()) / 84f);
			int row = (int) ((y - world.getY()) / 84f);
			if (Var.prop != 0) {
				return useProp(col, row, Var.prop);
			} else {
				// A plain tap counts as a step only when World accepts it.
				if (world.onTouchDown(col, row)) {
					agent.updateStep();
					if (world.status != 10) {
						if (!operatored) {
							operatored = true;
						}
					}
					return true;
				}
			}
		}
		return false;
	}

	public void updateCoin(int Coin) {
		final CoinAnimation coinAnimation = new CoinAnimation("+" + Coin);
		// Moves lastX left so the popup's right edge stays on the stage. The popup joins the stage
		// after 0.8 s and rises 100 over 0.6 s; sound 10 is queued at once.
		if (lastX + coinAnimation.getWidth() > getWidth()) {
			lastX = getWidth() - coinAnimation.getWidth();
		}
		coinAnimation.setPosition(lastX, lastY);
		coinAnimation.addAction(Actions.sequence(
				Actions.moveBy(0, 100, 0.6f), Actions.run(new Runnable() {

					@Override
					public void run() {
						coinAnimation.remove();
					}
				})));
		addAction(Actions.delay(0.8f, Actions.run(new Runnable() {

			@Override
			public void run() {
				addActor(coinAnimation);
			}
		})));
		world.pendingPlaySound(10);
	}

	public void updateScore(final int adder, int score, final int bonus) {
		mTargetGroup.updateScore(adder, score, bonus);
		scoreBonusAnimation(lastX, lastY, adder, false);
		if (bonus > 0) {
			addAction(Actions.delay(.3f, Actions.run(new Runnable() {

				@Override
				public void run() {
					// Runs 0.3 s later, so it uses lastX and lastY as they are then, which a newer
					// touch may have moved.
					scoreBonusAnimation(lastX, lastY, bonus, true);
				}
			})));
		}
	}

	protected boolean useProp(int col, int row, int prop) {
		// Prop 10 is the brush. It only starts a brush at the touched cell, and flag stays false
		// for it.
		boolean flag, canBrush = false;
		switch (prop) {
		case 10:
			flag = false;
			canBrush = agent.startBrush(col, row + world.horizon);
			break;
		case 1:
			flag = useMeteorProp(col, row);
			break;
		case 7:
			flag = useLightWave(col, row);
			break;
		case 2:
			flag = useHammer(col, row);
			break;
		case 3:
			flag = useNebula(col, row);
			break;
		case 4:
			flag = useBomb(col, row);
			break;
		case 11:
			flag = useCross(col, row);
			break;
		case 12:
			flag = useColorFlip(col, row);
			break;
		case 13:
			flag = useColorBomb(col, row);
			break;
		case 6:
			flag = useClamp(col, row);
			break;
		case 9:
			flag = useMagicKey(col, row);
			break;
		default:
			flag = false;
			break;
		}
		if (flag || canBrush) {
			if (world.status != 10) {
				if (!operatored) {
					operatored = true;
				}
			}
			// A prop that acted is used up, counts as a step and is deselected. A started brush
			// keeps its prop selected here.
			if (!canBrush) {
				if (flag) {
					mPropertyGroup.useProp();
					agent.updateStep();
				}
				mPropertyGroup.unUseProp();
			}
			if(flag)
				Flurry.logUseBooster(prop);
		} else {
			// If no prop acted, the prop is deselected and the forbidden feedback plays at the
			// cell. The return is flag, so starting a brush gives false to touchWorld.
			mPropertyGroup.unUseProp();
			world.playForbidden(col, row);
		}
		return flag;
	}
}
