/*
 * Holds a position as 90 cells, indexed row * 9 + col, together with the side to move and a
 * history that undo pops. legalMoves scans the pieces of the side to move, and addMoves lists each
 * piece's targets by its type. add keeps a target only after trying the move, asking isCheck and
 * undoing it, so every generated move leaves the mover's king unattacked. isAttacked looks outward
 * from the king for rooks, the facing king, cannons, knights and pawns. move and undo must stay
 * paired, since add and any search rely on undo restoring the exact earlier position.
 */
package com.cp.chinesechess.Rule;

import java.util.ArrayList;
import java.util.List;

/**
 * Luật cờ tướng: the moves of each piece, the facing kings and the rule that no move may leave
 * one's own king in check.
 */
public class RuleChinaChess implements IRule {
	private static final int[][] ORTHOGONAL = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
	private static final int[][] DIAGONAL = { { 1, 1 }, { 1, -1 }, { -1, 1 }, { -1, -1 } };
	private static final int[][] KNIGHT = { { 1, 2 }, { -1, 2 }, { 1, -2 }, { -1, -2 },
			{ 2, 1 }, { 2, -1 }, { -2, 1 }, { -2, -1 } };

	private final int[] cells = new int[90];
	private boolean redTurn;
	// {from, to, captured} of each move made, the last one at the end
	private final ArrayList<int[]> history = new ArrayList<int[]>();

	public RuleChinaChess() {
		newGame();
	}

	@Override
	public void newGame() {
		// START is copied, so play never changes it.
		System.arraycopy(START, 0, cells, 0, cells.length);
		redTurn = true;
		history.clear();
	}

	@Override
	public int get(int col, int row) {
		return cells[row * 9 + col];
	}

	@Override
	public boolean isRedTurn() {
		return redTurn;
	}

	@Override
	public boolean isLegal(int fromCol, int fromRow, int toCol, int toRow) {
		// A linear search of the full legal list, so it carries the same king-safety rule.
		for (int[] m : legalMoves())
			if (m[0] == fromCol && m[1] == fromRow && m[2] == toCol && m[3] == toRow)
				return true;
		return false;
	}

	@Override
	public List<int[]> legalMoves() {
		List<int[]> moves = new ArrayList<int[]>();
		for (int row = 0; row < 10; row++)
			for (int col = 0; col < 9; col++) {
				int piece = get(col, row);
				if (piece != 0 && (piece > 0) == redTurn)
					addMoves(moves, col, row, Math.abs(piece) - 1, piece > 0);
			}
		return moves;
	}

	@Override
	public int move(int fromCol, int fromRow, int toCol, int toRow) {
		// Any move given is made, legal or not; the captured value is kept so that undo can
		// restore it.
		int from = fromRow * 9 + fromCol, to = toRow * 9 + toCol;
		int captured = cells[to];
		history.add(new int[] { from, to, captured });
		cells[to] = cells[from];
		cells[from] = 0;
		redTurn = !redTurn;
		return captured;
	}

	@Override
	public void undo() {
		// On an empty history this throws, since remove is given index -1.
		int[] last = history.remove(history.size() - 1);
		cells[last[0]] = cells[last[1]];
		cells[last[1]] = last[2];
		redTurn = !redTurn;
	}

	@Override
	public boolean isCheck(boolean red) {
		// The king is 1 for red and -1 for dark.
		for (int i = 0; i < cells.length; i++)
			if (cells[i] == (red ? 1 : -1))
				return isAttacked(i % 9, i / 9, red);
		// A side without its king counts as in check.
		return true;
	}

	@Override
	public boolean isDraw() {
		for (int piece : cells) {
			int type = Math.abs(piece) - 1;
			// Types 1, 2, 3 and 6 are rook, cannon, knight and pawn; an empty cell gives -1.
			if (type == 1 || type == 2 || type == 3 || type == 6)
				return false;
		}
		return true;
	}

	@Override
	public IRule copy() {
		RuleChinaChess copy = new RuleChinaChess();
		System.arraycopy(cells, 0, copy.cells, 0, cells.length);
		copy.redTurn = redTurn;
		// The history entries are shared, but none is changed after it is recorded, so undo on the
		// copy works and leaves this position alone.
		copy.history.addAll(history);
		return copy;
	}

	private boolean isEmpty(int col, int row) {
		return get(col, row) == 0;
	}

	private static boolean onBoard(int col, int row) {
		return col >= 0 && col < 9 && row >= 0 && row < 10;
	}

	private static boolean inPalace(int col, int row, boolean red) {
		// The palace is columns 3 to 5, in rows 0 to 2 for red and rows 7 to 9 for dark.
		return col >= 3 && col <= 5 && (red ? row <= 2 : row >= 7);
	}

	// Adds the target if it is on the board, not held by an own piece and the move leaves the own
	// king safe.
	private void add(List<int[]> moves, int col, int row, int toCol, int toRow, boolean red) {
		if (!onBoard(toCol, toRow))
			return;
		int target = get(toCol, toRow);
		if (target != 0 && (target > 0) == red)
			return;
		// The move is made on this position and undone before returning, so the caller's scan sees
		// the board unchanged.
		move(col, row, toCol, toRow);
		boolean safe = !isCheck(red);
		undo();
		if (safe)
			moves.add(new int[] { col, row, toCol, toRow });
	}

