/*
 * Lays out a Connect-Four style board on a scene2d Stage and keeps the on-screen balls in step
 * with the GameField model. The constructor derives every size and position from the screen width
 * and height, then adds the board, the empty slots, the current-player indicator and three
 * buttons. makeMove updates the model, adds a ball Image that a tween drops into its slot, and
 * records the column in moves. Undo walks moves and laidBalls backwards, so the two must stay the
 * same length and order. draw advances the tweens every frame and, once the game has ended,
 * highlights the squares given to setMatrix and then opens a result dialog.
 */
package com.pelvilia.fourinaline.game;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.pelvilia.fourinaline.Assets;
import com.pelvilia.fourinaline.AssetsLoader;
import com.pelvilia.fourinaline.DataHandler;
import com.pelvilia.fourinaline.FourInALine;
import com.pelvilia.fourinaline.SoundHandler;
import com.pelvilia.fourinaline.android.GameField;
import com.pelvilia.fourinaline.screens.GameScreen;
import com.pelvilia.fourinaline.screens.StartScreen;

import java.util.ArrayList;

public class GameFieldManager {
	private FourInALine fial;
	private SpriteBatch batch;
	private GameField gameField;
	private AssetsLoader assetLoader;
	private GameScreen gameScreen;
	public Stage stage;
	private TweenManager tweenManager;
	/**
	 * Seconds accumulated in draw while the game is in the ended state; the result dialog opens
	 * once this passes 1.7.
	 */
	private float endRunningTime = 0;
	
	/**
	 * One Image per move, in play order, so undo can pop the newest balls from the end.
	 */
	private ArrayList<Image> laidBalls = new ArrayList<Image>();

	/**
	 * Both flags make draw add the win highlights and open the dialog only once.
	 */
	private boolean winMessageShown = false;
	private boolean winSquaresShown = false;

	// Number of moves carried out in the game
	public int moveNumber;
	// Moves carried out in the game
	private int moves[];

	// Required width of the board
	private float requiredW;

	// Required height of the board
	private float requiredH;

	// Starting X and Y of the board
	private float boardX;
	private float boardY;

	// Width and height of each square
	private float squarew;
	private float squareh;

	// Radius of each ball drawn
	private float ballRadius;

	// Rectangle indicating the bounds of the game field.
	private Rectangle boardRect;
	private Rectangle gameFieldBounds;
	private Vector2[][] squarePositions;

	// Variables for the triangle pointer that indicates which column you put
	// your ball in
	private float equilX;
	private float equilRatio;
	private float equilY;
	private Sprite pointer;

	// The board
	private Image board;

	// The current Ball
	public Image currentBall;
	public Label lcurrentPlayer;
	private float missedY;
	private float circleSize;
	private float currentY;

	// Messages showing when Players move.
	private Label androidThinking;

	// Buttons
	private Button undo;
	private Button menu;
	private Button restart;

