/*
 * Keeps a 6-row by 7-column grid in which a piece drops to the lowest free cell of its column,
 * along with per-column piece counts, the side to move and a ply count. makeMove and takeMove push
 * and pop a column's top piece and keep grid, counts and ply in step. A search can therefore play
 * and undo moves on one board or on a copy. isPreviousMoveWin uses a column's count to find its
 * last piece.
 */
package com.pelvilia.fourinaline.android;

public class GameField {
	
	public static final int MAX = 2;
	public static final int MIN = 1;
	public static final int EMPTY = 0;
	
	public static final int collums = 7;
	public static final int rows = 6;
	private int[][] gameField;
	/**
	 * Row 0 is the top; a column holding n pieces has its top piece at row rows - n.
	 */
	private int[] movesPerCol;
	
	public int TURN;
	public int ply;
	
	public GameField(int turn){
		gameField = new int[][]{
				new int[collums],
				new int[collums],
				new int[collums],
				new int[collums],
				new int[collums],
				new int[collums]};
		movesPerCol = new int[collums];
		this.TURN = turn;
		this.ply = 0;
	}
	
	/**
	 * Copies grid and counts cell by cell, so moves on the copy leave the source unchanged.
	 */
	public GameField(GameField field){
		gameField = new int[][]{
				new int[collums],
				new int[collums],
				new int[collums],
				new int[collums],
				new int[collums],
				new int[collums]};
		movesPerCol = new int[collums];
		this.TURN = field.TURN;
		this.ply = field.ply;
		for(int i = 0; i < rows; i++){
			for(int j = 0; j < collums; j++){
				gameField[i][j] = field.gameField[i][j];
			}
		}
		for(int i = 0; i < movesPerCol.length; i++){
			this.movesPerCol[i] = field.movesPerCol[i];
		}
	}
	
	public void clearSquare(int i, int j){
		gameField[i][j] = 0;
	}
	
	/**
	 * Returns the live array; writes through it, like setSquare and clearSquare, do not update
	 * movesPerCol.
	 */
	public int[][] getGameField(){
		return gameField;
	}
	
	/**
	 * Off-board cells give -1, never a player value, so win checks may probe past the edges.
	 */
	public int getSquare(int i, int j){
		if(i < GameField.rows && j < GameField.collums && i >= 0 && j >= 0)
			return gameField[i][j];
		else
			return -1;
	}
	
	public int getSquare(int[][] field, int i, int j){
		if(i < GameField.rows && j < GameField.collums && i >= 0 && j >= 0)
			return field[i][j];
		else
			return -1;
	}
	
	public boolean isColFull(int col){
		if(gameField[0][col] ==  0)
			return false;
		else
			return true;
	}
	
	/**
	 * Call right after a piece drops in col: with 3 pieces there, row = 6 - 3 = 3. The diagonal
	 * tests cover each of the four places the new piece can hold in a line of four.
	 */
	public boolean isPreviousMoveWin(int player, int col){
		int row = GameField.rows - this.movesPerCol(col);
		//vertical check
		if(getSquare(row+3, col) == player & getSquare(row+2, col) == player & getSquare(row+1, col) == player){
			return true;
		}
		else{
		//horizontal check
			int counter = 0;
			for(int i = 0; i < GameField.collums; i++){
				if(getSquare(row, i) == player){
					counter++;
				}
				else{
					counter = 0;
				}
				if(counter == 4){
					return true;	
				}
			}
		}
		//	diagonal check
		if((getSquare(row+1, col+1) == player & getSquare(row+2, col+2) == player & getSquare(row+3, col+3) == player) ||
			(getSquare(row-1, col-1) == player & getSquare(row-2, col-2) == player & getSquare(row-3, col-3) == player) ||
			(getSquare(row-1, col-1) == player & getSquare(row+1, col+1) == player & getSquare(row+2, col+2) == player) ||
			(getSquare(row+1, col+1) == player & getSquare(row-1, col-1) == player & getSquare(row-2, col-2) == player) ||
			(getSquare(row+1, col-1) == player & getSquare(row+2, col-2) == player & getSquare(row+3, col-3) == player) ||
			(getSquare(row-1, col+1) == player & getSquare(row-2, col+2) == player & getSquare(row-3, col+3) == player) ||
			(getSquare(row-1, col+1) == player & getSquare(row+1, col-1) == player & getSquare(row+2, col-2) == player) ||
			(getSquare(row+1, col-1) == player & getSquare(row-1, col+1) == player & getSquare(row-2, col+2) == player)){
			return true;
		}
		return false;
	}
	
	public boolean makeMove(int col){
		if(isColFull(col))
			return false;
		else{
			// Pre-increment first: an empty column's first piece lands at row 6 - 1 = 5.
			gameField[rows - ++movesPerCol[col]][col] = TURN;
			TURN = (TURN == MAX)?MIN:MAX;
			ply++;
			return true;
		}
	}
	
	/**
	 * Places turn instead of TURN and leaves TURN unchanged.
	 */
	public boolean makeMove(int col, int turn){
		if(isColFull(col))
			return false;
		else{
			gameField[rows - ++movesPerCol[col]][col] = turn;
			ply++;
			return true;
		}
	}
	
	public int movesPerCol(int col){
		if(col < GameField.collums && col >= 0)
			return movesPerCol[col];
		else
			return -1;
	}
	
	public void setSquare(int val, int i, int j){
		gameField[i][j] = val;
	}
	
	/**
	 * Flips TURN back, then removes the column's top piece.
	 */
	public void takeMove(int col){
		TURN = (TURN == MAX)?MIN:MAX;
		gameField[GameField.rows - movesPerCol[col]][col] = EMPTY;
		movesPerCol[col]--;
		ply--;
	}
	
	public void takeMove(int col, int cnt){
		gameField[GameField.rows - movesPerCol[col]][col] = EMPTY;
		movesPerCol[col]--;
		ply--;
	}
}
