/*
 * Checks the game's rules directly, with no running app: boards are built from text rows and
 * handed to the board, win, search and scoring code. The fixed boards each hold player 2's four in
 * one direction; EDGES holds only threes and serves as the case with no win. The computer's search
 * is also run on its own thread and polled, as the game does, with a latch holding back its
 * scoring.
 */
package com.pelvilia.fourinaline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pelvilia.fourinaline.android.AndroidEasy;
import com.pelvilia.fourinaline.android.AndroidHard;
import com.pelvilia.fourinaline.android.AndroidLevel;
import com.pelvilia.fourinaline.android.AndroidMedium;
import com.pelvilia.fourinaline.android.FourAndroid;
import com.pelvilia.fourinaline.android.GameField;
import com.pelvilia.fourinaline.android.PathChanges;
import com.pelvilia.fourinaline.game.ComputerPlayer;
import com.pelvilia.fourinaline.screens.GameScreen;

/** The rules under the jobs: the board, the winning line, and the computer's search. */
public class GameRulesTest {
	/** A board from its rows, top first: '.' is empty, '1' and '2' the players' balls. */
	private static GameField board(String... rows) {
		// Each column is filled from the bottom row up, with the player taken from the digit, so
		// every ball rests on the one below. A '.' under a ball would let that ball fall lower
		// than drawn.
		GameField field = new GameField(2);
		for (int c = 0; c < 7; c++)
			for (int r = 5; r >= 0; r--)
				if (rows[r].charAt(c) != '.')
					field.makeMove(c, rows[r].charAt(c) - '0');
		return field;
	}

	/**
	 * Player 2's fours: ACROSS in bottom-row columns 1 to 4, DOWN in column 6 rows 2 to 5,
	 * DOWN_RIGHT from row 2 column 0 to row 5 column 3, and DOWN_LEFT from row 2 column 6 to row 5
	 * column 3.
	 */
	private static final String[] ACROSS = {".......", ".......", ".......", ".......", ".......", "1222211"};
	private static final String[] DOWN = {".......", ".......", "......2", "......2", "......2", "1.1...2"};
	private static final String[] DOWN_RIGHT = {".......", ".......", "2......", "12.....", "112....", "1112..."};
	private static final String[] DOWN_LEFT = {".......", ".......", "......2", ".....21", "....211", "...2111"};
	/**
	 * EDGES gives player 2 only threes, across in bottom-row columns 4 to 6 and down in column 5,
	 * plus a lone ball in column 0.
	 */
	private static final String[] EDGES = {".......", ".......", ".......", ".....2.", "2...22.", "1..1222"};

	@Test
	public void movesStackFromTheBottomAndAreTakenBack() {
		GameField field = new GameField(2);
		// A fresh GameField(2) puts its first ball, stored as 2, on bottom row 5 and the next,
		// stored as 1, at row 4. After these two moves TURN is 2 again and ply is 2.
		assertTrue(field.makeMove(3));
		assertTrue(field.makeMove(3));
		assertEquals(2, field.getSquare(5, 3));
		assertEquals(1, field.getSquare(4, 3));
		assertEquals(2, field.TURN);
		assertEquals(2, field.ply);
		// Taking back column 3's top ball, player 1's, gives player 1 the turn again.
		field.takeMove(3);
		assertEquals(0, field.getSquare(4, 3));
		assertEquals(1, field.TURN);
		assertEquals(1, field.movesPerCol(3));
		// Row 6 is off the board, and getSquare answers -1 there.
		assertEquals(-1, field.getSquare(6, 3));

		// Five more moves bring column 3 to six balls; the seventh is refused with false and
		// leaves ply at 6.
		for (int i = 0; i < 5; i++)
			field.makeMove(3);
		assertTrue(field.isColFull(3));
		assertFalse(field.makeMove(3));
		assertEquals(6, field.ply);
	}

	@Test
	public void theLastMoveWinsWithFourInEachDirectionOnly() {
		assertTrue(board(ACROSS).isPreviousMoveWin(2, 3));
		assertTrue(board(DOWN).isPreviousMoveWin(2, 6));
		assertTrue(board(DOWN_RIGHT).isPreviousMoveWin(2, 0));
		assertTrue(board(DOWN_LEFT).isPreviousMoveWin(2, 6));
		GameField edges = board(EDGES);
		for (int c : new int[] {0, 4, 5, 6})
			assertFalse(edges.isPreviousMoveWin(2, c));
		// In DOWN, player 1 has only two separate bottom balls, so column 2 is no win for it.
		assertFalse(board(DOWN).isPreviousMoveWin(1, 2));
	}

	@Test
	public void winningSquaresAreTheFourOfTheLine() {
		// The screen is built with nulls and given an empty GameField, which is enough for
		// getWinningSquares to scan the board passed in.
		GameScreen screen = new GameScreen(null, null);
		ReflectionHelpers.setField(screen, "mGameField", new GameField(2));
		// Each square is {row, column}. Vertical and diagonal lines are listed from the top ball
		// down, and the across line from left to right.
		assertArrayEquals(new int[][] {{5, 1}, {5, 2}, {5, 3}, {5, 4}}, screen.getWinningSquares(2, board(ACROSS).getGameField()));
		assertArrayEquals(new int[][] {{2, 6}, {3, 6}, {4, 6}, {5, 6}}, screen.getWinningSquares(2, board(DOWN).getGameField()));
		assertArrayEquals(new int[][] {{2, 0}, {3, 1}, {4, 2}, {5, 3}}, screen.getWinningSquares(2, board(DOWN_RIGHT).getGameField()));
		assertArrayEquals(new int[][] {{2, 6}, {3, 5}, {4, 4}, {5, 3}}, screen.getWinningSquares(2, board(DOWN_LEFT).getGameField()));
		assertNull(screen.getWinningSquares(2, board(EDGES).getGameField()));
	}

