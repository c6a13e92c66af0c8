package com.pet.rescue.legend;

/**
 * "More games" from the main menu, which has no context of its own.
 */
public class RateMyApp {

	public static void moreapps2() {
		TapFrenzy.context.moreGames();
	}
}
