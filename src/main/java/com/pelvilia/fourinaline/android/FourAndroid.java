/*
 * Chooses the computer's column by iterative-deepening negamax alpha-beta search over the shared
 * GameField. getMove sets the deadline and calls alphaBeta at depths 1, 2 and so on up to
 * desiredDepth. Each call plays moves with makeMove and undoes them with takeMove, so the board is
 * as it was whenever a call returns. A win by the side that just moved ends a branch with a mate
 * score, and other leaves are scored by the level's process. The best line from each finished
 * depth orders the next depth's moves.
 */
package com.pelvilia.fourinaline.android;

import com.badlogic.gdx.Gdx;

public class FourAndroid {

    /**
     * The side whose opponent just won scores MATE - depth, e.g. -503 with three plies left, so
     * quicker losses score lower and, once negated by the parent, quicker wins score higher.
     */
    public static final int MATE = -500;
    /**
     * Root window bounds, wider than any mate score of 500 plus remaining depth.
     */
    public final static int MAX_VALUE = 1000;
    public final static int MIN_VALUE = -1000;
    public GameField gameField;
    public AndroidLevel aiLevel;
    public DataMine info;
    public PathChanges bestVariation;
    public final int heatmap[][] = new int[][]{
            {0, 0, 1, 1, 1, 0, 0},
            {0, 0, 1, 1, 1, 0, 0},
            {0, 0, 1, 1, 1, 0, 0},
            {0, 1, 2, 2, 2, 1, 0},
            {0, 1, 3, 3, 3, 1, 0},
            {1, 1, 3, 4, 3, 1, 1}
    };


    public FourAndroid(GameField gameField, AndroidLevel level) {
        bestVariation = new PathChanges();
        this.gameField = gameField;
        this.aiLevel = level;
        info = new DataMine();
    }

    private int calculateValue(int previousMove) {
        int cv = 0;

        for (int c = 0; c < GameField.collums; c++) {
            for (int r = 0; r < GameField.rows; r++) {
                int square = gameField.getSquare(r, c);
                int weight = heatmap[r][c];
                if (square == 0) {

                } else if (square == 2) {
                    cv += weight;
                } else {
                    cv -= weight;
                }
            }
        }

        if (gameField.TURN != 2) return -cv;

        return cv;
    }


    public int alphaBeta(int alpha, int beta, int depth, int ply, int previousMove, DataMine info,
                         PathChanges bestLine, PathChanges variation) {
        info.nodes++;

        // Setting stopped makes each caller up the stack return 0 right after undoing its move,
        // and getMove then drops this depth.
        if (info.timeSet && !info.stopped && info.stopTime < System.currentTimeMillis()) {
            Gdx.app.log("Time used", "Breaking");
            info.stopped = true;
            return 0;
        }

        // The previous move was made by the player whose turn it is not
        int previousPlayer = 2;
        if (gameField.TURN == 2) previousPlayer = 1;

        // Only the last move can have made a new four, so it alone is checked.
        if (isPreviousMoveWin(previousPlayer, gameField, previousMove)) return MATE - depth;

        if (depth == 0) return aiLevel.process(gameField, previousMove);

        // Columns are tried from the centre outwards.
        int moveList[] = new int[GameField.collums];
        moveList[0] = 3;
        moveList[1] = 2;
        moveList[2] = 4;
        moveList[3] = 1;
        moveList[4] = 5;
        moveList[5] = 0;
        moveList[6] = 6;

        int movesInList = 0;

        // Search the move of the previous best line first
        if (info.mainLine && variation.path != null) {
            // ply stays fixed through the recursion while depth falls by one per level, so ply -
            // depth is this node's distance from the root and indexes the previous depth's line.
            if (ply - depth < variation.path.length) {
                // colMoves holds each column's index in moveList (column 3 at 0), so the stored
                // column swaps with column 3: column 5 gives 5, 2, 4, 1, 3, 0, 6.
                int[] colMoves = new int[GameField.collums];
                colMoves[0] = 5;
                colMoves[1] = 3;
                colMoves[2] = 1;
                colMoves[4] = 2;
                colMoves[5] = 4;
                colMoves[6] = 6;
                int foundIndex = variation.path[ply - depth];
                int tempVal = moveList[0];
                moveList[0] = foundIndex;
                moveList[colMoves[foundIndex]] = tempVal;
            }
        }

        for (int move : moveList) {
            if (gameField.makeMove(move)) {
                movesInList++;

                int outVal;

                PathChanges futurePath = new PathChanges();
                // The child's score is from the opponent's view, so it is negated and the window
                // is swapped and negated.
                outVal = -alphaBeta(-beta, -alpha, depth - 1, ply, move, info, futurePath, variation);

                gameField.takeMove(move);

                if (info.stopped) return 0;

                // Cleared after the first child returns, so only the first path searched takes the
                // previous line's moves first.
                info.mainLine = false;

                if (outVal > alpha) {
                    // Fail-hard cutoff: the remaining columns are skipped and beta is returned.
                    if (outVal >= beta) return beta;
                    alpha = outVal;
                    // Record the move at this node's distance from the root, and copy the line
                    // into bestLine for the caller.
                    futurePath.makePath(move, ply - depth);
                    bestLine.path = futurePath.path.clone();
                }
            }
        }

        if (movesInList == 0) return 0;

        // Each finishing node overwrites the field, so the root's line ends up here. The variation
        // argument still refers to the object getMove passed in, so ordering within one depth
        // keeps using the previous depth's line.
        bestVariation = bestLine;

        return alpha;
    }

