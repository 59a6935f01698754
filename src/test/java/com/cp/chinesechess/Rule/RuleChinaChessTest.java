/*
 * Checks RuleChinaChess through hand-built positions. position writes a ten-row text grid straight
 * into the rule's private cells and redTurn, count tallies one piece's legal moves, and perft
 * counts move sequences by making and undoing every legal move. The tests check single moves with
 * isLegal and whole sets with count, so a missing or an extra move both show. The last test runs
 * Computer.bestMove on such positions at two plies.
 */
package com.cp.chinesechess.Rule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cp.chinesechess.Computer.Computer;

import java.lang.reflect.Field;

import org.junit.Test;

public class RuleChinaChessTest {
	/**
	 * Index + 1 in this string is a piece's cell value: 'K' gives 1 and 'P' gives 7.
	 */
	private static final String TYPES = "KRCNAEP";

	/** A position from ten rows of nine points: KRCNAEP red, krcnaep dark, '.' empty. */
	static RuleChinaChess position(boolean redTurn, String... rows) throws Exception {
		RuleChinaChess rule = new RuleChinaChess();
		int[] cells = new int[90];
		for (int row = 0; row < 10; row++)
			for (int col = 0; col < 9; col++) {
				char c = rows[row].charAt(col);
				// '.' is not in TYPES, so indexOf gives -1 and the cell 0; a lower-case letter
				// becomes the negative value, so 'k' gives -1.
				int type = TYPES.indexOf(Character.toUpperCase(c)) + 1;
				cells[row * 9 + col] = Character.isUpperCase(c) ? type : -type;
			}
		// The values are written into the existing array because cells is final.
		Field f = RuleChinaChess.class.getDeclaredField("cells");
		f.setAccessible(true);
		System.arraycopy(cells, 0, (int[]) f.get(rule), 0, 90);
		f = RuleChinaChess.class.getDeclaredField("redTurn");
		f.setAccessible(true);
		// The history stays empty, so undo is only valid after moves made here.
		f.setBoolean(rule, redTurn);
		return rule;
	}

	private static int count(IRule rule, int col, int row) {
		int n = 0;
		for (int[] m : rule.legalMoves())
			if (m[0] == col && m[1] == row)
				n++;
		return n;
	}

	/**
	 * Every move is made and then undone, so the position is back as it was when perft returns.
	 */
	private static long perft(IRule rule, int depth) {
		if (depth == 0)
			return 1;
		long n = 0;
		for (int[] m : rule.legalMoves()) {
			rule.move(m[0], m[1], m[2], m[3]);
			n += perft(rule, depth - 1);
			rule.undo();
		}
		return n;
	}

	@Test
	public void startPositionHasTheKnownMoveCounts() {
		IRule rule = new RuleChinaChess();
		assertTrue(rule.isRedTurn());
		// 44 first moves for red; the three-ply count walks every reply and counter-reply, which
		// checks king safety for both sides.
		assertEquals(44, rule.legalMoves().size());
		assertEquals(79666, perft(rule, 3));
	}

	@Test
	public void kingAndAdvisorStayInThePalace() throws Exception {
		IRule rule = position(true,
				"...K.....", ".........", ".....A...", ".........", ".........",
				".........", ".........", ".........", ".........", ".....k...");
		assertTrue(rule.isLegal(3, 0, 3, 1));
		assertTrue(rule.isLegal(3, 0, 4, 0));
		// (2,0) is outside the palace and (3,-1) is off the board, leaving two moves.
		assertEquals(2, count(rule, 3, 0));
		assertTrue(rule.isLegal(5, 2, 4, 1));
		// Only (4,1) of the advisor's four diagonals lies in the palace.
		assertEquals(1, count(rule, 5, 2));
	}

	@Test
	public void elephantIsBlockedAtItsEyeAndStaysOnItsSide() throws Exception {
		IRule rule = position(true,
				"....K....", ".........", "....E....", "...P.....", ".........",
				".........", ".........", ".........", ".........", "...k.....");
		assertFalse(rule.isLegal(4, 2, 2, 4));
		assertTrue(rule.isLegal(4, 2, 6, 4));
		// The red pawn at (3,3) blocks (2,4), so (2,0), (6,0) and (6,4) remain.
		assertEquals(3, count(rule, 4, 2));
		rule = position(true,
				"....K....", ".........", ".........", ".........", "..E......",
				".........", ".........", ".........", ".........", "...k.....");
		assertFalse(rule.isLegal(2, 4, 0, 6));
		assertFalse(rule.isLegal(2, 4, 4, 6));
		// Both targets across the river go, leaving (0,2) and (4,2).
		assertEquals(2, count(rule, 2, 4));
	}

	@Test
	public void knightIsBlockedByThePieceBesideIt() throws Exception {
		IRule rule = position(true,
				"....K....", ".........", ".........", ".........", "....N....",
				"....p....", ".........", ".........", ".........", "...k.....");
		assertFalse(rule.isLegal(4, 4, 3, 6));
		assertFalse(rule.isLegal(4, 4, 5, 6));
		assertTrue(rule.isLegal(4, 4, 6, 5));
		// The dark pawn at (4,5) blocks (3,6) and (5,6), so six of the eight targets remain.
		assertEquals(6, count(rule, 4, 4));
	}

