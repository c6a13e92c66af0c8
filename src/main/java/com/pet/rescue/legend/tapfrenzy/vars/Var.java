/*
 * Holds static game data and the current play choice, shared by every stage through static fields.
 * The static block runs once, when the class is first used, and fills the level table for ids
 * 1..160, the props table for ids 1..19, a sparse achievement table and the tutorial map. Slot 0
 * of each array stays null, so ids index the arrays directly. levelId, prop, lottery and slot are
 * plain mutable statics; LevelSelectStage writes levelId before a level is loaded, and later
 * readers rely on it being set first. tutorial and propTutorial are the only writers of the
 * tutorial map, which is keyed by level id.
 */
package com.pet.rescue.legend.tapfrenzy.vars;

import java.util.HashMap;

import com.pet.rescue.legend.tapfrenzy.AchieveInfo;
import com.pet.rescue.legend.tapfrenzy.LevelInfo;
import com.pet.rescue.legend.tapfrenzy.PropInfo;
import com.pet.rescue.legend.tapfrenzy.TutorialsInfo;
import com.pet.rescue.legend.tapfrenzy.tutorial.BlockMaskItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.BlockTouchableItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.BrushItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.ChangeMaskItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.LastStepItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.LotteryCloseItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.LotteryMaskItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.LotteryPopOutItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.LotterySelectItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.MutateMaskItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.PropMaskItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.StepPopOutItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.TimePopOutItem;
import com.pet.rescue.legend.tapfrenzy.tutorial.TutorialItem;

/**
 * Game data: the level table, props, achievements and tutorials, and the level and prop
 * being played.
 */
public class Var {
	/** Level being played or chosen, 1..160. */
	public static int levelId = 1;
	/** Prop selected or being bought; 0 none. */
	public static int prop = 0;
	/** Prop won for the lottery slot; 0 or -1 empty. */
	public static int lottery = -1;
	/** Selected skill-bar slot: -1 none, 0..2 fixed slots, 3 lottery slot. */
	public static int slot = -1;

