package com.pet.rescue.legend.tapfrenzy;

import com.pet.rescue.legend.tapfrenzy.stages.GameStage;
import com.pet.rescue.legend.tapfrenzy.tile.BlockTile;
import com.pet.rescue.legend.tapfrenzy.tile.Colorful;
import com.pet.rescue.legend.tapfrenzy.tile.Tile;
import com.pet.rescue.legend.tapfrenzy.vars.Var;

import java.util.Arrays;

/**
 * The level's counters and goals: moves, seconds, score, tallies, and the decision of how the
 * level ends (GameStage.finish), or that it needs more moves/time or a shuffle. Also the brush.
 */
public class TargetAgent {
	GameStage stage;
	World world;
	LevelInfo info;
	public int Score, nStep, nTime, wipeBlocks, nStardust;
	public boolean flagStepBonus, flagTimeBonus, flagTotaclClear;
	/** blocks on the board at the start; blocks wiped per colour (Major 4 needs info.Color[c-1] of colour c) */
	int blocks;
	final int[] colors = new int[7];
	float clock;
	boolean brushing;
	int brushed, brushColor, bx, by;

	public TargetAgent(GameStage stage) {
		this.stage = stage;
	}

	public void init() {
		info = Var.levels[Var.levelId];
		Score = wipeBlocks = nStardust = brushed = 0;
		nStep = info.Step;
		nTime = info.Time;
		clock = 0;
		brushing = flagStepBonus = flagTimeBonus = flagTotaclClear = false;
		Arrays.fill(colors, 0);
	}

	/** World.setup built the board: count what the goals need and show the goal banner. */
	void start(World world) {
		this.world = world;
		blocks = 0;
		for (Tile[] col : world.tiles)
			for (Tile t : col)
				if (t instanceof BlockTile)
					blocks++;
		refresh();
		stage.showTarget();
	}

	public int getScore() {
		return Score;
	}

	public void updateStep() {
		if (info.Minor == 2)
			stage.mTargetGroup.updateChip(--nStep);
	}

	public void updateCoin(int n, boolean show) {
		GameGlobal.pref.setCoins(GameGlobal.pref.getCoins() + n);
		if (show)
			stage.updateCoin(n);
	}

	public void updateColor(int color, int n) {
		colors[color] += n;
	}

	/** A tap popped n blocks, coins of them coin blocks. */
	void pop(int n, int coins) {
		score(n);
		if (coins > 0)
			updateCoin(coins, true);
	}

	void score(int n) {
		if (n > 0) {
			Score += n * n * 10;
			stage.updateScore(n * n * 10, Score, 0);
		}
	}

	public void touchBomb(int n) {
		score(n);
	}

	public void touchCross(int n) {
		score(n);
	}

	public void touchLightWave(int n) {
		score(n);
	}

	public void touchMeteor(int n) {
		score(n);
	}

	public void touchNebula(int n) {
		score(n);
	}

	public void touchHammer() {
		score(1);
	}

	public void touchMagicKey(int count) {
		score(count);
	}

	public boolean goalMainFinish() {
		switch (info.Major) {
		case 1:
			return Score >= info.Score;
		case 2:
			return wipeBlocks * 100 >= info.Clear * blocks;
		case 3:
			return nStardust >= info.Stardust;
		case 4:
			return left() == 0;
		}
		return false;
	}

	int left() {
		int left = 0;
		for (int c = 1; c <= info.Color.length && c <= 6; c++)
			left += Math.max(0, info.Color[c - 1] - colors[c]);
		return left;
	}

	boolean goalSecFinish() {
		return info.Minor != 3 || Score >= info.Score;
	}

	/** False once the board can give no move at all, even shuffled. */
	public boolean canContinueGame() {
		return world.canShuffle();
	}

	public boolean isStillGaming() {
		return world.status == 3 || world.status == 10;
	}

	/** Goal progress for the goal bar. */
	void refresh() {
		String s = "Goal: " + info.Score;
		if (info.Major == 2)
			s = "Clear: " + wipeBlocks * 100 / Math.max(1, blocks) + "/" + info.Clear + "%";
		else if (info.Major == 3)
			s = "Birds: " + nStardust + "/" + info.Stardust;
		else if (info.Major == 4) {
			s = "Left: " + left();
		}
		stage.mTargetGroup.updateTarget(s);
	}

	/** Every frame from World.act: the clock, and once the board is settled, the decisions. */
	void update(float delta) {
		if (world.status == 9)
			end(goalMainFinish(), goalSecFinish());
		if (world.status != 3)
			return;
		if (info.Minor == 1 && nTime > 0 && (clock += delta) >= 1) {
			clock -= 1;
			stage.mTargetGroup.updateChip(--nTime);
		}
		if (world.busy || brushing)
			return;
		boolean main = goalMainFinish(), sec = goalSecFinish();
		flagTotaclClear = world.isEmpty();
		if (main && sec || flagTotaclClear)
			end(main, sec);
		else if (info.Minor == 2 && nStep <= 0)
			stage.checkIfBuyStepToContinue();
		else if (info.Minor == 1 && nTime <= 0)
			stage.checkIfBuyTimeToContinue();
		else if (!world.hasMove()) {
			if (world.canShuffle())
				stage.Shuffle();
			else
				end(main, sec);
		}
	}

	void end(boolean main, boolean sec) {
		world.status = 7;
		stage.finish(main, sec);
	}

	public boolean startBrush(int col, int row) {
		if (!world.inScreen(col, row) || !(world.tiles[col][row] instanceof Colorful))
			return false;
		brushColor = ((Colorful) world.tiles[col][row]).getcolor();
		bx = col;
		by = row;
		brushed = 0;
		return brushing = true;
	}

	/** Paints the colourful tile the drag reached next to the last one; stops after 5. */
	public void brushTile(float x, float y) {
		int col = (int) Math.floor((x - world.getX()) / 84f), row = (int) Math.floor((y - world.getY()) / 84f)
				+ world.horizon;
		if (!brushing || Math.abs(col - bx) + Math.abs(row - by) != 1 || !world.inScreen(col, row)
				|| !(world.tiles[col][row] instanceof Colorful))
			return;
		bx = col;
		by = row;
		Colorful t = (Colorful) world.tiles[col][row];
		if (t.getcolor() != brushColor) {
			t.setcolor(brushColor);
			if (++brushed >= 5)
				stopBrush();
		}
	}

	public boolean isBrushing() {
		return brushing;
	}

	public int getBrushedCount() {
		return brushed;
	}

	/** Ends a stroke: a stroke that painted costs the brush and a move; the brush is deselected. */
	public void stopBrush() {
		if (!brushing)
			return;
		brushing = false;
		if (brushed > 0) {
			stage.mPropertyGroup.useProp();
			updateStep();
		}
		stage.mPropertyGroup.unUseProp();
	}
}
