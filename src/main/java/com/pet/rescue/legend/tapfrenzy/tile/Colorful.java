package com.pet.rescue.legend.tapfrenzy.tile;

/** A coloured tile whose colour props may change. */
public interface Colorful extends ColorReader {
	public void setcolor(int color);
}