	/** Background (background/bgK.pack) of each group of ten levels. */
	public static final int[] kBuildingLevelSequnce = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3, 4 };

	/**
	 * Indexed by level id 1..160. Every building of ten levels uses the same order of goals: 1
	 * score by moves, 2 clear by moves, 3 birds by moves, 4 colours by moves, 5 score by moves, 6
	 * clear with no limit, 7 birds with a score, 8 colours in seconds, 9 clear with a score, 10
	 * score in seconds.
	 */
	public static final LevelInfo[] levels = new LevelInfo[161];
	/**
	 * Indexed by prop id 1..19: ids 1..3 are NORMAL, 4..13 LOTTERY and 14..19 WITCH; Var.prop and
	 * getBoosterNameById use the same ids.
	 */
	public static final PropInfo[] props = new PropInfo[20];
	/**
	 * Indexed by achievement id, which matches each entry's first argument; slot 0 and ids 2, 9,
	 * 18, 22 and 24 stay null.
	 */
	public static final AchieveInfo[] achieves = new AchieveInfo[25];
	/**
	 * Maps a level id to its tutorial steps; a level without a key has no tutorial.
	 */
	public static final HashMap<Integer, TutorialsInfo> tutorials = new HashMap<Integer, TutorialsInfo>();

	static {
		// (Major, Minor, Target, amount, Mode, Time, colours on the board, Property, star1, star2, star3[, to clear of colour 1..6])
		// Major 1 score, 2 clear %, 3 pet birds, 4 colours; Minor 0 none, 1 seconds, 2 moves, 3 score.
		levels[1] = new LevelInfo(1, 2, 1000, 20, 1, 0, 4, 0, 1000, 1500, 2000);
		// Major 2 with target 50 asks for 50% of the board cleared within 20 moves; its stars
		// (250, 500, 750) are set on their own scale, not from the target.
		levels[2] = new LevelInfo(2, 2, 50, 20, 1, 0, 4, 0, 250, 500, 750);
		// Major 3: rescue 2 pet birds in 20 moves; the bird count is 2 through level 30, 3 through
		// 60, 4 through 90, 5 through 120 and 6 after that.
		levels[3] = new LevelInfo(3, 2, 2, 20, 1, 0, 4, 0, 250, 500, 750);
		// Colour goal: the six trailing values ask for 12 of colour 1 and 12 of colour 3, which
		// add up to the target of 24.
		levels[4] = new LevelInfo(4, 2, 24, 20, 1, 0, 4, 0, 300, 600, 900, 12, 0, 12, 0, 0, 0);
		// On score levels star1 equals the target, and star2 and star3 are 1.5x and 2x the target:
		// 1100, 1650, 2200.
		levels[5] = new LevelInfo(1, 2, 1100, 20, 1, 0, 4, 0, 1100, 1650, 2200);
		// Minor 0 with amount 0 and mode 0: clear 51% with no move or time limit.
		levels[6] = new LevelInfo(2, 0, 51, 0, 0, 0, 4, 0, 300, 600, 900);
		// Minor 3: the amount 650 is a score to reach alongside the birds and equals star1; stars
		// here run 1x, 2x, 3x (650, 1300, 1950).
		levels[7] = new LevelInfo(3, 3, 2, 650, 0, 0, 4, 0, 650, 1300, 1950);
		// Minor 1: amount and Time are both 90, so 12 of colour 1 and 12 of colour 4 are due
		// within 90 seconds. The seconds drop by 5 per building, from 90 to 65, and stay at 60
		// from level 61.
		levels[8] = new LevelInfo(4, 1, 24, 90, 1, 90, 4, 0, 350, 700, 1050, 12, 0, 12, 0, 0, 0);
		levels[9] = new LevelInfo(2, 3, 52, 700, 0, 0, 4, 0, 700, 1400, 2100);
		// Level 10 ends building one: score 1300 within 90 seconds.
		levels[10] = new LevelInfo(1, 1, 1300, 90, 1, 90, 4, 0, 1300, 1950, 2600);
		// From level 11 the board has 5 colours instead of 4. The moves of each building's first
		// level rise by one per building, from 20 at level 1 to 30 at level 101, and stay at 30
		// after that.
		levels[11] = new LevelInfo(1, 2, 1300, 21, 1, 0, 5, 0, 1300, 1950, 2600);
		levels[12] = new LevelInfo(2, 2, 53, 21, 1, 0, 5, 0, 400, 800, 1200);
		levels[13] = new LevelInfo(3, 2, 2, 21, 1, 0, 5, 0, 400, 800, 1200);
		// Colours 2 and 5, 13 each, make the target 26.
		levels[14] = new LevelInfo(4, 2, 26, 21, 1, 0, 5, 0, 400, 800, 1200, 0, 13, 0, 0, 13, 0);
		levels[15] = new LevelInfo(1, 2, 1500, 21, 1, 0, 5, 0, 1500, 2250, 3000);
		levels[16] = new LevelInfo(2, 0, 54, 0, 0, 0, 5, 0, 450, 900, 1350);
		levels[17] = new LevelInfo(3, 3, 2, 900, 0, 0, 5, 0, 900, 1800, 2700);
		levels[18] = new LevelInfo(4, 1, 26, 85, 1, 85, 5, 0, 450, 900, 1350, 13, 0, 0, 13, 0, 0);
		levels[19] = new LevelInfo(2, 3, 54, 950, 0, 0, 5, 0, 950, 1900, 2850);
		levels[20] = new LevelInfo(1, 1, 1700, 85, 1, 85, 5, 0, 1700, 2550, 3400);
		levels[21] = new LevelInfo(1, 2, 1700, 22, 1, 0, 5, 0, 1700, 2550, 3400);
		levels[22] = new LevelInfo(2, 2, 55, 22, 1, 0, 5, 0, 500, 1000, 1500);
		levels[23] = new LevelInfo(3, 2, 2, 22, 1, 0, 5, 0, 500, 1000, 1500);
		levels[24] = new LevelInfo(4, 2, 28, 22, 1, 0, 5, 0, 550, 1100, 1650, 0, 14, 0, 0, 14, 0);
		levels[25] = new LevelInfo(1, 2, 1800, 22, 1, 0, 5, 0, 1800, 2700, 3600);
		levels[26] = new LevelInfo(2, 0, 56, 0, 0, 0, 5, 0, 550, 1100, 1650);
		levels[27] = new LevelInfo(3, 3, 2, 1150, 0, 0, 5, 0, 1150, 2300, 3450);
		levels[28] = new LevelInfo(4, 1, 28, 80, 1, 80, 5, 0, 600, 1200, 1800, 14, 0, 0, 14, 0, 0);
		levels[29] = new LevelInfo(2, 3, 57, 1200, 0, 0, 5, 0, 1200, 2400, 3600);
		levels[30] = new LevelInfo(1, 1, 2000, 80, 1, 80, 5, 0, 2000, 3000, 4000);
		levels[31] = new LevelInfo(1, 2, 2000, 23, 1, 0, 5, 0, 2000, 3000, 4000);
		levels[32] = new LevelInfo(2, 2, 58, 23, 1, 0, 5, 0, 650, 1300, 1950);
		levels[33] = new LevelInfo(3, 2, 3, 23, 1, 0, 5, 0, 650, 1300, 1950);
		levels[34] = new LevelInfo(4, 2, 30, 23, 1, 0, 5, 0, 650, 1300, 1950, 0, 15, 0, 0, 15, 0);
		levels[35] = new LevelInfo(1, 2, 2200, 23, 1, 0, 5, 0, 2200, 3300, 4400);
		levels[36] = new LevelInfo(2, 0, 59, 0, 0, 0, 5, 0, 700, 1400, 2100);
		levels[37] = new LevelInfo(3, 3, 3, 1400, 0, 0, 5, 0, 1400, 2800, 4200);
		levels[38] = new LevelInfo(4, 1, 30, 75, 1, 75, 5, 0, 700, 1400, 2100, 15, 0, 0, 15, 0, 0);
		levels[39] = new LevelInfo(2, 3, 59, 1450, 0, 0, 5, 0, 1450, 2900, 4350);
		levels[40] = new LevelInfo(1, 1, 2400, 75, 1, 75, 5, 0, 2400, 3600, 4800);
		levels[41] = new LevelInfo(1, 2, 2400, 24, 1, 0, 5, 0, 2400, 3600, 4800);
		levels[42] = new LevelInfo(2, 2, 60, 24, 1, 0, 5, 0, 750, 1500, 2250);
		levels[43] = new LevelInfo(3, 2, 3, 24, 1, 0, 5, 0, 750, 1500, 2250);
		levels[44] = new LevelInfo(4, 2, 32, 24, 1, 0, 5, 0, 800, 1600, 2400, 0, 16, 0, 0, 16, 0);
		levels[45] = new LevelInfo(1, 2, 2500, 24, 1, 0, 5, 0, 2500, 3750, 5000);
		levels[46] = new LevelInfo(2, 0, 61, 0, 0, 0, 5, 0, 800, 1600, 2400);
		levels[47] = new LevelInfo(3, 3, 3, 1650, 0, 0, 5, 0, 1650, 3300, 4950);
		levels[48] = new LevelInfo(4, 1, 32, 70, 1, 70, 5, 0, 850, 1700, 2550, 16, 0, 0, 16, 0, 0);
		levels[49] = new LevelInfo(2, 3, 62, 1700, 0, 0, 5, 0, 1700, 3400, 5100);
		levels[50] = new LevelInfo(1, 1, 2700, 70, 1, 70, 5, 0, 2700, 4050, 5400);
		levels[51] = new LevelInfo(1, 2, 2700, 25, 1, 0, 5, 0, 2700, 4050, 5400);
		levels[52] = new LevelInfo(2, 2, 63, 25, 1, 0, 5, 0, 900, 1800, 2700);
		levels[53] = new LevelInfo(3, 2, 3, 25, 1, 0, 5, 0, 900, 1800, 2700);
		levels[54] = new LevelInfo(4, 2, 34, 25, 1, 0, 5, 0, 900, 1800, 2700, 0, 17, 0, 0, 17, 0);
		levels[55] = new LevelInfo(1, 2, 2900, 25, 1, 0, 5, 0, 2900, 4350, 5800);
		levels[56] = new LevelInfo(2, 0, 64, 0, 0, 0, 5, 0, 950, 1900, 2850);
		levels[57] = new LevelInfo(3, 3, 3, 1900, 0, 0, 5, 0, 1900, 3800, 5700);
		levels[58] = new LevelInfo(4, 1, 34, 65, 1, 65, 5, 0, 950, 1900, 2850, 17, 0, 0, 17, 0, 0);
		levels[59] = new LevelInfo(2, 3, 64, 1950, 0, 0, 5, 0, 1950, 3900, 5850);
		levels[60] = new LevelInfo(1, 1, 3100, 65, 1, 65, 5, 0, 3100, 4650, 6200);
		// Level 61 raises the board to 6 colours, which holds through level 160.
		levels[61] = new LevelInfo(1, 2, 3100, 26, 1, 0, 6, 0, 3100, 4650, 6200);
		levels[62] = new LevelInfo(2, 2, 65, 26, 1, 0, 6, 0, 1000, 2000, 3000);
		levels[63] = new LevelInfo(3, 2, 4, 26, 1, 0, 6, 0, 1000, 2000, 3000);
		// From level 64 the colour goals take three colours: 18 each of colours 1, 3 and 5 make
		// 54.
		levels[64] = new LevelInfo(4, 2, 54, 26, 1, 0, 6, 0, 1050, 2100, 3150, 18, 0, 18, 0, 18, 0);
		levels[65] = new LevelInfo(1, 2, 3200, 26, 1, 0, 6, 0, 3200, 4800, 6400);
		levels[66] = new LevelInfo(2, 0, 66, 0, 0, 0, 6, 0, 1050, 2100, 3150);
		levels[67] = new LevelInfo(3, 3, 4, 2150, 0, 0, 6, 0, 2150, 4300, 6450);
		levels[68] = new LevelInfo(4, 1, 54, 60, 1, 60, 6, 0, 1100, 2200, 3300, 18, 0, 18, 0, 18, 0);
		levels[69] = new LevelInfo(2, 3, 67, 2200, 0, 0, 6, 0, 2200, 4400, 6600);
		levels[70] = new LevelInfo(1, 1, 3400, 60, 1, 60, 6, 0, 3400, 5100, 6800);
		levels[71] = new LevelInfo(1, 2, 3400, 27, 1, 0, 6, 0, 3400, 5100, 6800);
		levels[72] = new LevelInfo(2, 2, 68, 27, 1, 0, 6, 0, 1150, 2300, 3450);
		levels[73] = new LevelInfo(3, 2, 4, 27, 1, 0, 6, 0, 1150, 2300, 3450);
		levels[74] = new LevelInfo(4, 2, 57, 27, 1, 0, 6, 0, 1150, 2300, 3450, 19, 0, 19, 0, 19, 0);
		levels[75] = new LevelInfo(1, 2, 3600, 27, 1, 0, 6, 0, 3600, 5400, 7200);
		levels[76] = new LevelInfo(2, 0, 69, 0, 0, 0, 6, 0, 1200, 2400, 3600);
		levels[77] = new LevelInfo(3, 3, 4, 2400, 0, 0, 6, 0, 2400, 4800, 7200);
		levels[78] = new LevelInfo(4, 1, 57, 60, 1, 60, 6, 0, 1200, 2400, 3600, 19, 0, 19, 0, 19, 0);
		levels[79] = new LevelInfo(2, 3, 69, 2450, 0, 0, 6, 0, 2450, 4900, 7350);
		levels[80] = new LevelInfo(1, 1, 3800, 60, 1, 60, 6, 0, 3800, 5700, 7600);
		levels[81] = new LevelInfo(1, 2, 3800, 28, 1, 0, 6, 0, 3800, 5700, 7600);
		levels[82] = new LevelInfo(2, 2, 70, 28, 1, 0, 6, 0, 1250, 2500, 3750);
		levels[83] = new LevelInfo(3, 2, 4, 28, 1, 0, 6, 0, 1250, 2500, 3750);
		levels[84] = new LevelInfo(4, 2, 60, 28, 1, 0, 6, 0, 1300, 2600, 3900, 20, 0, 20, 0, 20, 0);
		levels[85] = new LevelInfo(1, 2, 3900, 28, 1, 0, 6, 0, 3900, 5850, 7800);
		levels[86] = new LevelInfo(2, 0, 71, 0, 0, 0, 6, 0, 1300, 2600, 3900);
		levels[87] = new LevelInfo(3, 3, 4, 2650, 0, 0, 6, 0, 2650, 5300, 7950);
		levels[88] = new LevelInfo(4, 1, 60, 60, 1, 60, 6, 0, 1350, 2700, 4050, 20, 0, 20, 0, 20, 0);
		levels[89] = new LevelInfo(2, 3, 72, 2700, 0, 0, 6, 0, 2700, 5400, 8100);
		levels[90] = new LevelInfo(1, 1, 4100, 60, 1, 60, 6, 0, 4100, 6150, 8200);
		levels[91] = new LevelInfo(1, 2, 4100, 29, 1, 0, 6, 0, 4100, 6150, 8200);
		levels[92] = new LevelInfo(2, 2, 73, 29, 1, 0, 6, 0, 1400, 2800, 4200);
		levels[93] = new LevelInfo(3, 2, 5, 29, 1, 0, 6, 0, 1400, 2800, 4200);
		levels[94] = new LevelInfo(4, 2, 63, 29, 1, 0, 6, 0, 1400, 2800, 4200, 21, 0, 21, 0, 21, 0);
		levels[95] = new LevelInfo(1, 2, 4300, 29, 1, 0, 6, 0, 4300, 6450, 8600);
		levels[96] = new LevelInfo(2, 0, 74, 0, 0, 0, 6, 0, 1450, 2900, 4350);
		levels[97] = new LevelInfo(3, 3, 5, 2900, 0, 0, 6, 0, 2900, 5800, 8700);
		levels[98] = new LevelInfo(4, 1, 63, 60, 1, 60, 6, 0, 1450, 2900, 4350, 21, 0, 21, 0, 21, 0);
		levels[99] = new LevelInfo(2, 3, 74, 2950, 0, 0, 6, 0, 2950, 5900, 8850);
		levels[100] = new LevelInfo(1, 1, 4500, 60, 1, 60, 6, 0, 4500, 6750, 9000);
		levels[101] = new LevelInfo(1, 2, 4500, 30, 1, 0, 6, 0, 4500, 6750, 9000);
		levels[102] = new LevelInfo(2, 2, 75, 30, 1, 0, 6, 0, 1500, 3000, 4500);
		levels[103] = new LevelInfo(3, 2, 5, 30, 1, 0, 6, 0, 1500, 3000, 4500);
		levels[104] = new LevelInfo(4, 2, 66, 30, 1, 0, 6, 0, 1550, 3100, 4650, 22, 0, 22, 0, 22, 0);
		levels[105] = new LevelInfo(1, 2, 4600, 30, 1, 0, 6, 0, 4600, 6900, 9200);
		levels[106] = new LevelInfo(2, 0, 76, 0, 0, 0, 6, 0, 1550, 3100, 4650);
		levels[107] = new LevelInfo(3, 3, 5, 3150, 0, 0, 6, 0, 3150, 6300, 9450);
		levels[108] = new LevelInfo(4, 1, 66, 60, 1, 60, 6, 0, 1600, 3200, 4800, 22, 0, 22, 0, 22, 0);
		levels[109] = new LevelInfo(2, 3, 77, 3200, 0, 0, 6, 0, 3200, 6400, 9600);
		levels[110] = new LevelInfo(1, 1, 4800, 60, 1, 60, 6, 0, 4800, 7200, 9600);
		levels[111] = new LevelInfo(1, 2, 4800, 30, 1, 0, 6, 0, 4800, 7200, 9600);
		levels[112] = new LevelInfo(2, 2, 78, 30, 1, 0, 6, 0, 1650, 3300, 4950);
		levels[113] = new LevelInfo(3, 2, 5, 30, 1, 0, 6, 0, 1650, 3300, 4950);
		levels[114] = new LevelInfo(4, 2, 69, 30, 1, 0, 6, 0, 1650, 3300, 4950, 23, 0, 23, 0, 23, 0);
		levels[115] = new LevelInfo(1, 2, 5000, 30, 1, 0, 6, 0, 5000, 7500, 10000);
		levels[116] = new LevelInfo(2, 0, 79, 0, 0, 0, 6, 0, 1700, 3400, 5100);
		levels[117] = new LevelInfo(3, 3, 5, 3400, 0, 0, 6, 0, 3400, 6800, 10200);
		levels[118] = new LevelInfo(4, 1, 69, 60, 1, 60, 6, 0, 1700, 3400, 5100, 23, 0, 23, 0, 23, 0);
		levels[119] = new LevelInfo(2, 3, 79, 3450, 0, 0, 6, 0, 3450, 6900, 10350);
		levels[120] = new LevelInfo(1, 1, 5200, 60, 1, 60, 6, 0, 5200, 7800, 10400);
		levels[121] = new LevelInfo(1, 2, 5200, 30, 1, 0, 6, 0, 5200, 7800, 10400);
		levels[122] = new LevelInfo(2, 2, 80, 30, 1, 0, 6, 0, 1750, 3500, 5250);
		levels[123] = new LevelInfo(3, 2, 6, 30, 1, 0, 6, 0, 1750, 3500, 5250);
		levels[124] = new LevelInfo(4, 2, 72, 30, 1, 0, 6, 0, 1800, 3600, 5400, 24, 0, 24, 0, 24, 0);
		levels[125] = new LevelInfo(1, 2, 5300, 30, 1, 0, 6, 0, 5300, 7950, 10600);
		levels[126] = new LevelInfo(2, 0, 81, 0, 0, 0, 6, 0, 1800, 3600, 5400);
		levels[127] = new LevelInfo(3, 3, 6, 3650, 0, 0, 6, 0, 3650, 7300, 10950);
		levels[128] = new LevelInfo(4, 1, 72, 60, 1, 60, 6, 0, 1850, 3700, 5550, 24, 0, 24, 0, 24, 0);
		levels[129] = new LevelInfo(2, 3, 82, 3700, 0, 0, 6, 0, 3700, 7400, 11100);
		levels[130] = new LevelInfo(1, 1, 5500, 60, 1, 60, 6, 0, 5500, 8250, 11000);
		levels[131] = new LevelInfo(1, 2, 5500, 30, 1, 0, 6, 0, 5500, 8250, 11000);
		levels[132] = new LevelInfo(2, 2, 83, 30, 1, 0, 6, 0, 1900, 3800, 5700);
		levels[133] = new LevelInfo(3, 2, 6, 30, 1, 0, 6, 0, 1900, 3800, 5700);
		levels[134] = new LevelInfo(4, 2, 75, 30, 1, 0, 6, 0, 1900, 3800, 5700, 25, 0, 25, 0, 25, 0);
		levels[135] = new LevelInfo(1, 2, 5700, 30, 1, 0, 6, 0, 5700, 8550, 11400);
		levels[136] = new LevelInfo(2, 0, 84, 0, 0, 0, 6, 0, 1950, 3900, 5850);
		levels[137] = new LevelInfo(3, 3, 6, 3900, 0, 0, 6, 0, 3900, 7800, 11700);
		levels[138] = new LevelInfo(4, 1, 75, 60, 1, 60, 6, 0, 1950, 3900, 5850, 25, 0, 25, 0, 25, 0);
		levels[139] = new LevelInfo(2, 3, 84, 3950, 0, 0, 6, 0, 3950, 7900, 11850);
		levels[140] = new LevelInfo(1, 1, 5900, 60, 1, 60, 6, 0, 5900, 8850, 11800);
		levels[141] = new LevelInfo(1, 2, 5900, 30, 1, 0, 6, 0, 5900, 8850, 11800);
		levels[142] = new LevelInfo(2, 2, 85, 30, 1, 0, 6, 0, 2000, 4000, 6000);
		levels[143] = new LevelInfo(3, 2, 6, 30, 1, 0, 6, 0, 2000, 4000, 6000);
		// The colour goal peaks here at 25 each of three colours, 75 in all, and repeats through
		// level 158.
		levels[144] = new LevelInfo(4, 2, 75, 30, 1, 0, 6, 0, 2000, 4000, 6000, 25, 0, 25, 0, 25, 0);
		levels[145] = new LevelInfo(1, 2, 6000, 30, 1, 0, 6, 0, 6000, 9000, 12000);
		levels[146] = new LevelInfo(2, 0, 85, 0, 0, 0, 6, 0, 2000, 4000, 6000);
		levels[147] = new LevelInfo(3, 3, 6, 4000, 0, 0, 6, 0, 4000, 8000, 12000);
		levels[148] = new LevelInfo(4, 1, 75, 60, 1, 60, 6, 0, 2000, 4000, 6000, 25, 0, 25, 0, 25, 0);
		levels[149] = new LevelInfo(2, 3, 85, 4000, 0, 0, 6, 0, 4000, 8000, 12000);
		levels[150] = new LevelInfo(1, 1, 6000, 60, 1, 60, 6, 0, 6000, 9000, 12000);
		levels[151] = new LevelInfo(1, 2, 6000, 30, 1, 0, 6, 0, 6000, 9000, 12000);
		// From level 142 the table mostly repeats capped values: 85% clear, score targets of 6000,
		// and stars of 2000, 4000 and 6000 on non-score goals.
		levels[152] = new LevelInfo(2, 2, 85, 30, 1, 0, 6, 0, 2000, 4000, 6000);
		levels[153] = new LevelInfo(3, 2, 6, 30, 1, 0, 6, 0, 2000, 4000, 6000);
		levels[154] = new LevelInfo(4, 2, 75, 30, 1, 0, 6, 0, 2000, 4000, 6000, 25, 0, 25, 0, 25, 0);
		levels[155] = new LevelInfo(1, 2, 6000, 30, 1, 0, 6, 0, 6000, 9000, 12000);
		levels[156] = new LevelInfo(2, 0, 85, 0, 0, 0, 6, 0, 2000, 4000, 6000);
		levels[157] = new LevelInfo(3, 3, 6, 4000, 0, 0, 6, 0, 4000, 8000, 12000);
		levels[158] = new LevelInfo(4, 1, 75, 60, 1, 60, 6, 0, 2000, 4000, 6000, 25, 0, 25, 0, 25, 0);
		levels[159] = new LevelInfo(2, 3, 85, 4000, 0, 0, 6, 0, 4000, 8000, 12000);
		levels[160] = new LevelInfo(1, 1, 6000, 60, 1, 60, 6, 0, 6000, 9000, 12000);

		// (name, desc, price, price for nine on special offer, special-offer weight, bought per purchase, type, icon in atlas 1)
		props[1] = new PropInfo("Meteor", "Smashes a block and the blocks around it.", 25, 180, 10, 3, PropInfo.NORMAL, "btn_pub_star");
		// Nine Hammers at 15 each would cost 135, so the offer price is 110; every NORMAL and
		// LOTTERY prop prices its nine below nine singles.
		props[2] = new PropInfo("Hammer", "Smashes any single block.", 15, 110, 10, 3, PropInfo.NORMAL, "btn_pub_chuizi");
		props[3] = new PropInfo("Nebula", "Clears every block of the colour you tap.", 20, 150, 10, 3, PropInfo.NORMAL, "btn_pub_candy");
		// Special-offer weights fall from 10 for the NORMAL props to 8, 6, 5 and 4 across the
		// LOTTERY ones.
		props[4] = new PropInfo("Bomb", "Blows up the blocks around the one you tap.", 30, 220, 8, 3, PropInfo.LOTTERY, "btn_pub_zhadan");
		// +5 Moves and +10 Seconds come one per purchase; the other boosters come three at a time.
		props[5] = new PropInfo("+5 Moves", "Gives you five more moves.", 40, 300, 8, 1, PropInfo.LOTTERY, "btn_pub_step");
		props[6] = new PropInfo("Clamp", "Picks out any block, even a lightning block.", 25, 180, 6, 3, PropInfo.LOTTERY, "btn_pub_qianzi");
		props[7] = new PropInfo("Light Wave", "Clears the whole row of the block you tap.", 30, 220, 6, 3, PropInfo.LOTTERY, "btn_pub_guangbo");
		props[8] = new PropInfo("+10 Seconds", "Gives you ten more seconds.", 40, 300, 6, 1, PropInfo.LOTTERY, "btn_pub_time");
		props[9] = new PropInfo("Magic Key", "Unlocks every locked stone on the board.", 30, 220, 5, 3, PropInfo.LOTTERY, "btn_pub_yaoshi");
		props[10] = new PropInfo("Brush", "Drag along blocks to paint them one colour.", 35, 260, 5, 3, PropInfo.LOTTERY, "btn_pub_shuazi");
		props[11] = new PropInfo("Cross", "Clears the row and the column of the block you tap.", 35, 260, 5, 3, PropInfo.LOTTERY, "btn_pub_shizi");
		props[12] = new PropInfo("Colour Flip", "Turns the blocks of one colour into another.", 40, 300, 4, 3, PropInfo.LOTTERY, "btn_pub_bianse");
		props[13] = new PropInfo("Colour Bomb", "Blows up the blocks of the colour you tap.", 45, 330, 4, 3, PropInfo.LOTTERY, "btn_pub_caizha");
		// WITCH items set both the nine-price and the weight to 0 and sell one at a time, for 200
		// or 300.
		props[14] = new PropInfo("Witch Hat", "The witch's own hat, yours to keep.", 200, 0, 0, 1, PropInfo.WITCH, "shop_btn_hat");
		props[15] = new PropInfo("Heart Potion", "Up to 9 lives instead of 6, and 3 lives now.", 300, 0, 0, 1, PropInfo.WITCH, "shop_btn_heart");
		props[16] = new PropInfo("Crystal Ball", "The witch's crystal ball, yours to keep.", 200, 0, 0, 1, PropInfo.WITCH, "shop_btn_ball");
		props[17] = new PropInfo("Lucky Wheel", "Up to 5 spins instead of 1.", 300, 0, 0, 1, PropInfo.WITCH, "shop_btn_wheel");
		props[18] = new PropInfo("Black Cat", "The witch's cat, yours to keep.", 200, 0, 0, 1, PropInfo.WITCH, "shop_btn_cat");
		props[19] = new PropInfo("Broom", "The witch's broom, yours to keep.", 200, 0, 0, 1, PropInfo.WITCH, "shop_btn_broom");

		achieves[1] = new AchieveInfo(1, "Playmate", "Play for 5 minutes.", "pic_achieve", 0);
		achieves[3] = new AchieveInfo(3, "Daily Visitor", "Log in 7 days in a row.", "pic_achieve", 0);
		achieves[4] = new AchieveInfo(4, "Welcome Back", "Come back after a week away.", "pic_achieve", 0);
		// The level milestones come every 30 levels, from 30 up to 120.
		achieves[5] = new AchieveInfo(5, "Level 30", "Reach level 30.", "pic_achieve", 0);
		achieves[6] = new AchieveInfo(6, "Level 60", "Reach level 60.", "pic_achieve", 0);
		achieves[7] = new AchieveInfo(7, "Level 90", "Reach level 90.", "pic_achieve", 0);
		achieves[8] = new AchieveInfo(8, "Level 120", "Reach level 120.", "pic_achieve", 0);
		achieves[10] = new AchieveInfo(10, "Never Give Up", "Lose 100 lives.", "pic_achieve", 0);
		achieves[11] = new AchieveInfo(11, "Block Buster", "Pop 10000 blocks.", "pic_achieve", 0);
		achieves[12] = new AchieveInfo(12, "Bird Keeper", "Rescue 100 pet birds.", "pic_achieve", 0);
		// The star goals of 120, 240 and 360 count against a maximum of 480, three for each of the
		// 160 levels.
		achieves[13] = new AchieveInfo(13, "Star Catcher", "Earn 120 stars.", "pic_achieve", 0);
		achieves[14] = new AchieveInfo(14, "Star Hunter", "Earn 240 stars.", "pic_achieve", 0);
		achieves[15] = new AchieveInfo(15, "Star Master", "Earn 360 stars.", "pic_achieve", 0);
		achieves[16] = new AchieveInfo(16, "First Booster", "Use a booster.", "pic_achieve", 0);
		achieves[17] = new AchieveInfo(17, "First Buy", "Buy a booster.", "pic_achieve", 0);
		achieves[19] = new AchieveInfo(19, "Extra Time", "Buy more moves or seconds.", "pic_achieve", 0);
		achieves[20] = new AchieveInfo(20, "Bargain Hunter", "Buy a special offer.", "pic_achieve", 0);
		achieves[21] = new AchieveInfo(21, "Big Spender", "Buy 10 boosters.", "pic_achieve", 0);
		achieves[23] = new AchieveInfo(23, "Booster Fan", "Use 10 boosters in one level.", "pic_achieve", 0);

		// The panel stands above the board; blocks are (column, row, width, height) in tiles.
		tutorial(1, new BlockMaskItem(40, 880, "Tap two or more touching blocks of the same colour to pop them.", new int[] { 3, 0, 3, 1 }),
				new LastStepItem(40, 880, "Reach the goal before your moves run out!"));
		// PropMaskItem takes 0, 1 and 2 for the Hammer, Nebula and Meteor, which are not their
		// prop ids (2, 3 and 1); each LotteryMaskItem below instead passes the prop's id, such as
		// 4 for the Bomb.
		propTutorial(3, new PropMaskItem(40, 880, "You got the Hammer! Tap it.", 0), "Now tap a block to smash it.");
		propTutorial(8, new PropMaskItem(40, 880, "You got the Nebula! Tap it.", 1), "Now tap a block to clear its colour.");
		propTutorial(12, new PropMaskItem(40, 880, "You got the Meteor! Tap it.", 2), "Now tap a block to smash it and its neighbours.");
		tutorial(13, new LotteryMaskItem(40, 880, "The spin slot is open! Tap the +5 Moves in it.", 5),
				new StepPopOutItem(40, 880, "Tap Use to get five more moves."),
				new LastStepItem(40, 880, "Win boosters for the spin slot with the spin wheel!"));
		propTutorial(16, new LotteryMaskItem(40, 880, "You got the Bomb! Tap it.", 4), "Now tap a block to blow it up.");
		// Level 19 has four steps and no LastStepItem; they walk through the spin wheel instead of
		// a board tap.
		tutorial(19, new ChangeMaskItem(40, 880, "The spin wheel is open! Tap here to spin."),
				new LotteryPopOutItem(40, 880, "Tap Spin to win a booster."),
				new LotterySelectItem(40, 880, "Pick the booster for your spin slot."),
				new LotteryCloseItem(40, 880, "Close the wheel and use it in the level."));
		propTutorial(23, new LotteryMaskItem(40, 880, "You got the Clamp! Tap it.", 6), "Now tap a block, even a lightning block.");
		propTutorial(28, new LotteryMaskItem(40, 880, "You got the Light Wave! Tap it.", 7), "Now tap a block to clear its row.");
		// Level 30 is a seconds level in the table above and level 13 a moves level, so each uses
		// its own pop-out step (TimePopOutItem, StepPopOutItem) to apply the booster.
		tutorial(30, new LotteryMaskItem(40, 880, "You got +10 Seconds! Tap it.", 8),
				new TimePopOutItem(40, 880, "Tap Use to get ten more seconds."),
				new LastStepItem(40, 880, "Reach the goal before the time runs out!"));
		propTutorial(31, new LotteryMaskItem(40, 880, "You got the Magic Key! Tap it.", 9), "Now tap a block to unlock the stones.");
		// Level 41: GameStage lets the brush run in row 2, columns 2..6, while the third step shows.
		tutorial(41, new LotteryMaskItem(40, 880, "You got the Brush! Tap it.", 10),
				new BrushItem(40, 880, "Touch the block and drag along the row.", new int[] { 2, 2, 5, 1 }),
				new BlockMaskItem(40, 880, "Keep dragging along the row.", new int[] { 2, 2, 5, 1 }),
				new MutateMaskItem(40, 880, "The blocks you brushed now share one colour!", new int[] { 2, 2, 5, 1 }));
		propTutorial(48, new LotteryMaskItem(40, 880, "You got the Cross! Tap it.", 11), "Now tap a block to clear its row and column.");
		propTutorial(78, new LotteryMaskItem(40, 880, "You got the Colour Flip! Tap it.", 12), "Now tap a block to flip its colour.");
		propTutorial(86, new LotteryMaskItem(40, 880, "You got the Colour Bomb! Tap it.", 13), "Now tap a block to blow up its colour.");
	}

	/**
	 * Uses tutorials.put, so a second call for the same level would replace the first; each level
	 * keeps at most one tutorial.
	 */
	private static void tutorial(int level, TutorialItem... item) {
		tutorials.put(level, new TutorialsInfo(item));
	}

	/** Pick the prop, tap the board with it, then a last word. */
	private static void propTutorial(int level, TutorialItem pick, String use) {
		// Always three steps, and the closing text is the same for every prop tutorial.
		tutorial(level, pick, new BlockTouchableItem(40, 880, use), new LastStepItem(40, 880, "Use boosters when you get stuck!"));
	}

	/** Name of a booster for analytics. */
	public static String getBoosterNameById(int id) {
		// Returns "Unknown" for 0, negative ids and ids of 20 or more; every slot from 1 to 19 is
		// filled, so props[id] is not null here.
		return id > 0 && id < props.length ? props[id].name : "Unknown";
	}
}
