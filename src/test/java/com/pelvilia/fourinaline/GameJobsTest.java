/*
 * Drives the whole app through AppTestBase as a user would: it taps screen points, or the centres
 * of actors read from the current screen by reflection, with one libGDX frame per tap. It then
 * checks the board, the GameFieldManager's move count and labels, and which screen is current. The
 * helpers read the live GameScreen, its GameFieldManager and its GameField afresh on each call, so
 * they follow a screen that a restart or a confirmed dialog replaces. Each test begins on the
 * start screen and opens a player or computer game from there.
 */
package com.pelvilia.fourinaline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvilia.fourinaline.android.AndroidEasy;
import com.pelvilia.fourinaline.android.AndroidHard;
import com.pelvilia.fourinaline.android.AndroidMedium;
import com.pelvilia.fourinaline.android.GameField;
import com.pelvilia.fourinaline.game.ComputerPlayer;
import com.pelvilia.fourinaline.game.GameFieldManager;
import com.pelvilia.fourinaline.game.HumanPlayer;
import com.pelvilia.fourinaline.screens.GameScreen;
import com.pelvilia.fourinaline.screens.StartScreen;

/** Each job of the game, started as a user starts it: taps on the buttons and the board, and back. */
public class GameJobsTest extends AppTestBase {
	/** A full board with no four in a line, column by column, first player first. */
	private static final String DRAW = "436014551150160155104632660465204242223333";

	private GameScreen game() {
		return (GameScreen) screen();
	}

	/**
	 * Read again on each call, because a new game brings a new GameScreen and with it a new
	 * manager.
	 */
	private GameFieldManager manager() {
		return ReflectionHelpers.getField(screen(), "mGameFieldManager");
	}

	private GameField field() {
		return ReflectionHelpers.getField(screen(), "mGameField");
	}

	/** The centre of a column: the board is 95% of the width, centred on the screen. */
	private static float centre(int column) {
		// The board starts 720 × 0.025 = 18 px from the left, and each of the 7 columns is 720 ×
		// 0.95 / 7 ≈ 97.7 px wide. So column 3 centres at 18 + 97.7 × 3.5 ≈ 360, and column 0
		// spans about 18 to 115.7.
		return 720 * 0.025f + 720 * 0.95f / 7 * (column + 0.5f);
	}

	private void drop(int column) {
		// y 640 is half of the 1280-high surface, a height where taps drop balls; each drop is one
		// tap followed by one frame.
		tap(centre(column), 640);
	}

	private void play(String columns) {
		// Each digit is a column, so '3' - '0' gives column 3.
		for (char column : columns.toCharArray())
			drop(column - '0');
	}

	private void tapManager(String button) {
		// Taps a control held by the manager, such as undo, restart or menu, rather than a field
		// of the screen.
		tap((Actor) ReflectionHelpers.getField(manager(), button));
	}

	private void answer(String question, String answer) {
		// Fails unless the dialog's question is on the stage first; if no button carries the
		// answer, tap gets null and fails.
		assertTrue(shows(stage(), question));
		tap(button(stage(), answer));
	}

	private int soundsPlayed() {
		// Sounds are counted through the SoundPool behind the ball-drop sound, and Robolectric's
		// shadow of that pool lists each sound played on it.
		Object pool = ReflectionHelpers.getField(AssetsLoader.ballDrop, "soundPool");
		return ReflectionHelpers.<List<?>>getField(shadowOf((android.media.SoundPool) pool), "playedSounds").size();
	}

	private static Texture texture(Image image) {
		// Null when the drawable is not a single texture region, so such images never match a
		// texture.
		return image.getDrawable() instanceof TextureRegionDrawable
				? ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture() : null;
	}

	private int winBalls() {
		int count = 0;
		// Only direct children of the stage root are looked at.
		for (Actor actor : stage().getChildren())
			if (actor instanceof Image && texture((Image) actor) == AssetsLoader.ballwin)
				count++;
		return count;
	}

	/** How many balls of this player are on the board. */
	private int balls(int id) {
		int count = 0;
		// Empty squares hold 0, which matches no player id passed here.
		for (int[] row : field().getGameField())
			for (int square : row)
				count += square == id ? 1 : 0;
		return count;
	}

