/*
 * Static constants for screen size, colours, padding and display text, plus the preference file
 * name. The screen size is read once, when the class first loads, so Gdx.graphics has to exist by
 * then, and neither value tracks later resizes. Assets and AssetsLoader use height to pick a
 * resolution folder, and Assets uses textColor for every style. The text fields are not final, so
 * other code can replace them.
 */
package com.pelvilia.fourinaline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

public class DataHandler {
	public final static int height = Gdx.graphics.getHeight();
	public final static int width = Gdx.graphics.getWidth();
	/**
	 * Most channels divide by 256, so 255 becomes about 0.996; ballEmpty divides by 255 instead.
	 */
	public final static Color pink = new Color(255/256f, 64/256f, 129/256f, 1f);
	public final static Color blue = new Color(0/256f, 132/256f, 237/256f, 1f);
	public final static Color winBall = new Color(0/256f, 255/256f, 255/256f, 1f);
	public final static Color ballEmpty = new Color(30/255f, 167/255f, 225/255f, 1f);
	public final static Color textColor = new Color(255/256f, 255/256f, 255/256f, 1f);
	public final static Color backgroundColor = new Color(Color.BLACK);
	/**
	 * Density is 1 on a 160 dpi screen, so a density of 2 gives 20 px of padding.
	 */
	public final static float pad = 10 * Gdx.graphics.getDensity();
	
	public static String gameTitle = "Neon 4 in a line";
	public static String vsAndroid = "VS Computer";
	public static String vsPlayer = "VS Player";
	public static String easy = "Easy";
	public static String hard = "Hard";
	public static String med = "Medium";
	public static String processing = "let me think...";
	public static String yourTurn = "make your move";
	public static String yes = "Yes";
	public static String no = "No";
	public static String playMore = "Want to try one more time?";
	public static String gameDraw = "That's a draw";
	public static String leave = "Leave current game?";
	public static String quit = "Are you sure you want to quit?";
	public static String player = "Player";
	public static String player1 = "First Player";
	public static String player2 = "Second Player";
	public static String android = "Android";
	
	//Preferences
	public static final String PREF_FILE = "prefs";
	public static final String PREF_MUTE = "mute";
	
}
