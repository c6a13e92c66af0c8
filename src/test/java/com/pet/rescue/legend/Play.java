package com.pet.rescue.legend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start command (./play): runs the real TapFrenzy in Robolectric through {@link GameHarness}
 * and reads commands from standard input, one a line:
 * tap X Y | drag X1 Y1 X2 Y2 | back | wait S | screen | quit
 * (screen pixels, y down; wait runs S seconds of frames in real time).
 * Not a test of the suite: surefire does not pick this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class Play {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Request.method(Play.class, "play"));
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		GameHarness h = GameHarness.launch();
		System.out.println("started (800x1200); commands: tap X Y, drag X1 Y1 X2 Y2, back, wait S, screen, quit");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!h.isQuit() && (line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			try {
				switch (w[0]) {
				case "":
					continue;
				case "tap":
					h.tap(f(w[1]), f(w[2]));
					break;
				case "drag":
					h.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
					break;
				case "back":
					h.back();
					break;
				case "wait":
					h.waitRealSeconds(f(w[1]));
					break;
				case "screen":
					System.out.print(h.screen());
					break;
				case "quit":
					h.quit();
					break;
				default:
					System.out.println("unknown command: " + line);
					continue;
				}
				System.out.println(h.isQuit() ? "quit" : "ok");
			} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
				System.out.println("bad arguments: " + line);
			}
			System.out.flush();
		}
		h.quit();
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