	@Test
	public void rookSlidesAndCannonCapturesOverExactlyOneScreen() throws Exception {
		IRule rule = position(true,
				"....K....", ".........", "R.p.p.p..", ".........", ".........",
				".........", ".........", ".........", ".........", "...k.....");
		// The rook takes the first pawn but can't pass it.
		assertTrue(rule.isLegal(0, 2, 2, 2));
		assertFalse(rule.isLegal(0, 2, 4, 2));
		rule = position(true,
				"....K....", ".........", "C.p.p.p..", ".........", ".........",
				".........", ".........", ".........", ".........", "...k.....");
		assertTrue(rule.isLegal(0, 2, 1, 2));
		// (2,2) is the screen itself, and (3,2) lies behind it with no piece to take; the cannon
		// may take (4,2), the first piece past the screen, but not (6,2).
		assertFalse(rule.isLegal(0, 2, 2, 2));
		assertFalse(rule.isLegal(0, 2, 3, 2));
		assertTrue(rule.isLegal(0, 2, 4, 2));
		assertFalse(rule.isLegal(0, 2, 6, 2));
	}

	@Test
	public void pawnGoesSidewaysOnlyAcrossTheRiverAndNeverBack() throws Exception {
		IRule rule = position(false,
				"....K....", ".........", ".........", ".........", "......p..",
				".........", "..p......", ".........", ".........", "...k.....");
		assertTrue(rule.isLegal(2, 6, 2, 5));
		// Dark moves up the rows, and its pawn on row 6 has not crossed the river, so it has only
		// (2,5).
		assertEquals(1, count(rule, 2, 6));
		assertTrue(rule.isLegal(6, 4, 5, 4));
		assertTrue(rule.isLegal(6, 4, 6, 3));
		// The pawn on row 4 has crossed, so it may go forward to (6,3) and sideways to (5,4) and
		// (7,4).
		assertEquals(3, count(rule, 6, 4));
	}

	@Test
	public void noMoveMayLeaveTheKingsFacingOrTheKingInCheck() throws Exception {
		IRule rule = position(true,
				"....K....", ".........", "....R....", ".........", ".........",
				".........", ".........", ".........", ".........", "....k....");
		// The rook shields the two kings on file 4, so leaving the file is illegal while moving
		// along it is not.
		assertFalse(rule.isLegal(4, 2, 0, 2));
		assertTrue(rule.isLegal(4, 2, 4, 5));
		rule = position(true,
				"...K.....", ".........", ".........", ".........", ".........",
				".........", ".........", ".........", ".........", "....k....");
		// (4,0) would face the dark king on the open file 4.
		assertFalse(rule.isLegal(3, 0, 4, 0));
		rule = position(true,
				"....K....", "....N....", ".........", ".........", ".........",
				".........", ".........", ".........", ".........", "...kr....");
		assertFalse(rule.isCheck(true));
		// The knight stands between the red king and the dark rook on file 4, so every knight move
		// would leave the king in check.
		assertEquals(0, count(rule, 4, 1));
	}

	@Test
	public void aSideWithNoLegalMoveIsLostWhetherInCheckOrNot() throws Exception {
		IRule mate = position(false,
				"...RKR...", ".........", ".........", ".........", ".........",
				".........", ".........", ".........", "....R....", "....k....");
		// Taking the rook on (4,8) would face the red king, and (3,9) and (5,9) lie on the files
		// of the other two rooks.
		assertTrue(mate.isCheck(false));
		assertTrue(mate.legalMoves().isEmpty());
		IRule stalemate = position(false,
				".....K...", ".........", ".........", ".........", ".........",
				"....R....", ".........", ".........", "........R", "...k.....");
		// The dark king is not in check, but (3,8) lies on the rook's row 8, (4,9) on the other
		// rook's file 4, and the other targets leave the palace.
		assertFalse(stalemate.isCheck(false));
		assertTrue(stalemate.legalMoves().isEmpty());
	}

	@Test
	public void drawWhenNeitherSideHasARookKnightCannonOrPawn() throws Exception {
		assertTrue(position(true,
				"...AK.E..", ".........", ".........", ".........", ".........",
				".........", ".........", ".........", ".........", "...k.a...").isDraw());
		assertFalse(position(true,
				"....K....", ".........", ".........", ".........", ".........",
				".........", "p........", ".........", ".........", "...k.....").isDraw());
	}

	@Test
	public void undoPutsTheCapturedPieceBackAndTheTurn() {
		IRule rule = new RuleChinaChess();
		// The red cannon at (1,2) lands on the dark knight at (1,9), and move returns the knight's
		// value -4 without checking legality.
		assertEquals(-4, rule.move(1, 2, 1, 9));
		assertFalse(rule.isRedTurn());
		rule.undo();
		assertTrue(rule.isRedTurn());
		assertEquals(3, rule.get(1, 2));
		assertEquals(-4, rule.get(1, 9));
	}

	@Test
	public void computerTakesAHangingPieceAndMatesInOneAtTwoPlies() throws Exception {
		// MAX_PLY is static, so this sets the depth for every Computer; a new Computer's search
		// number is 0, so passing 0 lets its search run.
		Computer.MAX_PLY = 2;
		Computer computer = new Computer();
		IRule rule = position(true,
				"....K....", ".........", ".........", ".........", "R.......r",
				".........", ".........", ".........", ".........", "...k.....");
		// The red rook on (0,4) takes the dark rook across the empty row.
		assertArrayEquals(new int[] { 0, 4, 8, 4 }, computer.bestMove(rule, 0));
		rule = position(true,
				"....K....", ".........", ".........", ".........", ".........",
				".........", ".........", "R........", "........R", "...k.....");
		int[] m = computer.bestMove(rule, 0);
		rule.move(m[0], m[1], m[2], m[3]);
		// Two plies see dark's reply, so a move after which dark has no moves scores highest.
		assertTrue(rule.legalMoves().isEmpty());
		// a stopped search answers nothing
		computer.stop();
		rule.undo();
		// stop raised the search number to 1, so a search numbered 0 returns null after its first
		// root move.
		assertNull(computer.bestMove(rule, 0));
	}
}
