/*
 * Maps a level number to a String chosen by the implementer; GameGlobal.levelFileChooser holds the
 * instance.
 */
package com.pet.rescue.legend.tapfrenzy;

public interface LevelFileChooser {
	public String choose(int level);
}
