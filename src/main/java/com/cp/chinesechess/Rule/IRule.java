package com.cp.chinesechess.Rule;

import java.util.List;

/**
 * Luật cờ tướng. Points are (col 0-8, row 0-9); red sits at the top (rows 0-4) and moves first. A
 * point holds 0 when empty, type + 1 for a red piece and -(type + 1) for a dark one, with the types
 * 0 king, 1 rook, 2 cannon, 3 knight, 4 advisor, 5 elephant, 6 pawn.
 */
public interface IRule {
	/** The start position, row by row from the top. */
	int[] START = {
			2, 4, 6, 5, 1, 5, 6, 4, 2,
			0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 3, 0, 0, 0, 0, 0, 3, 0,
			7, 0, 7, 0, 7, 0, 7, 0, 7,
			0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0,
			-7, 0, -7, 0, -7, 0, -7, 0, -7,
			0, -3, 0, 0, 0, 0, 0, -3, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0,
			-2, -4, -6, -5, -1, -5, -6, -4, -2 };

	/** Puts the pieces on their start points; red is to move. */
	void newGame();

	int get(int col, int row);

	boolean isRedTurn();

	/** Whether the side to move may move the piece at the first point to the second. */
	boolean isLegal(int fromCol, int fromRow, int toCol, int toRow);

	/** Every legal move of the side to move, each as {fromCol, fromRow, toCol, toRow}. */
	List<int[]> legalMoves();

	/** Makes the move and hands the turn over; returns what stood on the target point. */
	int move(int fromCol, int fromRow, int toCol, int toRow);

	/** Takes back the last move. */
	void undo();

	/** Whether that side's king is attacked. */
	boolean isCheck(boolean red);

	/** Neither side has a rook, knight, cannon or pawn left. */
	boolean isDraw();

	/** A separate position to search on. */
	IRule copy();
}
