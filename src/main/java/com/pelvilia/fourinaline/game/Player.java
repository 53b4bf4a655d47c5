/*
 * Common base for players: an id, a ball color, display text, and getMove, which returns a column
 * or -1.
 */
package com.pelvilia.fourinaline.game;

import com.badlogic.gdx.graphics.Color;

abstract public class Player {
	public int id;
	public Color color;
	public String text;
	
	public Player(int id, Color color, String text) {
		this.id = id;
		this.color = color;
		this.text = text;
	}

	abstract public int getMove(float time);
}
