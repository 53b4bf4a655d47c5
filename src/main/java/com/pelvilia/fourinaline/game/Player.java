package com.pelvilia.fourinaline.game;

import com.badlogic.gdx.graphics.Color;

abstract public class Player {
	public int id;
	public Color color;
	public String text;
	
	public Player(int ID2, Color color2, String text2) {
		this.id = ID2;
		this.color = color2;
		this.text = text2;
	}

	/**
	 * Returns a column, or -1 while no move is ready.
	 */
	abstract public int getMove(float time);
}