	@Test
	public void isWinningFindsFourInEachDirectionOnly() {
		FourAndroid android = new FourAndroid(new GameField(2), new AndroidEasy());
		for (String[] rows : new String[][] {ACROSS, DOWN, DOWN_RIGHT, DOWN_LEFT}) {
			assertTrue(android.isWinning(2, board(rows).getGameField()));
			assertFalse(android.isWinning(1, board(rows).getGameField()));
		}
		assertFalse(android.isWinning(2, board(EDGES).getGameField()));
	}

	@Test
	public void theSearchTakesAWinAndBlocksTheOpponents() {
		// In win, the first mover holds 0, 0, 1 and 4 and the second has three stacked in column
		// 6; the second is next and wins at 6. In block, the first mover has three stacked in
		// column 0 with the second to move, who must play 0.
		GameField win = new GameField(2);
		for (int c : new int[] {0, 6, 0, 6, 1, 6, 4})
			win.makeMove(c);
		GameField block = new GameField(2);
		for (int c : new int[] {0, 6, 0, 5, 0})
			block.makeMove(c);
		for (AndroidLevel level : new AndroidLevel[] {new AndroidEasy(), new AndroidMedium()}) {
			assertEquals(6, new FourAndroid(new GameField(win), level).getMove(level.depthSearch, level.timeSearch));
			assertEquals(0, new FourAndroid(new GameField(block), level).getMove(level.depthSearch, level.timeSearch));
		}
	}

	@Test
	public void levelsScoreFromTheSideToMove() {
		for (AndroidLevel level : new AndroidLevel[] {new AndroidEasy(), new AndroidMedium(), new AndroidHard()}) {
			GameField field = board(".......", ".......", ".......", ".......", ".......", "...2...");
			// The same board scores positive with player 2 to move and exactly its negation with
			// player 1 to move, at every level.
			field.TURN = 2;
			int forTwo = level.process(field, 3);
			field.TURN = 1;
			assertTrue(forTwo > 0);
			assertEquals(-forTwo, level.process(field, 3));
		}
		GameField field = board(EDGES);
		// Hard's scoring leaves every square of the board as it was.
		new AndroidHard().process(field, 0);
		assertArrayEquals(board(EDGES).getGameField(), field.getGameField());
	}

	@Test
	public void theComputerGivesItsMoveOnceTheSearchIsDone() throws InterruptedException {
		GameField field = new GameField(2);
		ComputerPlayer computer = new ComputerPlayer(field, GameScreen.GAME_DIFF.MEDIUM, 2, Color.PINK, "Android");
		// The search scores no position until the first answer has been asked for.
		CountDownLatch asked = new CountDownLatch(1);
		// The search's level is swapped for one that waits on the latch, then scores with the
		// computer's own level.
		computer.android.aiLevel = new AndroidLevel() {
			@Override
			public int process(GameField gameField, int previousMove) {
				try {
					asked.await();
				} catch (InterruptedException e) {
					throw new IllegalStateException(e);
				}
				return computer.androidLevel.process(gameField, previousMove);
			}
		};
		// Asked before the search can score anything, getMove answers -1, meaning no move yet.
		assertEquals(-1, computer.getMove(0));
		asked.countDown();
		int move = -1;
		// Polls every 10 ms for at most 500 tries, about 5 seconds, until a move other than -1
		// comes back.
		for (int i = 0; i < 500 && move == -1; i++) {
			Thread.sleep(10);
			move = computer.getMove(0);
		}
		// On an empty board the search picks the centre column, 3. Handing it out places no ball
		// on the field and leaves move at -1 and isDone false.
		assertEquals(3, move);
		assertEquals(0, field.ply);
		assertEquals(-1, computer.move);
		assertFalse(computer.isDone);
	}

	@Test
	public void aCopiedPathKeepsItsRecordedMoves() {
		PathChanges line = new PathChanges();
		// After makePath(4, 1) then makePath(3, 0), the copy's path reads 3, 4: each move is kept
		// at the position given with it.
		line.makePath(4, 1);
		line.makePath(3, 0);
		assertArrayEquals(new int[] {3, 4}, line.copy().path);
	}

	@Test
	public void aTweenOfTypeOneMovesXAndYTogether() {
		Tween.registerAccessor(Actor.class, new ButtonAccessor());
		Actor actor = new Actor();
		TweenManager tweens = new TweenManager();
		// Type 1 moves x and y together: halfway through a 1-second tween from (0, 0) to (100,
		// 200), the actor is at (50, 100).
		Tween.to(actor, 1, 1f).target(100, 200).start(tweens);
		tweens.update(0.5f);
		assertEquals(50, actor.getX(), 0.01f);
		assertEquals(100, actor.getY(), 0.01f);
	}
}
