/*
 * Turns the touch last recorded by the shared MyInputProcessor into a column through
 * GameFieldManager.getCollumTouched, or -1 while no touch is pending.
 */
package com.pelvilia.fourinaline.game;

import com.badlogic.gdx.graphics.Color;

public class HumanPlayer extends Player {
	private MyInputProcessor inputProcessor;
	private GameFieldManager gfm;

	public HumanPlayer(GameFieldManager gfm, MyInputProcessor inputProcessor,
			int ID, Color color, String text) {
		super(ID, color, text);
		this.gfm = gfm;
		this.inputProcessor = inputProcessor;
	}

	@Override
	public int getMove(float time) {
		int i = -1;
		if (inputProcessor.collumSelected) {
			i = gfm.getCollumTouched(inputProcessor.col_x, inputProcessor.col_y);
			// Clears the recorded touch so that one tap yields only one move attempt, even when
			// getCollumTouched returned -1.
			inputProcessor.collumSelected = false;
			inputProcessor.col_x = 0;
			inputProcessor.col_y = 0;
		}
		return i;
	}

}
