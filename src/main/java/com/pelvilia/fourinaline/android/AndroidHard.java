/*
 * Evaluates a board for the hard level with the same signed heat-table sum as the other levels,
 * plus a term for empty squares that would give either side four. Each candidate square is filled
 * with a 2 and then a 1, tested with canItWin, and cleared each time. The board is therefore
 * changed during the call and put back before it returns. The total is returned from the view of
 * the side to move.
 */
package com.pelvilia.fourinaline.android;

public class AndroidHard extends AndroidLevel {

    public final int heatmap[][] = new int[][]{
            {0, 0, 1, 1, 1, 0, 0},
            {0, 0, 1, 1, 1, 0, 0},
            {0, 0, 1, 1, 1, 0, 0},
            {0, 1, 2, 2, 2, 1, 0},
            {0, 1, 3, 3, 3, 1, 0},
            {1, 1, 3, 4, 3, 1, 1}
    };

    public AndroidHard() {
        depthSearch = 42;
        timeSearch = 3000;

    }

    @Override
    public int process(GameField gameField, int previousMove) {
        int cv = 0;

        for (int c = 0; c < GameField.collums; c++) {
            for (int r = 0; r < GameField.rows; r++) {
                int sqr = gameField.getSquare(r, c);
                int hMap = heatmap[r][c];
                if (sqr == 0) {

                } else if (sqr == 2) {
                    cv += hMap;
                } else {
                    cv -= hMap;
                }
            }
        }

        int per = 0;

        // Reward empty squares that would complete a line for either player
        for (int c = 0; c < GameField.collums; c++) {
            // r runs from 0 to rows - movesPerCol(c) - 1: with 6 rows and 2 in column c, rows 0 to
            // 3 are tried.
            for (int r = 0; r < GameField.rows - gameField.movesPerCol(c); r++) {
                gameField.setSquare(2, r, c);
                if (canItWin(2, gameField, r, c)) {
                    // Lower rows are worth more: a winning square in row 4 adds 9 and one in row 0
                    // adds 5, and player 1's squares subtract the same amounts.
                    per += r + 5;
                }
                gameField.clearSquare(r, c);
                gameField.setSquare(1, r, c);
                if (canItWin(1, gameField, r, c)) {
                    per -= r + 5;
                }
                gameField.clearSquare(r, c);
            }
        }

        cv += per;

        if (gameField.TURN != 2) return -cv;

        return cv;
    }

    /**
     * Checks whether turn's disc at row x, column y makes four. The whole of row x is scanned for
     * four adjacent discs, then eight three-square diagonal patterns around (x, y) are tried.
     * Columns are not checked.
     */
    public boolean canItWin(int turn, GameField gameField, int x, int y) {
        int count = 0;
        for (int a = 0; a < GameField.collums; a++) {
            if (gameField.getSquare(x, a) == turn) {
                count++;
            } else {
                count = 0;
            }
            if (count == 4) {
                return true;
            }
        }

        if (gameField.getSquare(x + 1, y + 1) == turn && gameField.getSquare(x + 2, y + 2) == turn &&
                gameField.getSquare(x + 3, y + 3) == turn) return true;
        if (gameField.getSquare(x - 1, y - 1) == turn && gameField.getSquare(x - 2, y - 2) == turn &&
                gameField.getSquare(x - 3, y - 3) == turn) return true;
        if (gameField.getSquare(x - 1, y - 1) == turn && gameField.getSquare(x + 1, y + 1) == turn &&
                gameField.getSquare(x + 2, y + 2) == turn) return true;
        if (gameField.getSquare(x + 1, y + 1) == turn && gameField.getSquare(x - 1, y - 1) == turn &&
                gameField.getSquare(x - 2, y - 2) == turn) return true;
        if (gameField.getSquare(x + 1, y - 1) == turn && gameField.getSquare(x + 2, y - 2) == turn &&
                gameField.getSquare(x + 3, y - 3) == turn) return true;
        if (gameField.getSquare(x - 1, y + 1) == turn && gameField.getSquare(x - 2, y + 2) == turn &&
                gameField.getSquare(x - 3, y + 3) == turn) return true;
        if (gameField.getSquare(x - 1, y + 1) == turn && gameField.getSquare(x + 1, y - 1) == turn &&
                gameField.getSquare(x + 2, y - 2) == turn) return true;
        if (gameField.getSquare(x + 1, y - 1) == turn && gameField.getSquare(x - 1, y + 1) == turn &&
                gameField.getSquare(x - 2, y + 2) == turn) return true;

        return false;
    }
}
