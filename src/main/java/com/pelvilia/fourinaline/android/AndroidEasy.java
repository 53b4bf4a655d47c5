/*
 * Evaluates a board for the easy level: each square holding 2 adds its gridMap weight, any other
 * non-zero value subtracts it, and empty squares add nothing.
 */
package com.pelvilia.fourinaline.android;

public class AndroidEasy extends AndroidLevel {

    public final int gridMap[][] = new int[][]{
            {0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0, 0},
            {0, 1, 2, 2, 2, 1, 0},
            {0, 1, 3, 1, 3, 1, 0},
            {1, 1, 4, 2, 4, 1, 1}
    };

    public AndroidEasy() {
        depthSearch = 3;
        timeSearch = 1000;
    }

    @Override
    public int process(GameField gameField, int previousMove) {
        int cv = 0;

        for (int c = 0; c < GameField.collums; c++) {
            for (int r = 0; r < GameField.rows; r++) {
                int square = gameField.getSquare(r, c);
                int weight = gridMap[r][c];
                if (square == 0) {

                } else if (square == 2) {
                    cv += weight;
                } else {
                    cv -= weight;
                }
            }
        }

        // Negated when TURN is not 2, so the score is from the side to move: a sum of 5 with TURN
        // 1 returns -5.
        if (gameField.TURN != 2) return -cv;

        return cv;
    }
}
