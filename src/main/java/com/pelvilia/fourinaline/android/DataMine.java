/*
 * Mutable search state shared by getMove and every alphaBeta call: node count, deadline, and stop
 * and ordering flags.
 */
package com.pelvilia.fourinaline.android;

public class DataMine {
    public int depth = 0;
    public boolean mainLine = true;
    public int nodes = 0;
    public long stopTime = 0;
    public boolean stopped = true;
    public boolean timeSet = false;
}
