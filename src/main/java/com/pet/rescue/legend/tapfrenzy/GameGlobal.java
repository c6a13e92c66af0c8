/*
 * Static state shared across the game: platform helper, preferences, level file chooser, label
 * styles, shape renderer, random source and shaders. All are assigned outside this class and are
 * null until then. kVTemp is a single shared scratch vector, so a caller must not hold its value
 * across calls that may also use it.
 */
package com.pet.rescue.legend.tapfrenzy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Random;

public class GameGlobal {
	public static final Vector2 kVTemp = new Vector2();
	public static boolean kIsCheatingTime;
	public static int kDaysAfterInstall;

	public static LevelFileChooser levelFileChooser;
	public static DoodleHelper doodle;
	public static Preference pref;
	public static Label.LabelStyle titleStyle;
	public static Label.LabelStyle fgdStyle;
	public static Label.LabelStyle fghStyle;

	public static Label.LabelStyle targetStyle;
	public static ShapeRenderer shapeRender;
	
	public static Random rand;
	
	/** True for devices with a small screen area. */
	public static boolean isGalaxY(){
		// Compares the pixel count: 240x320 = 76800 is below 77361 and returns true, while 320x480
		// = 153600 returns false.
		return (Gdx.graphics.getWidth() * Gdx.graphics.getHeight())<77361;
	}
	
	//shader
	public static ShaderProgram cloudShader;
	public static ShaderProgram buildingEffectShader;
	public static ShaderProgram makeGrayShader;
	public static ShaderProgram colorBombShader;
	public static ShaderProgram simpleShader;
	public static ShaderProgram lightEffectShader;
	

}
