/*
 * Reads and saves the sound on/off setting under the "sound" key in the shared preference file,
 * flushing after every write.
 */
package com.pelvilia.fourinaline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefsHandler {
	public static boolean isSoundOn() {
		// Sound is treated as on until a value has been stored.
		return Gdx.app.getPreferences(DataHandler.PREF_FILE).getBoolean("sound", true);
	}

	public static void setSound(boolean value) {
		Preferences pref = Gdx.app.getPreferences(DataHandler.PREF_FILE);
		pref.putBoolean("sound", value);
		pref.flush();
	}
}
