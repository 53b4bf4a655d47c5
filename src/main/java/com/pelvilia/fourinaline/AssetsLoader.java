/*
 * Copies finished assets out of Assets.manager into static fields so other code can use them
 * without path lookups. The constructor does every get, so it has to run after loading completes;
 * an asset that is not yet loaded makes get throw. Ball textures and sounds are shared across
 * resolutions, while button textures come from the folder chosen by the same height test that
 * loadAssets uses. Each construction overwrites every static field again with the same managed
 * objects.
 */
package com.pelvilia.fourinaline;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;

public class AssetsLoader {
	/**
	 * These fields stay null until an instance is constructed, and the manager keeps ownership of
	 * every texture stored here.
	 */
	public static Texture  ball, ball_indicator, ballwin, ballEmpty, menu, menu_pressed, restart, restart_pressed, 
							undo, undo_pressed, sound_on, sound_off, rate, rate_pressed,
							share, share_pressed, currentBall;

	public static Sound button, ballDrop, winSound;
	
	public AssetsLoader() {
		// Ball textures sit at the asset root and are the same on every resolution.
		ball = Assets.manager.get("ball.png", Texture.class);
		ballEmpty = Assets.manager.get("ballempty.png", Texture.class);
		ballwin = Assets.manager.get("ballwin.png", Texture.class);
		ball_indicator  = Assets.manager.get("ball_indicator.png", Texture.class);
		// Same resolution thresholds as Assets.loadAssets()
		if (DataHandler.height < 481) {
			// A 480 px tall screen still takes this branch, because the test is strictly below
			// 481.
			rate = Assets.manager.get("lowres/rate.png", Texture.class);
			rate_pressed = Assets.manager.get("lowres/rate_pressed.png", Texture.class);
			share = Assets.manager.get("lowres/share.png", Texture.class);
			share_pressed = Assets.manager.get("lowres/share_pressed.png", Texture.class);
			sound_on = Assets.manager.get("lowres/soundon.png", Texture.class);
			sound_off = Assets.manager.get("lowres/soundoff.png", Texture.class);
			undo = Assets.manager.get("lowres/undo.png", Texture.class);
			undo_pressed = Assets.manager.get("lowres/undo_pressed.png", Texture.class);
			menu = Assets.manager.get("lowres/menu.png", Texture.class);
			menu_pressed = Assets.manager.get("lowres/menu_pressed.png", Texture.class);
			restart = Assets.manager.get("lowres/restart.png", Texture.class);
			restart_pressed = Assets.manager.get("lowres/restart_pressed.png", Texture.class);
			currentBall = Assets.manager.get("lowres/currentball.png", Texture.class);
		} else if (DataHandler.height < 961) {
			rate = Assets.manager.get("hires/rate.png", Texture.class);
			rate_pressed = Assets.manager.get("hires/rate_pressed.png", Texture.class);
			share = Assets.manager.get("hires/share.png", Texture.class);
			share_pressed = Assets.manager.get("hires/share_pressed.png", Texture.class);
			sound_on = Assets.manager.get("hires/soundon.png", Texture.class);
			sound_off = Assets.manager.get("hires/soundoff.png", Texture.class);
			undo = Assets.manager.get("hires/undo.png", Texture.class);
			undo_pressed = Assets.manager.get("hires/undo_pressed.png", Texture.class);
			menu = Assets.manager.get("hires/menu.png", Texture.class);
			menu_pressed = Assets.manager.get("hires/menu_pressed.png", Texture.class);
			restart = Assets.manager.get("hires/restart.png", Texture.class);
			restart_pressed = Assets.manager.get("hires/restart_pressed.png", Texture.class);
			currentBall = Assets.manager.get("hires/currentball.png", Texture.class);
		} else {
			rate = Assets.manager.get("xhires/rate.png", Texture.class);
			rate_pressed = Assets.manager.get("xhires/rate_pressed.png", Texture.class);
			share = Assets.manager.get("xhires/share.png", Texture.class);
			share_pressed = Assets.manager.get("xhires/share_pressed.png", Texture.class);
			sound_on = Assets.manager.get("xhires/soundon.png", Texture.class);
			sound_off = Assets.manager.get("xhires/soundoff.png", Texture.class);
			undo = Assets.manager.get("xhires/undo.png", Texture.class);
			undo_pressed = Assets.manager.get("xhires/undo_pressed.png", Texture.class);
			menu = Assets.manager.get("xhires/menu.png", Texture.class);
			menu_pressed = Assets.manager.get("xhires/menu_pressed.png", Texture.class);
			restart = Assets.manager.get("xhires/restart.png", Texture.class);
			restart_pressed = Assets.manager.get("xhires/restart_pressed.png", Texture.class);
			currentBall = Assets.manager.get("xhires/currentball.png", Texture.class);
		}
		// Sounds are not split by resolution.
		button = Assets.manager.get("sound/button.mp3", Sound.class);
		ballDrop = Assets.manager.get("sound/balldrop.mp3", Sound.class);
		winSound = Assets.manager.get("sound/winSound.mp3", Sound.class);
	}
	
}
