/*
 * Base for difficulty levels: a search depth, a time limit and the board evaluation used at the
 * search's leaves.
 */
package com.pelvilia.fourinaline.android;

abstract public class AndroidLevel {
    public int depthSearch;
    public int timeSearch;
    abstract public int process(GameField gameField, int previousMove);
}
