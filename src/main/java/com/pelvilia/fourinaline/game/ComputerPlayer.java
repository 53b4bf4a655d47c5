/*
 * Wraps a search engine as a player, picking an engine level from the difficulty. A background
 * search is polled once per frame through getMove.
 */
package com.pelvilia.fourinaline.game;

import com.badlogic.gdx.graphics.Color;
import com.pelvilia.fourinaline.android.AndroidEasy;
import com.pelvilia.fourinaline.android.AndroidHard;
import com.pelvilia.fourinaline.android.AndroidLevel;
import com.pelvilia.fourinaline.android.AndroidMedium;
import com.pelvilia.fourinaline.android.FourAndroid;
import com.pelvilia.fourinaline.android.GameField;
import com.pelvilia.fourinaline.screens.GameScreen;

public class ComputerPlayer extends Player {
	public GameScreen.GAME_DIFF difficulty;
	public GameField gameField;
	public FourAndroid android;
	public AndroidLevel androidLevel;
	/**
	 * Shared between the search thread and getMove's caller.
	 */
	public volatile boolean isDone = false;
	public volatile int move = -1;
	
	Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			move = android.getMove(androidLevel.depthSearch, androidLevel.timeSearch);
			isDone = true;
		}
	};
	Thread searchThread = null;

	public ComputerPlayer(GameField gameField, GameScreen.GAME_DIFF difficulty, int id,
			Color color, String name) {
		super(id, color, name);
		this.difficulty = difficulty;
		this.gameField = gameField;
		// Any difficulty other than the three leaves androidLevel null.
		switch(difficulty){
			case EASY:
				androidLevel = new AndroidEasy();
			break;
			case MEDIUM:
				androidLevel = new AndroidMedium();
			break;
			case HARD:
				androidLevel = new AndroidHard();
			break;
			default:
		}
		android = new FourAndroid(gameField, androidLevel);
	}

	@Override
	public int getMove(float delta) {
		if(searchThread == null){
			searchThread = new Thread(searchRunnable);
			searchThread.start();
		}
		if(isDone){
			searchThread.interrupt();
			isDone = false;
			searchThread = null;
			int returnVal = move;
			move = -1;
			return returnVal;
		}
		return -1;
	}
}
