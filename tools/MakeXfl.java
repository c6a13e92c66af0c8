import com.doodleapp.animation.xfl.Xfl;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Writes placeholder animations as Java-serialised Xfl objects (the format Resource and
 * LoadingStage read). Called by make_assets.py with one line per file on standard input:
 *   path kind frames symbol:w:h [symbol:w:h ...]
 * kind "pulse": every symbol side by side, growing and shrinking about the registration point;
 * kind "hop": the symbols in a row, each hopping up in turn (the loading letters).
 */
public class MakeXfl {
	public static void main(String[] args) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] f = line.trim().split(" ");
			if (f.length < 4)
				continue;
			int frames = Integer.parseInt(f[2]);
			Xfl xfl = new Xfl();
			xfl.frameDuration = 1 / 30f;
			xfl.frames = new Xfl.Placement[frames][];
			float totalW = 0, maxH = 0;
			for (int s = 3; s < f.length; s++) {
				String[] p = f[s].split(":");
				totalW += Float.parseFloat(p[1]);
				maxH = Math.max(maxH, Float.parseFloat(p[2]));
			}
			xfl.width = totalW;
			xfl.height = maxH * 2;
			for (int i = 0; i < frames; i++) {
				ArrayList<Xfl.Placement> list = new ArrayList<Xfl.Placement>();
				float x = 0;
				double phase = 2 * Math.PI * i / frames;
				for (int s = 3; s < f.length; s++) {
					String[] p = f[s].split(":");
					float w = Float.parseFloat(p[1]), h = Float.parseFloat(p[2]);
					if (f[1].equals("hop")) {
						float up = (i / 3) % (f.length - 3) == s - 3 ? h * 0.3f : 0;
						list.add(new Xfl.Placement(p[0], x, maxH - h - up, w, h, 0, 1));
					} else {
						float k = 0.8f + 0.2f * (float) Math.sin(phase);
						list.add(new Xfl.Placement(p[0], x + w * (1 - k) / 2, h * (1 - k) / 2, w * k, h * k,
								(float) (10 * Math.sin(phase)), 1));
					}
					x += w;
				}
				xfl.frames[i] = list.toArray(new Xfl.Placement[list.size()]);
			}
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f[0]));
			out.writeObject(xfl);
			out.close();
		}
	}
}