	@Test
	public void vsComputerRevealsTheLevelsAndEachAnswersThePlayer() {
		// The two arrays are in step: index 0 pairs the easy button with the easy level class, and
		// so on.
		Class<?>[] levels = {AndroidEasy.class, AndroidMedium.class, AndroidHard.class};
		String[] buttons = {"tbEasy", "tbMed", "tbHard"};
		for (int level = 0; level < 3; level++) {
			// On each pass the level buttons start hidden, so leaving the previous game has
			// brought back a start screen in that state.
			assertFalse(((Actor) ReflectionHelpers.getField(screen(), buttons[level])).isVisible());
			tap("vsAndroid");
			assertTrue(((Actor) ReflectionHelpers.getField(screen(), buttons[level])).isVisible());
			tap(buttons[level]);
			// The human moves first in blue, and the computer is the last player.
			assertTrue(game().getLatest() instanceof HumanPlayer);
			assertEquals(DataHandler.blue, game().getLatest().color);
			ComputerPlayer computer = (ComputerPlayer) game().getLast();
			assertEquals(levels[level], computer.androidLevel.getClass());

			drop(3);
			assertTrue(shows(stage(), DataHandler.processing));
			// The computer's search runs apart from the frames, so frames are run until its ball
			// brings the count to 2, failing after 10 seconds.
			frameUntil("the computer's move", 10, () -> manager().moveNumber == 2);
			assertTrue(game().getLatest() instanceof HumanPlayer);
			assertTrue(shows(stage(), DataHandler.yourTurn));
			assertEquals(1, balls(computer.id));

			// Leaving through the menu returns to the start screen for the next level.
			tapManager("menu");
			tap(button(stage(), DataHandler.yes));
		}
	}

	@Test
	public void aCompletedTapDropsTheBallOnceAndPassesTheTurn() {
		tap("vsPlayer");
		int sounds = soundsPlayed();
		// A touch down alone drops nothing; the count stays 0 until the touch is released.
		touch(MotionEvent.ACTION_DOWN, 370, 640);
		frame();
		assertEquals(0, manager().moveNumber);
		touch(MotionEvent.ACTION_UP, 370, 640);
		frame();
		frame();
		assertEquals(1, manager().moveNumber);
		assertEquals(sounds + 1, soundsPlayed());
		// Row 5 is the bottom row, and the first player's ball is stored there as 2.
		assertEquals(2, field().getSquare(5, 3));
		assertEquals("Second Player's turn", manager().lcurrentPlayer.getText().toString());
		assertEquals(DataHandler.pink, manager().currentBall.getColor());
		Sprite pointer = ReflectionHelpers.getField(manager(), "pointer");
		// The pointer marks the column just played, centred within 1 px of centre(3) ≈ 360, in the
		// blue of the ball dropped, while the waiting ball has turned pink.
		assertEquals(centre(3), pointer.getX() + pointer.getWidth() / 2, 1);
		assertEquals(DataHandler.blue, pointer.getColor());

		drop(3);
		assertEquals(1, field().getSquare(4, 3));
		assertEquals("First Player's turn", manager().lcurrentPlayer.getText().toString());

		// A tap near the top of the screen drops nothing, so the count stays at 2.
		tap(360, 100);
		assertEquals(2, manager().moveNumber);
		// Four more balls fill all six rows of column 3, so the next drop there is refused and the
		// count stays 6.
		play("3333");
		drop(3);
		assertEquals(6, manager().moveNumber);
		// centre(0) + 45 ≈ 111.9 is still left of column 0's right edge near 115.7, so this
		// seventh ball, the first player's, lands in column 0.
		tap(centre(0) + 45, 640);
		assertEquals(2, field().getSquare(5, 0));
	}

	@Test
	public void fourInALineEndsTheGameWithTheWinnerAndAFreshChoice() {
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "interstitialAd");
		String won = DataHandler.player1 + " won!. " + DataHandler.playMore;
		tap("vsPlayer");
		// The first player drops in columns 0 to 3 and the second in 0 to 2 above them, so the
		// seventh ball completes four across the bottom row.
		play("0011223");
		assertEquals(GameScreen.State.STATE_ENDED, game().getCurrentState());
		assertEquals(4, winBalls());
		// The game ends and marks its four winning balls at once, but the dialog shows only some
		// frames later, within 5 seconds.
		assertFalse(shows(stage(), won));
		frameUntil("the end dialog", 5, () -> shows(stage(), won));
		// The interstitial that was ready from start-up has been used by the game's end, which
		// leaves none loaded.
		assertFalse(interstitial.isLoaded());
		GameScreen ended = game();
		tap(button(stage(), DataHandler.yes));
		// Yes builds a new GameScreen whose count is 0, rather than resetting the old one.
		assertNotSame(ended, screen());
		assertEquals(0, manager().moveNumber);

