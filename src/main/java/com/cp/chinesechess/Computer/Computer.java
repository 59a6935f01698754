package com.cp.chinesechess.Computer;

import com.cp.chinesechess.Controler.AbsControler;
import com.cp.chinesechess.Controler.Controler;
import com.cp.chinesechess.Piece.Piece;
import com.cp.chinesechess.Player.IPlayer;
import com.cp.chinesechess.Rule.IRule;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.anddev.andengine.engine.Engine;

/**
 * Máy: searches MAX_PLY plies with alpha-beta over the rule's legal moves, scoring material, on a
 * thread of its own, and hands its move to the controller on the engine's update thread.
 */
public class Computer implements IPlayer {
	public static int MAX_PLY = 4;
	private static final int MATE = 100000;
	// king, rook, cannon, knight, advisor, elephant, pawn
	private static final int[] VALUE = { 0, 90, 45, 40, 20, 20, 10 };

	private IRule iRule;
	private Controler controler;
	// A search whose number is no longer the current one is dropped.
	private volatile int search;

	public void setiRule(IRule iRule) {
		this.iRule = iRule;
	}

	public void setControler(Controler controler) {
		this.controler = controler;
	}

	/**
	 * Replies to the move of piece to (x, y), or opens the game when piece is null; rule is the
	 * position to play on.
	 */
	@Override
	public void play(IRule rule, Piece piece, int x, int y) {
		final IRule position = (rule != null ? rule : iRule).copy();
		final int number = ++search;
		// The move goes back to the game the search is for, even if another game has started.
		final Engine engine = AbsControler.engine;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final int[] best = bestMove(position, number);
				engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (number == search && best != null)
							controler.computerMove(best);
					}
				});
			}
		}).start();
	}

	@Override
	public void stop() {
		search++;
	}

	/** The best move of the side to move, or null when it has none or the search was stopped. */
	public int[] bestMove(IRule position, int number) {
		int[] best = null;
		int alpha = -MATE * 2;
		for (int[] m : ordered(position)) {
			position.move(m[0], m[1], m[2], m[3]);
			int score = -alphaBeta(position, MAX_PLY - 1, -MATE * 2, -alpha);
			position.undo();
			if (number != search)
				return null;
			if (score > alpha) {
				alpha = score;
				best = m;
			}
		}
		return best;
	}

	private int alphaBeta(IRule position, int depth, int alpha, int beta) {
		if (depth == 0)
			return evaluate(position);
		List<int[]> moves = ordered(position);
		if (moves.isEmpty())
			return -MATE - depth; // lost: the sooner, the worse
		for (int[] m : moves) {
			position.move(m[0], m[1], m[2], m[3]);
			int score = -alphaBeta(position, depth - 1, -beta, -alpha);
			position.undo();
			if (score >= beta)
				return score;
			if (score > alpha)
				alpha = score;
		}
		return alpha;
	}

	// Captures of the most valuable pieces are tried first.
	private static List<int[]> ordered(final IRule position) {
		List<int[]> moves = position.legalMoves();
		Collections.sort(moves, new Comparator<int[]>() {
			@Override
			public int compare(int[] a, int[] b) {
				return value(position.get(b[2], b[3])) - value(position.get(a[2], a[3]));
			}
		});
		return moves;
	}

	private static int value(int piece) {
		return piece == 0 ? 0 : VALUE[Math.abs(piece) - 1];
	}

	// Material of the side to move less the other side's.
	private static int evaluate(IRule position) {
		int score = 0;
		for (int row = 0; row < 10; row++)
			for (int col = 0; col < 9; col++) {
				int piece = position.get(col, row);
				score += piece > 0 ? value(piece) : -value(piece);
			}
		return position.isRedTurn() ? score : -score;
	}
}
