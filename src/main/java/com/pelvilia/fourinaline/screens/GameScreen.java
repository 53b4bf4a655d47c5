/*
 * Runs one round of four in a line. show() builds the board model, its manager and two players
 * from the static GameConfig. Each render() frame then calls update(), which polls the player
 * whose turn it is for a column. A non -1 answer plays a sound, swaps the turn, hands the column
 * to GameFieldManager and checks for a win or a 42-move draw. After that the state stays
 * STATE_ENDED and no more moves are polled. p1, p2 and player are the turn state that getLast(),
 * nextTurn() and getLatest() read or flip, and getWinningSquares() finds the four cells the
 * manager marks.
 */
package com.pelvilia.fourinaline.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.pelvilia.fourinaline.DataHandler;
import com.pelvilia.fourinaline.FourInALine;
import com.pelvilia.fourinaline.SoundHandler;
import com.pelvilia.fourinaline.android.GameField;
import com.pelvilia.fourinaline.game.ComputerPlayer;
import com.pelvilia.fourinaline.game.GameConfig;
import com.pelvilia.fourinaline.game.GameFieldManager;
import com.pelvilia.fourinaline.game.HumanPlayer;
import com.pelvilia.fourinaline.game.MyInputProcessor;
import com.pelvilia.fourinaline.game.Player;

public class GameScreen implements Screen {

    public enum GAME_DIFF {EASY, MEDIUM, HARD}

    public enum GAMEMODE {VSANDROID, VSPLAYER}

    public enum State {STATE_ENDED, STATE_PAUSED, STATE_RUNNING}

    /**
     * The two seats of the round; player points at one of them, and getLast() returns the other.
     */
    private Player p1, p2;

    private SpriteBatch batch;
    private FourInALine fial;
    private GameFieldManager mGameFieldManager;
    /**
     * Whose turn it is; set in show() and swapped in update() or nextTurn().
     */
    private Player player;
    /**
     * Only STATE_RUNNING lets update() poll for moves; null until show() runs.
     */
    private State currentState;
    private float width, height;
    private GameField mGameField;