	private void addMoves(List<int[]> moves, int col, int row, int type, boolean red) {
		switch (type) {
		case 0:
			// The king steps one point orthogonally and only inside its palace; facing kings are
			// caught by isCheck in add.
			for (int[] d : ORTHOGONAL)
				if (inPalace(col + d[0], row + d[1], red))
					add(moves, col, row, col + d[0], row + d[1], red);
			break;
		case 4:
			for (int[] d : DIAGONAL)
				if (inPalace(col + d[0], row + d[1], red))
					add(moves, col, row, col + d[0], row + d[1], red);
			break;
		case 5:
			// The elephant moves two points diagonally, never across the river (red rows 0 to 4,
			// dark rows 5 to 9), and only when the middle point is empty.
			for (int[] d : DIAGONAL) {
				int toRow = row + 2 * d[1];
				if (onBoard(col + 2 * d[0], toRow) && (red ? toRow <= 4 : toRow >= 5)
						&& isEmpty(col + d[0], row + d[1]))
					add(moves, col, row, col + 2 * d[0], toRow, red);
			}
			break;
		case 3:
			for (int[] d : KNIGHT) {
				// the leg: the point next to the knight in the long direction
				int legCol = col + (Math.abs(d[0]) == 2 ? d[0] / 2 : 0);
				// For d = {1, 2} the leg is (col, row + 1); for {2, -1} it is (col + 1, row).
				int legRow = row + (Math.abs(d[1]) == 2 ? d[1] / 2 : 0);
				if (onBoard(col + d[0], row + d[1]) && isEmpty(legCol, legRow))
					add(moves, col, row, col + d[0], row + d[1], red);
			}
			break;
		case 1:
		case 2:
			for (int[] d : ORTHOGONAL) {
				int c = col + d[0], r = row + d[1];
				// Every empty point along the line is a plain move for both rook and cannon.
				while (onBoard(c, r) && isEmpty(c, r)) {
					add(moves, col, row, c, r, red);
					c += d[0];
					r += d[1];
				}
				if (type == 1) {
					// The rook may end on the first piece; add drops that target if it is off the
					// board or an own piece.
					add(moves, col, row, c, r, red);
					continue;
				}
				// the cannon takes the first piece behind the screen
				do {
					c += d[0];
					r += d[1];
				} while (onBoard(c, r) && isEmpty(c, r));
				// Past the screen the cannon skips empty points and may take only the next piece.
				if (onBoard(c, r))
					add(moves, col, row, c, r, red);
			}
			break;
		case 6:
			// Red moves down the rows and dark moves up.
			int forward = red ? 1 : -1;
			add(moves, col, row, col, row + forward, red);
			// Sideways moves come only once the pawn is across the river, from row 5 for red and
			// row 4 for dark; add drops targets off the edge.
			if (red ? row >= 5 : row <= 4) {
				add(moves, col, row, col + 1, row, red);
				add(moves, col, row, col - 1, row, red);
			}
			break;
		}
	}

	// Whether the king of side red at (col, row) is attacked by the other side, the facing king
	// included.
	private boolean isAttacked(int col, int row, boolean red) {
		// Multiplying by enemy turns an enemy piece into its positive value: 1 king, 2 rook, 3
		// cannon, 4 knight, 7 pawn.
		int enemy = red ? -1 : 1;
		for (int[] d : ORTHOGONAL) {
			int c = col + d[0], r = row + d[1];
			while (onBoard(c, r) && isEmpty(c, r)) {
				c += d[0];
				r += d[1];
			}
			if (!onBoard(c, r))
				continue;
			int first = get(c, r) * enemy;
			// The enemy king counts only along a file, where kings may not face each other.
			if (first == 2 || (first == 1 && d[0] == 0))
				return true;
			do {
				c += d[0];
				r += d[1];
			} while (onBoard(c, r) && isEmpty(c, r));
			// An enemy cannon behind the first piece attacks over it.
			if (onBoard(c, r) && get(c, r) * enemy == 3)
				return true;
		}
		for (int[] d : KNIGHT) {
			// This is a knight that would land on the king by moving d, and its leg is beside the
			// knight. For d = {1, 2} the knight is at (col - 1, row - 2) and the leg at (col - 1,
			// row - 1).
			int c = col - d[0], r = row - d[1];
			int legCol = c + (Math.abs(d[0]) == 2 ? d[0] / 2 : 0);
			int legRow = r + (Math.abs(d[1]) == 2 ? d[1] / 2 : 0);
			if (onBoard(c, r) && get(c, r) * enemy == 4 && isEmpty(legCol, legRow))
				return true;
		}
		// an enemy pawn in front of the king, or beside it once the pawn has crossed the river
		int forward = red ? 1 : -1;
		if (onBoard(col, row + forward) && get(col, row + forward) * enemy == 7)
			return true;
		for (int side = -1; side <= 1; side += 2)
			if (onBoard(col + side, row) && get(col + side, row) * enemy == 7)
				return true;
		return false;
	}
}
