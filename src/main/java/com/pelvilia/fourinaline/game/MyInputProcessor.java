/*
 * Records where the most recent touch was released, for HumanPlayer to poll. touchDown clears any
 * pending selection, and touchUp sets the flag and stores raw screen coordinates. Every handler
 * returns false, reporting the event as unhandled.
 */
package com.pelvilia.fourinaline.game;

import com.badlogic.gdx.InputProcessor;

public class MyInputProcessor implements InputProcessor {
	public boolean collumSelected = false;
	public float col_x = 0, col_y = 0;

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		this.collumSelected = false;
		col_x = 0;
		col_y = 0;
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		this.collumSelected = true;
		col_x = screenX;
		col_y = screenY;
		return false;
	}
}
