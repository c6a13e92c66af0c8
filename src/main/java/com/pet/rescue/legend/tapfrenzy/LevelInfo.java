/*
 * Describes one level, decoding a generic Target and amount into specific goal fields according to
 * Major and Minor.
 */
package com.pet.rescue.legend.tapfrenzy;

public class LevelInfo {
	public final int Major, Minor, Property, Mode, Time, Step, Difficulty,  Stardust;
	public int[] Fill;
	public final int Score, Clear;
	public final int[] Star;
	public final int[] Color;
	
	/**
	 * Target feeds Clear for Major 2, Score for Major 1 and Stardust for Major 3. amount feeds
	 * Time for Minor 1 and Step for Minor 2, and feeds Score for Minor 3 unless Major is 1. For
	 * example, Major 1, Minor 2, Target 5000 and amount 30 give Score 5000, Step 30 and Time 0.
	 * Fill is left null, and Star keeps star1 to star3 in order.
	 */
	public LevelInfo(int Major , int Minor,int Target,int amount,int Mode, int Time, int diff, int Property,int star1,int star2,int star3, int ...colors) {
		this.Major = Major;
		this.Minor = Minor;
		this.Mode= Mode;
		this.Property = Property;
		//clear
		if (Major==2) {
			this.Clear = Target;
		}else {
			this.Clear = 0;
		}
		//Score
		if (Major==1) {
			this.Score = Target;
		}else if (Minor==3) {		
			this.Score = amount;
		}else {
			this.Score = 0;
		}
		//Stardust
		if (Major==3) {
			this.Stardust = Target;
		}else {
			this.Stardust = 0;
		}
		//Color
		if (Major==4) {
			// colors is kept only for Major 4.
			this.Color = colors;
			
		}else {
			this.Color = null;
		}
		//Time
		if (Minor==1) {
			this.Time = amount;
		}else {
			this.Time = 0;
		}
		//Step
		if (Minor==2) {
			this.Step = amount;
		}else {
			this.Step = 0;
		}
		this.Difficulty = diff;
		this.Star = new int[] {star1,star2,star3};
	}

	
}
