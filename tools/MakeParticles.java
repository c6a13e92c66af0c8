import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;

import java.io.FileWriter;
import java.io.Writer;

/**
 * Writes the placeholder particle effects (libGDX .p files) that Resource loads. Called by
 * make_assets.py with one line per file on standard input:
 *   path image size count life speed
 * a one-shot burst of count images (an atlas region of size pixels) flying out in all directions
 * for life ms at speed/2..speed, fading out.
 */
public class MakeParticles {
	public static void main(String[] args) throws Exception {
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] f = line.trim().split(" ");
			if (f.length < 6)
				continue;
			int count = Integer.parseInt(f[3]);
			float speed = Float.parseFloat(f[5]);
			ParticleEmitter emitter = new ParticleEmitter();
			emitter.setName(f[1]);
			emitter.setImagePaths(Array.with(f[1] + ".png"));
			emitter.setMaxParticleCount(count);
			emitter.getDuration().setLow(100);
			emitter.getEmission().setHigh(count * 10);
			emitter.getLife().setHigh(Float.parseFloat(f[4]));
			emitter.getXScale().setHigh(Float.parseFloat(f[2]));
			emitter.getVelocity().setActive(true);
			emitter.getVelocity().setHigh(speed / 2, speed);
			emitter.getAngle().setActive(true);
			emitter.getAngle().setHigh(0, 360);
			emitter.getTransparency().setHigh(1);
			emitter.getTransparency().setScaling(new float[] { 1, 0 });
			emitter.getTransparency().setTimeline(new float[] { 0, 1 });
			ParticleEffect effect = new ParticleEffect();
			effect.getEmitters().add(emitter);
			try (Writer out = new FileWriter(f[0])) {
				effect.save(out);
			}
		}
	}
}