    public GameScreen(FourInALine game, SpriteBatch batch) {
        fial = game;
        this.batch = batch;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void hide() {
        // Hides the banner that render() shows on each frame while this screen is active.
        if (FourInALine.actionResolver != null)
            FourInALine.actionResolver.showBanner(false);
    }

    @Override
    public void pause() {

    }

    @Override
    public void render(float delta) {
        // Applying a move before clearing and drawing lets the frame that receives the move
        // already show it.
        update(delta);

        Gdx.gl.glClearColor(DataHandler.backgroundColor.r, DataHandler.backgroundColor.g,
                DataHandler.backgroundColor.b, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        mGameFieldManager.draw(batch);

        if (FourInALine.actionResolver != null)
            FourInALine.actionResolver.showBanner(true);
    }

    private void update(float delta) {
        if (currentState == State.STATE_RUNNING) {
            // -1 means the player has no column yet this frame, so nothing changes.
            int move = player.getMove(delta);
            if (move != -1) {
                SoundHandler.playDropSound();
                // The turn is swapped before the move is applied, so from here getLast() is the
                // player who just dropped the piece, and its id is the one tested for the win.
                player = getLast();
                mGameFieldManager.makeMove(move);
                if (mGameField.isPreviousMoveWin(getLast().id, move)) {
                    SoundHandler.playWinSound();
                    currentState = State.STATE_ENDED;
                    mGameFieldManager.setMatrix(getWinningSquares(getLast().id, mGameField.getGameField()));
                } else if (mGameFieldManager.moveNumber == 42) {
                    // board is full: draw
                    SoundHandler.playWinSound();
                    currentState = State.STATE_ENDED;
                    // The draw is tested only after the win test fails, so a winning 42nd move
                    // still counts as a win; null gives the manager no winning cells to mark.
                    mGameFieldManager.setMatrix(null);
                }
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        width = DataHandler.width;
        height = DataHandler.height;
        mGameField = new GameField(2);
        mGameFieldManager = new GameFieldManager(width, height, mGameField, fial, this, batch);

        MyInputProcessor inputProcessor = new MyInputProcessor();

        // The stage is added first, so its UI actors get each event before MyInputProcessor, which
        // is handed to each HumanPlayer.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(mGameFieldManager.stage);
        inputMultiplexer.addProcessor(inputProcessor);

        Gdx.input.setInputProcessor(inputMultiplexer);
        // In both modes the side that moves first gets id 2 and the other id 1. VSPLAYER always
        // starts with p1 (id 2). In VSANDROID, GameConfig.start picks the human (id 2) or the
        // computer (id 2 when start is false).
        switch (GameConfig.gameType) {
            case VSPLAYER:
                p1 = new HumanPlayer(mGameFieldManager, inputProcessor, 2, DataHandler.blue, DataHandler.player1);
                p2 = new HumanPlayer(mGameFieldManager, inputProcessor, 1, DataHandler.pink, DataHandler.player2);
                player = p1;
                break;
            case VSANDROID:
                p1 = new HumanPlayer(mGameFieldManager, inputProcessor, GameConfig.start ? 2 : 1,
                        DataHandler.blue, DataHandler.player);
                p2 = new ComputerPlayer(mGameField, GameConfig.difficulty, GameConfig.start ? 1 : 2,
                        DataHandler.pink, DataHandler.android);
                player = GameConfig.start ? p1 : p2;
                break;
        }
        // The ball colour and turn label are set here once, for the opening player.
        mGameFieldManager.currentBall.setColor(player.color);
        mGameFieldManager.lcurrentPlayer.setText(player.text + "'s turn");
        currentState = State.STATE_RUNNING;

    }

    public static Vector2 toWorldCoord(float screenX, float screenY) {
        return null;
    }

    public void nextTurn() {
        player = getLast();
    }

    public Player getLatest() {
        return player;
    }

    public State getCurrentState() {
        return currentState;
    }

    public Player getLast() {
        return player == p1 ? p2 : p1;
    }

    /**
     * Scans a for four id cells in a line and returns their [row, column] pairs, or null if there
     * are none; horizontal runs are tried first, then vertical, then the two diagonals. For
     * example, id in columns 2 to 5 of row i gives count 4 at j = 5 and returns (i,2), (i,3),
     * (i,4), (i,5).
     */
    public int[][] getWinningSquares(int id, int[][] a) {
        int i, j, count = 0;
        int[][] s = new int[4][2];
        // horizontal lines
        for (i = 0; i < GameField.rows; i++) {
            for (j = 0; j < GameField.collums; j++) {
                // count is both the run length and the next free slot in s. A mismatch resets it,
                // so the next run overwrites s from slot 0. Returning at 4 keeps count within the
                // four rows of s.
                if (a[i][j] == id) {
                    s[count][0] = i;
                    s[count][1] = j;
                    count++;
                } else
                    count = 0;
                if (count == 4)
                    return s;
            }
            // Reset at each row end so a run cannot carry over from one row's last column to the
            // next row's first.
            count = 0;
        }
        count = 0;
        // vertical lines
        for (j = 0; j < GameField.collums; j++) {
            for (i = 0; i < GameField.rows; i++) {
                if (a[i][j] == id) {
                    s[count][0] = i;
                    s[count][1] = j;
                    count++;
                } else
                    count = 0;
                if (count == 4)
                    return s;
            }
            count = 0;
        }
        for (i = 0; i < GameField.collums; i++)// for major top right diagonal
        {
            for (j = 0; j < GameField.rows; j++)// for major top right diagonal
            {
                // The cell three steps on in both row and column is checked through
                // mGameField.getSquare first; a -1 answer stops the row loop for this column
                // before a is indexed at j + 3, i + 3.
                if (mGameField.getSquare(a, j + 3, i + 3) != -1) {
                    if (a[j][i] == id && a[j + 1][i + 1] == id && a[j + 2][i + 2] == id && a[j + 3][i + 3] == id) {
                        s[0][0] = j;
                        s[1][0] = j + 1;
                        s[2][0] = j + 2;
                        s[3][0] = j + 3;
                        s[0][1] = i;
                        s[1][1] = i + 1;
                        s[2][1] = i + 2;
                        s[3][1] = i + 3;
                        return s;
                    }
                } else
                    break;
            }
        }
        // The same test mirrored: columns run from the last one down, and each candidate run steps
        // one row up in index and one column down in index, covering the other diagonal direction.
        for (i = GameField.collums - 1; i >= 0; i--)// for major top left diagonal
        {
            for (j = 0; j < GameField.rows; j++)// for major top left diagonal
            {
                if (mGameField.getSquare(a, j + 3, i - 3) != -1) {
                    if (a[j][i] == id && a[j + 1][i - 1] == id && a[j + 2][i - 2] == id && a[j + 3][i - 3] == id) {
                        s[0][0] = j;
                        s[1][0] = j + 1;
                        s[2][0] = j + 2;
                        s[3][0] = j + 3;
                        s[0][1] = i;
                        s[1][1] = i - 1;
                        s[2][1] = i - 2;
                        s[3][1] = i - 3;
                        return s;
                    }
                } else
                    break;
            }
        }
        return null;
    }
}