		play("0011223");
		frameUntil("the end dialog", 5, () -> shows(stage(), won));
		tap(button(stage(), DataHandler.no));
		assertTrue(screen() instanceof StartScreen);
	}

	@Test
	public void aFullBoardWithNoFourIsADraw() {
		String draw = DataHandler.gameDraw + ". " + DataHandler.playMore;
		tap("vsPlayer");
		// The test expects the DRAW sequence to make all 42 moves and end the game, with no
		// winning balls marked.
		play(DRAW);
		assertEquals(42, manager().moveNumber);
		assertEquals(GameScreen.State.STATE_ENDED, game().getCurrentState());
		frameUntil("the draw dialog", 5, () -> shows(stage(), draw));
		assertEquals(0, winBalls());
		tap(button(stage(), DataHandler.no));
		assertTrue(screen() instanceof StartScreen);

		// The same draw again, this time answered yes, must start a new GameScreen.
		tap("vsPlayer");
		play(DRAW);
		frameUntil("the draw dialog", 5, () -> shows(stage(), draw));
		GameScreen ended = game();
		tap(button(stage(), DataHandler.yes));
		assertNotSame(ended, screen());
		assertEquals(0, manager().moveNumber);
	}

	@Test
	public void undoTakesBackTheLastMoveOfAPlayerGame() {
		tap("vsPlayer");
		// Undo with no move made changes nothing.
		tapManager("undo");
		assertEquals(0, manager().moveNumber);
		play("34");
		tapManager("undo");
		// One undo takes back only the second player's ball at the bottom of column 4 and hands
		// the turn back to them. The pointer returns to column 3, in the first player's blue.
		assertEquals(1, manager().moveNumber);
		assertEquals(0, field().getSquare(5, 4));
		assertEquals(DataHandler.player2, game().getLatest().text);
		assertEquals("Second Player's turn", manager().lcurrentPlayer.getText().toString());
		Sprite pointer = ReflectionHelpers.getField(manager(), "pointer");
		assertEquals(centre(3), pointer.getX() + pointer.getWidth() / 2, 1);
		assertEquals(DataHandler.blue, pointer.getColor());
		tapManager("undo");
		assertEquals(0, manager().moveNumber);
		assertEquals("First Player's turn", manager().lcurrentPlayer.getText().toString());
		assertEquals(DataHandler.blue, manager().currentBall.getColor());

		// Once a game is won, undo takes nothing back, and the count stays at the 7 moves of the
		// win.
		play("0011223");
		tapManager("undo");
		assertEquals(7, manager().moveNumber);
	}

	@Test
	public void undoAgainstTheComputerTakesBackItsReplyAndThePlayersMove() {
		tap("vsAndroid");
		tap("tbEasy");
		drop(3);
		// Undo while the computer is still searching leaves the human's ball, stored as 2, in
		// place.
		tapManager("undo");
		assertEquals(2, field().getSquare(5, 3));
		frameUntil("the computer's move", 10, () -> manager().moveNumber == 2);
		// Once the computer has answered, one undo takes back both its ball and the human's, which
		// empties the board and leaves the human to move.
		tapManager("undo");
		assertEquals(0, manager().moveNumber);
		assertEquals(0, balls(1) + balls(2));
		assertTrue(game().getLatest() instanceof HumanPlayer);
	}

	@Test
	public void menuLeavesTheGameOnlyWhenConfirmed() {
		tap("vsPlayer");
		GameScreen game = game();
		tapManager("menu");
		answer(DataHandler.leave, DataHandler.no);
		assertSame(game, screen());
		assertFalse(shows(stage(), DataHandler.leave));
		tapManager("menu");
		answer(DataHandler.leave, DataHandler.yes);
		assertTrue(screen() instanceof StartScreen);
	}

	@Test
	public void restartStartsANewGameOnlyWhenConfirmed() {
		tap("vsPlayer");
		drop(3);
		GameScreen game = game();
		tapManager("restart");
		// No keeps the same game with its one move, while yes replaces the screen with a fresh
		// game.
		answer(DataHandler.playMore, DataHandler.no);
		assertSame(game, screen());
		assertEquals(1, manager().moveNumber);
		tapManager("restart");
		answer(DataHandler.playMore, DataHandler.yes);
		assertNotSame(game, screen());
		assertEquals(0, manager().moveNumber);
	}

	@Test
	public void soundSwitchesOffAndOnAndIsKept() {
		Image sound = ReflectionHelpers.getField(screen(), "bsound");
		// Tapping the start screen's sound image shows the off picture and stores false under
		// "sound" in the preferences.
		tap(sound);
		assertSame(AssetsLoader.sound_off, texture(sound));
		assertFalse(activity.getSharedPreferences(DataHandler.PREF_FILE, 0).getBoolean("sound", true));
		int sounds = soundsPlayed();
		tap("vsPlayer");
		play("0011223");
		// With sound off, a whole won game plays nothing.
		assertEquals(sounds, soundsPlayed());

		tapManager("menu");
		tap(button(stage(), DataHandler.yes));
		sound = ReflectionHelpers.getField(screen(), "bsound");
		// A new start screen still shows sound off, so the choice outlives the screen.
		assertSame(AssetsLoader.sound_off, texture(sound));
		tap(sound);
		assertSame(AssetsLoader.sound_on, texture(sound));
		assertTrue(activity.getSharedPreferences(DataHandler.PREF_FILE, 0).getBoolean("sound", false));
		tap("vsPlayer");
		// With sound back on, tapping vsPlayer plays exactly one sound.
		assertEquals(sounds + 1, soundsPlayed());
	}

	@Test
	public void backAsksBeforeQuitting() {
		pressBack();
		answer(DataHandler.quit, DataHandler.no);
		assertFalse(shows(stage(), DataHandler.quit));
		// No leaves the activity running, while yes finishes it.
		assertFalse(activity.isFinishing());
		pressBack();
		answer(DataHandler.quit, DataHandler.yes);
		assertTrue(activity.isFinishing());
	}
}