    /**
     * Returns the first column of the deepest search that finished; timeMS is one deadline for all
     * depths together.
     */
    public int getMove(int desiredDepth, int timeMS) {
        info.nodes = 0;
        info.depth = desiredDepth;
        info.stopped = false;
        info.mainLine = true;
        info.timeSet = true;
        info.stopTime = System.currentTimeMillis() + timeMS;

        bestVariation = new PathChanges();

        int currentDepthSearch = 1;

        PathChanges localChanges = new PathChanges();

        while (true) {

            int maximumDepth;
            // Depth is capped at 42 - gameField.ply: desiredDepth 7 with ply 38 gives 4.
            if (42 - gameField.ply > desiredDepth)
                maximumDepth = desiredDepth;
            else
                maximumDepth = 42 - gameField.ply;


            if (currentDepthSearch <= maximumDepth) {
                int beta = alphaBeta(MIN_VALUE, MAX_VALUE, currentDepthSearch, currentDepthSearch, -5, info,
                        new PathChanges(), bestVariation);
                // A timed-out depth is dropped, and localChanges keeps the line of the last depth
                // that finished.
                if (info.stopped) break;
                else {
                    localChanges.path = bestVariation.path.clone();
                    // Mate scores negate to 500 plus the remaining depth, so a result of 500 or
                    // more ends deepening; otherwise ordering by the new line is re-enabled for
                    // the next depth.
                    if (beta < 500) {
                        currentDepthSearch++;

                        info.mainLine = true;
                    } else break;
                }
            } else break;

        }


        return localChanges.path[0];
    }

    /**
     * Tests, for each diagonal direction, the four three-square patterns that form four through
     * the disc at (gridHeight, previousMove): three beyond, three before, one before with two
     * beyond, and two before with one beyond.
     */
    public boolean isPreviousMoveDiagonalWin(int player, GameField gameField, int previousMove) {

        int gridHeight = GameField.rows - gameField.movesPerCol(previousMove);

        return gameField.getSquare(gridHeight + 1, previousMove + 1) == player && gameField.getSquare(gridHeight + 2, previousMove + 2) == player && gameField.getSquare(gridHeight + 3, previousMove + 3) == player ||
                gameField.getSquare(gridHeight - 1, previousMove - 1) == player && gameField.getSquare(gridHeight - 2, previousMove - 2) == player && gameField.getSquare(gridHeight - 3, previousMove - 3) == player ||
                gameField.getSquare(gridHeight - 1, previousMove - 1) == player && gameField.getSquare(gridHeight + 1, previousMove + 1) == player && gameField.getSquare(gridHeight + 2, previousMove + 2) == player ||
                gameField.getSquare(gridHeight + 1, previousMove + 1) == player && gameField.getSquare(gridHeight - 1, previousMove - 1) == player && gameField.getSquare(gridHeight - 2, previousMove - 2) == player ||
                gameField.getSquare(gridHeight + 1, previousMove - 1) == player && gameField.getSquare(gridHeight + 2, previousMove - 2) == player && gameField.getSquare(gridHeight + 3, previousMove - 3) == player ||
                gameField.getSquare(gridHeight - 1, previousMove + 1) == player && gameField.getSquare(gridHeight - 2, previousMove + 2) == player && gameField.getSquare(gridHeight - 3, previousMove + 3) == player ||
                gameField.getSquare(gridHeight - 1, previousMove + 1) == player && gameField.getSquare(gridHeight + 1, previousMove - 1) == player && gameField.getSquare(gridHeight + 2, previousMove - 2) == player ||
                gameField.getSquare(gridHeight + 1, previousMove - 1) == player && gameField.getSquare(gridHeight - 1, previousMove + 1) == player && gameField.getSquare(gridHeight - 2, previousMove + 2) == player;
    }

