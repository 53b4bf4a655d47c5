package com.pelvilia.fourinaline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.pelvilia.fourinaline.game.GameFieldManager;

/**
 * Starts MainActivity as Android does and plays the GL thread's part on its libGDX graphics: the
 * surface, then one frame at a time. Input goes to the game's view as Android events.
 */
@RunWith(GpuRunner.class)
public abstract class AppTestBase {
	protected MainActivity activity;
	protected AndroidGraphics graphics;
	protected View gameView;
	private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);

	@Before
	public void startApp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		graphics = (AndroidGraphics) Gdx.graphics;
		gameView = graphics.getView();
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, 720, 1280);
		frame();
	}

	protected void frame() {
		graphics.onDrawFrame(gl10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs frames until the condition holds, or fails after the given seconds. */
	protected void frameUntil(String what, float seconds, java.util.function.BooleanSupplier condition) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end)
				throw new AssertionError("timed out waiting for " + what);
			SystemClock.sleep(10);
			frame();
		}
	}

	protected Object screen() {
		return ((Game) ReflectionHelpers.getField(activity, "listener")).getScreen();
	}

	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A tap at libGDX screen coordinates (y down), then a frame that hands it out. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	protected void tap(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(centre.x, Gdx.graphics.getHeight() - centre.y);
	}

	/** Taps the named field of the current screen, a button or image. */
	protected void tap(String field) {
		tap((Actor) ReflectionHelpers.getField(screen(), field));
	}

	protected void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** The text button with this text in the group, or null. */
	protected static TextButton button(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text))
				return (TextButton) actor;
			TextButton inside = actor instanceof Group ? button((Group) actor, text) : null;
			if (inside != null)
				return inside;
		}
		return null;
	}

	/** Whether a label in the group reads this text. */
	protected static boolean shows(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text))
				return true;
			if (actor instanceof Group && shows((Group) actor, text))
				return true;
		}
		return false;
	}

	/** What the current screen's stage holds. */
	protected Group stage() {
		Object screen = screen();
		Stage stage = ReflectionHelpers.hasField(screen.getClass(), "stage") ? ReflectionHelpers.getField(screen, "stage")
				: ((GameFieldManager) ReflectionHelpers.getField(screen, "mGameFieldManager")).stage;
		return stage.getRoot();
	}
}
