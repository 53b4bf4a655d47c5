/*
 * Evaluates a board for the medium level by the same signed sum as the other levels, with a table
 * that weights the middle column most.
 */
package com.pelvilia.fourinaline.android;

public class AndroidMedium extends AndroidLevel {

    public final int heatmap[][] = new int[][]{
            {0, 0, 0, 0, 0, 0, 0},
            {0, 0, 0, 1, 0, 0, 0},
            {0, 0, 0, 1, 0, 0, 0},
            {1, 1, 0, 2, 0, 1, 1},
            {1, 1, 1, 3, 1, 1, 1},
            {1, 1, 3, 3, 3, 1, 1}
    };

    public AndroidMedium() {
        depthSearch = 7;
        timeSearch = 2000;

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

        // A positive sum favours the 2 discs; it is negated when TURN is not 2 so negamax sees the
        // side to move's score.
        if (gameField.TURN != 2) return -cv;

        return cv;
    }
}
