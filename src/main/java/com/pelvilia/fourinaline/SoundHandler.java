/*
 * Plays the click, drop and win sounds, each only while the saved sound setting is on.
 */
package com.pelvilia.fourinaline;

public class SoundHandler {
	/**
	 * Building this the first time SoundHandler is used fills AssetsLoader's static sounds, so
	 * asset loading must be done by then.
	 */
	private static AssetsLoader assetsLoader = new AssetsLoader();

	public static void playClick() {
		if (PrefsHandler.isSoundOn())
			AssetsLoader.button.play(1.0f);
	}

	public static void playDropSound() {
		if (PrefsHandler.isSoundOn())
			AssetsLoader.ballDrop.play(1.0f);
	}

	public static void playWinSound() {
		if (PrefsHandler.isSoundOn())
			AssetsLoader.winSound.play(1.0f);
	}
}
