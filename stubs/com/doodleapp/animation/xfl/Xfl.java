package com.doodleapp.animation.xfl;

import java.io.Serializable;
import java.util.LinkedHashSet;

/**
 * Stand-in for com.doodleapp.animation.xfl.Xfl (the doodle animation library is not served by any
 * registry): the data of a frame animation exported from a Flash timeline, stored in .xfl files
 * as a Java-serialised object. Each frame lists the symbols placed in it; coordinates run from the
 * animation's registration point with y pointing down, as in Flash.
 */
public class Xfl implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Size of the animation's stage, in its own units. */
	public float width, height;
	/** Seconds per frame. */
	public float frameDuration;
	/** frames[f] = the placements drawn in frame f, back to front. */
	public Placement[][] frames;

	public static class Placement implements Serializable {
		private static final long serialVersionUID = 1L;
		public String symbol;
		/** Top-left corner (y down), size, rotation in degrees about the centre, opacity. */
		public float x, y, width, height, rotation, alpha;

		public Placement(String symbol, float x, float y, float width, float height, float rotation, float alpha) {
			this.symbol = symbol;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.rotation = rotation;
			this.alpha = alpha;
		}
	}

	/** Names of the symbols used, in order of first use. */
	public String[] getSymbols() {
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		for (Placement[] frame : frames)
			for (Placement p : frame)
				names.add(p.symbol);
		return names.toArray(new String[names.size()]);
	}
}
