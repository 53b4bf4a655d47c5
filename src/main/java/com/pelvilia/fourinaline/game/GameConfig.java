/*
 * Static game settings with defaults: easy difficulty, versus-computer mode and start set true.
 */
package com.pelvilia.fourinaline.game;

import com.pelvilia.fourinaline.screens.GameScreen;

public class GameConfig {
	public static GameScreen.GAME_DIFF difficulty = GameScreen.GAME_DIFF.EASY;
	public static GameScreen.GAMEMODE gameType = GameScreen.GAMEMODE.VSANDROID;
	public static boolean start = true;
}
