package com.pelvilia.fourinaline;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelvilia.fourinaline.screens.StartScreen;

/**
 * The libGDX game. It loads every asset and the skin before the first screen, which is the start
 * screen; all screens share its one SpriteBatch.
 */
public class FourInALine extends Game {
	public static ActionResolver actionResolver;
	private SpriteBatch batch;

	public FourInALine(ActionResolver actionResolver) {
		FourInALine.actionResolver = actionResolver;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		Assets.loadAssets();
		Assets.manager.finishLoading();
		Assets.makeSkin();
		// GameFieldManager tweens each dropped ball (an Actor) with tween type 3.
		Tween.registerAccessor(Actor.class, new ButtonAccessor());
		// StartScreen answers the back key with its quit dialog.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		setScreen(new StartScreen(this, batch));
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		Assets.dispose();
	}
}