	public GameFieldManager(float width, float height, final GameField mGameField,
			final FourInALine fial, final GameScreen mGameScreen,
			SpriteBatch batch) {

		// Initialisers and Variables
		this.fial = fial;
		this.batch = batch;
		this.gameField = mGameField;
		this.assetLoader = new AssetsLoader();
		this.gameScreen = mGameScreen;
		this.stage = new Stage(new ScreenViewport(), batch);
		tweenManager = new TweenManager();
		
		// The variable moveNumber indicates which move is to be done on the
		// move array. Once a move is made, moves[moveNumber]=<move_made>
		moveNumber = 0;
		// Slots from moveNumber upward hold -1 until a move is recorded there.
		moves = new int[42];
		for (int i = 0; i < 42; i++)
			moves[i] = -1;

		// Required width and height
		this.requiredW = width * 0.95f;
		this.requiredH = requiredW * GameField.rows / GameField.collums;

		// Calculating board position
		this.boardX = (width - requiredW) / 2;
		// Centres the board vertically.
		this.boardY = height / 2 - requiredH / 2;

		// Calculating the squaresize and all ball-depending sizes
		this.squarew = this.requiredW / GameField.collums;
		this.squareh = this.requiredH / GameField.rows;
		// Balls are drawn at 0.8 of a square's width in diameter.
		this.ballRadius = 0.4f * squarew;

		// Intialising all squares/ball positions.
		boardRect = new Rectangle(boardX, boardY, this.requiredW, this.requiredH);
		// gameFieldBounds refers to the same Rectangle object as boardRect, not a copy.
		gameFieldBounds = boardRect;
		// Indexed [row][column] with row 0 at the top, as getSquarePosition computes. An entry
		// stays null where GameField.getSquare returns -1.
		squarePositions = new Vector2[GameField.rows][GameField.collums];
		for (int i = 0; i < GameField.collums; i++)
			for (int j = 0; j < GameField.rows; j++) {
				squarePositions[j][i] = getSquarePosition(j, i);
			}

		// settings up the pointer thing
		equilX = squarew / 3;
		equilRatio = equilX / AssetsLoader.ball_indicator.getWidth()
				* AssetsLoader.ball_indicator.getHeight();
		equilY = requiredH + boardY; // At the top
		pointer = new Sprite(AssetsLoader.ball_indicator);
		pointer.setBounds(0, equilY - equilRatio / 2, equilX, equilRatio);

		// Adding the Board Image
		board = new Image(Assets.skin.getDrawable("board"));
		board.setSize(gameFieldBounds.width, gameFieldBounds.height);
		board.setPosition(boardX, boardY);

		// The Current Ball and the label
		currentBall = new Image(AssetsLoader.currentBall);
		// missedY is the screen space left above the board, and the indicator circle is that gap
		// divided by 2.3.
		missedY = (height) - boardY - requiredH;
		circleSize = missedY / 2.3f;
		// Centres the circle in the gap above the board, then shifts it down by a sixteenth of
		// DataHandler.width.
		currentY = boardY + requiredH + missedY / 2 - circleSize / 2 - DataHandler.width/16;
		currentBall.setSize(circleSize, circleSize);
		currentBall.setPosition(10, currentY);
		lcurrentPlayer = new Label("Current Player", Assets.skin, "default");
		lcurrentPlayer.setPosition(10f + circleSize + 10,
				currentY
						+ lcurrentPlayer.getHeight() / 2);
		lcurrentPlayer.setColor(DataHandler.textColor);
		androidThinking = new Label("", Assets.skin,"smallLabel");
		androidThinking.setPosition(
				10f + circleSize + 10,
				lcurrentPlayer.getY()
						- androidThinking.getHeight());
		androidThinking.setColor(DataHandler.textColor);

		// The three buttons, with position set.
		undo = new Button(new TextureRegionDrawable(new TextureRegion(
				AssetsLoader.undo)),
				new TextureRegionDrawable(new TextureRegion(
						AssetsLoader.undo_pressed)));
		menu = new Button(new TextureRegionDrawable(new TextureRegion(
				AssetsLoader.menu)),
				new TextureRegionDrawable(new TextureRegion(
						AssetsLoader.menu_pressed)));
		restart = new Button(new TextureRegionDrawable(new TextureRegion(
				AssetsLoader.restart)),
				new TextureRegionDrawable(new TextureRegion(
						AssetsLoader.restart_pressed)));

		// On Click Listenes and positions
		undo.setPosition(3.0f * width / 4.0f - menu.getWidth() / 2,
				height / 10f - undo.getHeight() / 2);
		menu.setPosition(2.0f * width / 4.0f - menu.getWidth() / 2,
				height / 10f - menu.getHeight() / 2);
		restart.setPosition(1.0f * width / 4.0f - menu.getWidth() / 2, height
				/ 10f - restart.getHeight() / 2);
		undo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundHandler.playClick();
				// Undo does nothing after the game has ended, before the first move, or while
				// getLatest returns a ComputerPlayer.
				if (mGameScreen.getCurrentState() != GameScreen.State.STATE_ENDED
						&& moveNumber >= 1
						&& !(mGameScreen.getLatest() instanceof ComputerPlayer)) {

					// Against the computer, two moves are undone: the reply and the move before
					// it. For example, with moveNumber 4 it takes back moves[3] and moves[2],
					// leaves moveNumber at 2 and points at moves[1].
					if (GameConfig.gameType == GameScreen.GAMEMODE.VSANDROID) {
						if (GameConfig.start || moveNumber > 1) {
							moveNumber--;
							
							if(moveNumber!=-1)
								gameField.takeMove(moves[moveNumber]);
							
							moveNumber--;
							
							if(moveNumber!=-1)
								gameField.takeMove(moves[moveNumber]);
							
							// Each undone move also drops its ball Image, keeping laidBalls in
							// step with moves.
							Image lastBall = laidBalls.remove(laidBalls.size() - 1);
							Image previousBall = laidBalls.remove(laidBalls.size() - 1);
							stage.getActors().removeValue(lastBall, true);
							stage.getActors().removeValue(previousBall, true);
							
							if(moveNumber!=0) updateGameplay(moves[moveNumber-1]);
						}
					
					} 
					
					else if (GameConfig.gameType == GameScreen.GAMEMODE.VSPLAYER) {
						// Against a second player, a single move is undone and nextTurn hands the
						// turn back. Math.max keeps the index at 0 when the first move is undone,
						// and the pointer is hidden then anyway because draw requires moveNumber >
						// 0.
						mGameScreen.nextTurn();
						moveNumber--;
						gameField.takeMove(moves[moveNumber]);
						Image lastBall = laidBalls.remove(laidBalls.size() - 1);
						stage.getActors().removeValue(lastBall, true);
						updateGameplay(moves[Math.max(moveNumber - 1, 0)]);
					}
				}
			}
		});
		menu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				SoundHandler.playClick();
				dialogMenu();
			}
		});
		restart.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				SoundHandler.playClick();
				dialogNew();
			}
		});

		// Adding the LAbels and Buttons
		stage.addActor(currentBall);
		stage.addActor(lcurrentPlayer);
		stage.addActor(undo);
		stage.addActor(menu);
		stage.addActor(restart);
		stage.addActor(androidThinking);

		stage.addActor(board);

		// Adds one empty-slot image per square, centred on that square's position.
		for (int i = 0; i < GameField.collums; i++)
			for (int j = 0; j < GameField.rows; j++) {
				Image image = new Image(AssetsLoader.ballEmpty);
				image.setColor(DataHandler.ballEmpty);
				image.setPosition(squarePositions[j][i].x - ballRadius,
						squarePositions[j][i].y - ballRadius);

				image.setSize(2.0f * ballRadius, 2.0f * ballRadius);
				image.setColor(Color.WHITE);
				stage.addActor(image);
			}
	}

	/**
	 * Shown for a finished game with no winner. Yes ("1") starts a new GameScreen, anything else
	 * returns to StartScreen, and an interstitial ad is requested when actionResolver is set.
	 */
	private void dialogGameIsDraw() {
		Label label = new Label(DataHandler.gameDraw + ". " + DataHandler.playMore, Assets.skin);
		label.setWrap(true);
		label.setAlignment(Align.center);

		Dialog confirm = new Dialog("", Assets.skin) {
			@Override
			protected void result(Object object) {
				// The result object is the string passed to button() below, so "1" is the yes
				// button.
				if (object.toString().contentEquals("1")) {
					SoundHandler.playClick();
					fial.setScreen(new GameScreen(fial, batch));
					remove();

				} else {
					SoundHandler.playClick();
					fial.setScreen(new StartScreen(fial, batch));
					remove();
				}
			}
		};

		confirm.button(DataHandler.yes, "1");
		confirm.button(DataHandler.no, "2");
		confirm.getButtonTable().setScale(1.3f);
		confirm.getContentTable().padTop(30);
		confirm.getContentTable().add(label).width(DataHandler.width * 0.8f)
				.row();
		confirm.getButtonTable().pad(30);

		confirm.show(stage);
		
		if (FourInALine.actionResolver != null)
			FourInALine.actionResolver.showInterstitialAd();
	}

	/**
	 * Yes leaves for StartScreen; no only closes the dialog.
	 */
	private void dialogMenu() {
		Label label = new Label(DataHandler.leave, Assets.skin);
		label.setWrap(true);
		label.setAlignment(Align.center);

		Dialog confirm = new Dialog("", Assets.skin) {
			@Override
			protected void result(Object object) {
				if (object.toString().contentEquals("1")) {
					SoundHandler.playClick();
					fial.setScreen(new StartScreen(fial, batch));
					remove();

				} else {
					SoundHandler.playClick();
					remove();
				}
			}
		};

		confirm.button(DataHandler.yes, "1");
		confirm.button(DataHandler.no, "2");
		confirm.getButtonTable().setScale(1.3f);
		confirm.getContentTable().padTop(30);
		confirm.getContentTable().add(label).width(DataHandler.width * 0.8f)
				.row();
		confirm.getButtonTable().pad(30);

		confirm.show(stage);
	}

	/**
	 * Yes replaces the screen with a fresh GameScreen; no only closes the dialog.
	 */
	private void dialogNew() {
		Label label = new Label(DataHandler.playMore, Assets.skin);
		label.setWrap(true);
		label.setAlignment(Align.center);

		Dialog confirm = new Dialog("", Assets.skin) {
			@Override
			protected void result(Object object) {
				if (object.toString().contentEquals("1")) {
					SoundHandler.playClick();
					fial.setScreen(new GameScreen(fial, batch));
					remove();

				} else {
					SoundHandler.playClick();
					remove();
				}
			}
		};

		confirm.button(DataHandler.yes, "1");
		confirm.button(DataHandler.no, "2");
		confirm.getButtonTable().setScale(1.3f);
		confirm.getContentTable().padTop(30);
		confirm.getContentTable().add(label).width(DataHandler.width * 0.8f)
				.row();
		confirm.getButtonTable().pad(30);

		confirm.show(stage);
	}

	/**
	 * The winner's name comes from getLast, the player whose color makeMove gives the ball just
	 * laid. The choices lead to the same screens as the draw dialog.
	 */
	public void dialogGameEnded() {
		Label label = new Label(gameScreen.getLast().text + " won!. " + DataHandler.playMore, Assets.skin);
		label.setWrap(true);
		label.setAlignment(Align.center);

		Dialog confirm = new Dialog("", Assets.skin) {
			@Override
			protected void result(Object object) {
				if (object.toString().contentEquals("1")) {
					SoundHandler.playClick();
					fial.setScreen(new GameScreen(fial, batch));
					remove();

				} else {
					SoundHandler.playClick();
					fial.setScreen(new StartScreen(fial, batch));
					remove();
				}
			}
		};

		confirm.button(DataHandler.yes, "1");
		confirm.button(DataHandler.no, "2");
		confirm.getButtonTable().setScale(1.3f);
		confirm.getContentTable().padTop(30);
		confirm.getContentTable().add(label).width(DataHandler.width * 0.8f)
				.row();
		confirm.getButtonTable().pad(30);

		confirm.show(stage);
		if (FourInALine.actionResolver != null)
			FourInALine.actionResolver.showInterstitialAd();
	}

	/**
	 * Tweens are updated before drawing so dropping balls advance each frame. After the stage, the
	 * pointer is drawn in its own batch pass.
	 */
	public void draw(SpriteBatch batch) {
		float delta = Gdx.graphics.getDeltaTime();
		tweenManager.update(delta);
		
		if (gameScreen.getCurrentState() == GameScreen.State.STATE_ENDED) {

			endRunningTime = endRunningTime + Gdx.graphics.getDeltaTime();

			// A null winningSquares means no win was reported, so nothing is highlighted and the
			// draw dialog is used.
			if (winningSquares != null && !winSquaresShown) {
				
				winSquaresShown = true;
				// winningSquares is read as four [row, column] pairs indexing squarePositions.
				for (int i = 0; i < 4; i++) {
					Image image = new Image(AssetsLoader.ballwin);
					image.setPosition(squarePositions[winningSquares[i][0]][winningSquares[i][1]].x - ballRadius,
							squarePositions[winningSquares[i][0]][winningSquares[i][1]].y - ballRadius);
					image.setSize(2.0f * ballRadius, 2.0f * ballRadius);
					image.setColor(DataHandler.winBall);
					stage.addActor(image);
				}
			}
						
			if (endRunningTime > 1.7f && !winMessageShown) {
				winMessageShown = true;
				if(winningSquares!=null) dialogGameEnded();
				else dialogGameIsDraw();
			}
		}

		stage.draw();

		batch.begin();

		// The pointer stays hidden until at least one move has been made.
		if (moveNumber > 0) {
			pointer.draw(batch);
		}

		batch.end();
	}

	/**
	 * Returns the touched column 0-6, or -1 when the point is outside the board or the column is
	 * full. x is measured from the board's left edge: with 95-wide columns on a board starting at
	 * 17.5, x = 200 gives column 1.
	 */
	public int getCollumTouched(float x, float y) {
		// Column i is the first one whose right edge lies beyond x's offset from the board's left
		// edge. The board is split into seven equal parts regardless of GameField.collums.
		int ret;
		if (gameFieldBounds.contains(x, y)) {
			float mWidth = gameFieldBounds.width;

			for (int i = 0; i < GameField.collums; i++) {
				if (x - gameFieldBounds.x < (mWidth / 7f) * (i + 1)) {
					if (gameField.isColFull(i))
						ret = -1;
					else
						ret = i;
					return ret;
				}
			}
		}
		return -1;
	}

	/**
	 * x is the row and y the column. The result is the centre of that square, with row 0 at the
	 * top. For example, with 95-wide squares, column 2 is centred at boardX + 47.5 + 190 = boardX
	 * + 237.5. It returns null when GameField.getSquare reports -1.
	 */
	public Vector2 getSquarePosition(int x, int y) {
		if (gameField.getSquare(x, y) != -1) {

			// Calculating the position -- x and y
			// of the centre of the ball drawn
			float requiredX = squarew / 2 + squarew * y;
			float requiredY = squareh / 2 + squareh * (GameField.rows - x - 1);

			return new Vector2(gameFieldBounds.x + requiredX,
					gameFieldBounds.y + requiredY);
		} else
			return null;

	}

	public int returnTurn() {
		return gameField.TURN;
	}

	/**
	 * The model is updated first so that movesPerCol counts the new ball. A column's first ball
	 * then lands in row rows - 1, the bottom one.
	 */
	public void makeMove(int value) {
		gameField.makeMove(value);
		final Vector2 mVector = squarePositions[GameField.rows - gameField.movesPerCol(value)][value];
		Image ballImage = new Image(AssetsLoader.ball);
		// The ball starts at the top row's centre height and tweens down to its slot over 0.5
		// seconds with a bounce ease.
		ballImage.setPosition(mVector.x - ballRadius, squarePositions[0][value].y);
		ballImage.setSize(2.0f * ballRadius, 2.0f * ballRadius);
		ballImage.setColor(gameScreen.getLast().color);
		laidBalls.add(ballImage);
		stage.addActor(ballImage);
        Tween.to(ballImage, 3, 0.5f).target(mVector.y - ballRadius).ease(TweenEquations.easeOutBounce).start(tweenManager);
		
		// The move is recorded only after updateGameplay, at the old moveNumber, which then
		// advances by one.
		updateGameplay(value);
		moves[moveNumber++] = value;
	}
	
	private int[][] winningSquares;
	/**
	 * Stores the winning squares; draw highlights them once the state is STATE_ENDED.
	 */
	public void setMatrix(int[][] matrix){
		winningSquares = matrix;
	}

	public void update(float delta) {

	}

	/**
	 * Shows the color and name of the player from getLatest, and centres the pointer over column
	 * value in the color from getLast. The hint text tells whether the computer or a human moves
	 * next.
	 */
	public void updateGameplay(int value) {
		currentBall.setColor(gameScreen.getLatest().color);
		lcurrentPlayer.setText(gameScreen.getLatest().text + "'s turn");

		// Pointer X
		pointer.setX(squarePositions[0][value].x - pointer.getWidth() / 2);

		// Pointer Color
		pointer.setColor(gameScreen.getLast().color);

		if (gameScreen.getLatest() instanceof ComputerPlayer)
			androidThinking.setText(DataHandler.processing);
		else
			androidThinking.setText(DataHandler.yourTurn);
	}
}
