package com.pet.rescue.legend.tapfrenzy.tile;

/** A tile that has one of the colours 1..6. */
public interface ColorReader {
	public int getcolor();
}