    public boolean isPreviousMoveHorizontalWin(int player, GameField gameField, int previousMove) {
        int WIN_VALUE = 4;
        int gridHeight = GameField.rows - gameField.movesPerCol(previousMove);
        int count = 0;
        // The whole row of the last disc is scanned, and count resets on any other value, so only
        // four adjacent discs return true.
        for (int a = 0; a < GameField.collums; a++) {
            if (gameField.getSquare(gridHeight, a) == player) {
                count++;
            } else {
                count = 0;
            }
            if (count == WIN_VALUE) {
                return true;
            }
        }
        return false;
    }

    public boolean isPreviousMoveVerticalWin(int player, GameField gameField, int previousMove) {

        int gridHeight = GameField.rows - gameField.movesPerCol(previousMove);

        // movesPerCol 4 gives gridHeight 2, and the three rows read below it are 3, 4 and 5.
        return (gameField.getSquare(gridHeight + 3, previousMove) == player && gameField.getSquare(gridHeight + 2, previousMove) == player && gameField.getSquare(gridHeight + 1, previousMove) == player);
    }

    /**
     * The row comes from the column's current height, so this must run right after previousMove
     * was made.
     */
    public boolean isPreviousMoveWin(int player, GameField gameField, int previousMove) {
        return isPreviousMoveVerticalWin(player, gameField, previousMove) ||
                isPreviousMoveHorizontalWin(player, gameField, previousMove) ||
                isPreviousMoveDiagonalWin(player, gameField, previousMove);
    }

    public boolean isWinning(int player, int gameGrid[][]) {
        int WIN_VALUE = 4;
        int count = 0;

        for (int row = 0; row < GameField.rows; row++) {
            for (int col = 0; col < GameField.collums; col++) {
                if (gameGrid[row][col] == player) {
                    count++;
                } else {
                    count = 0;
                }
                if (count == WIN_VALUE) {
                    return true;
                }
            }

            // Reset per row so a run can't carry from one row's end into the next row.
            count = 0;
        }
        count = 0;
        for (int col = 0; col < GameField.collums; col++) {
            for (int row = 0; row < GameField.rows; row++) {
                if (gameGrid[row][col] == player) {
                    count++;
                } else {
                    count = 0;
                }
                if (count == WIN_VALUE) {
                    return true;
                }
            }
            count = 0;
        }
        for (int a = 0; a < GameField.collums; a++) {
            for (int b = 0; b < GameField.rows; b++) {
                // Stops this column's scan at the first start row whose far corner (b + 3, a + 3)
                // reads -1 through getSquare, before gameGrid is indexed there.
                if (gameField.getSquare(gameGrid, b + 3, a + 3) == -1) break;
                if (gameGrid[b][a] == player && gameGrid[b + 1][a + 1] == player &&
                        gameGrid[b + 2][a + 2] == player && gameGrid[b + 3][a + 3] == player) {
                    return true;
                }
            }
        }

        for (int a = GameField.collums - 1; a >= 0; a--) {
            for (int b = 0; b < GameField.rows; b++) {
                if (gameField.getSquare(gameGrid, b + 3, a - 3) == -1) break;
                if (gameGrid[b][a] == player && gameGrid[b + 1][a - 1] == player &&
                        gameGrid[b + 2][a - 2] == player && gameGrid[b + 3][a - 3] == player) {
                    return true;
                }
            }
        }
        return false;
    }

    public void update(int col) {
        // Applies a move to the same GameField the search plays on.
        gameField.makeMove(col);
    }
}
