/*
 * Runs one game on the engine's scene. It builds a Piece sprite for each START point and keeps the
 * sprites and the IRule position in step on every move and undo. It asks Computer for red's
 * replies. touchPiece, touchUndo, touchSetting and notifyMenuEnd take the touches. Every move goes
 * through move, which updates both the sprites and the position and then decides the result, a
 * check or the computer's turn. Computer answers from its own thread through computerMove. undo
 * runs on the update thread and stops any pending search first. The moves list holds one entry per
 * IRule.move, so both histories undo together.
 */
package com.cp.chinesechess.Controler;

import com.cp.chinesechess.Animation.IAnimationMove;
import com.cp.chinesechess.Animation.MovePice;
import com.cp.chinesechess.Board.Board;
import com.cp.chinesechess.Board.MenuDialog;
import com.cp.chinesechess.Computer.Computer;
import com.cp.chinesechess.Piece.Piece;
import com.cp.chinesechess.Resource.DataPiece;
import com.cp.chinesechess.Resource.DataSound;
import com.cp.chinesechess.Rule.IRule;
import com.cp.chinesechess.activity.ChinaChessActivity;
import com.cp.chinesechess.activity.MainActivity;

import java.util.ArrayList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Điều khiển ván cờ: picks and moves pieces on touch, lets the computer (red) reply, takes moves
 * back, and reports check and the end of the game. Result modes are from the bottom (dark)
 * player's view: 2 won, 0 lost, 1 draw.
 */
public class Controler extends AbsControler {
	/**
	 * The sprite layer the pieces are attached to; a piece detached from it counts as captured.
	 */
	private final Board board;
	private final boolean isPlayVScomputer;
	private final Computer computer;
	private final MenuDialog menuDialog;
	private final IAnimationMove animation = new MovePice();
	/**
	 * Against the computer this must be set before the first update, since the timer in the
	 * constructor plays from it then.
	 */
	private IRule iRule;
	/**
	 * The person's chosen piece; it is cleared after each move, undo and new game.
	 */
	private Piece selected;
	// {piece, fromCol, fromRow, captured piece or null} of each move, the last one at the end
	private final ArrayList<Object[]> moves = new ArrayList<Object[]>();
	/**
	 * Set by end and cleared by undo or a new game; while it is set, touches on the board and on
	 * the undo button do nothing.
	 */
	private boolean isEnd;
	/**
	 * Whether the touch now being handled came after the end; notifyMenuEnd reads it.
	 */
	private boolean isTouchAfterEnd;
	private int endMode;

	public Controler(Board board, boolean isPlayVScomputer, Computer computer, Engine engine,
			Scene scene, ChinaChessActivity context) {
		AbsControler.scene = scene;
		AbsControler.engine = engine;
		this.context = context;
		this.board = board;
		this.isPlayVScomputer = isPlayVScomputer;
		this.computer = computer;
		// The computer hands its moves back through computerMove on this controller.
		computer.setControler(this);
		Camera camera = engine.getCamera();
		board.createBoard(camera.getWidth(), camera.getHeight());
		board.createTracePiece();
		// The pieces are created after the board so that each can be attached to it.
		createPieces();
		menuDialog = new MenuDialog(camera, this);
		// The computer opens at the first update, once the rules are set.
		if (isPlayVScomputer)
			engine.registerUpdateHandler(new TimerHandler(0, false, new ITimerCallback() {
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					computerPlay(null);
				}
			}));
	}

	public void setiRule(IRule iRule) {
		this.iRule = iRule;
	}

	public void setSoundAll() {
		for (Piece[] side : new Piece[][] { pieces1, pieces2 })
			for (Piece piece : side)
				piece.setSound(DataSound.soundMove(piece.type));
	}

	private void createPieces() {
		// Texture regions are indexed by piece type, so type 0 takes the first entry and type 6
		// the last.
		TextureRegion[] red = { DataPiece.mKingRedTextureRegion, DataPiece.mRookRedTextureRegion,
				DataPiece.mCannonRedTextureRegion, DataPiece.mKnightRedTextureRegion,
				DataPiece.mElephanRedTextureRegion, DataPiece.mBishopRedTextureRegion,
				DataPiece.mPawnRedTextureRegion };
		TextureRegion[] dark = { DataPiece.mKingDarkTextureRegion, DataPiece.mRookDarkTextureRegion,
				DataPiece.mCannonDarkTextureRegion, DataPiece.mKnightDarkTextureRegion,
				DataPiece.mElephanDarkTextureRegion, DataPiece.mBishopDarkTextureRegion,
				DataPiece.mPawnDarkTextureRegion };
		// START holds 16 pieces a side, and each fills the next slot of its side's array in START
		// order.
		pieces1 = new Piece[Board.NUM_PIECE];
		pieces2 = new Piece[Board.NUM_PIECE];
		int reds = 0, darks = 0;
		// Point i of START lies at column i % 9, row i / 9. For example, START[4] = 1 becomes a
		// red king (type 0) at (4, 0), and the four red pieces before it make its index 4.
		for (int i = 0; i < IRule.START.length; i++) {
			int type = Math.abs(IRule.START[i]) - 1;
			// An empty point gives Math.abs(0) - 1 = -1 and makes no piece.
			if (type < 0)
				continue;
			Piece piece;
			if (IRule.START[i] > 0)
				piece = pieces1[reds] = new Piece(i % 9, i / 9, type, true, reds++, red[type]);
			else
				piece = pieces2[darks] = new Piece(i % 9, i / 9, type, false, darks++, dark[type]);
			board.attachChild(piece);
		}
	}

	/**
	 * A captured piece keeps its last col and row after it is detached, so the parent test stops
	 * it matching the point it was taken on.
	 */
	private Piece pieceAt(int col, int row) {
		for (Piece[] side : new Piece[][] { pieces1, pieces2 })
			for (Piece piece : side)
				if (piece.col == col && piece.row == row && piece.getParent() == board)
					return piece;
		return null;
	}

	/**
	 * In a game against the computer, red's turn is always the computer's.
	 */
	private boolean isComputerTurn() {
		return isPlayVScomputer && iRule.isRedTurn();
	}

	// The computer's opening move can't be taken back.
	private int firstUndoable() {
		return isPlayVScomputer ? 1 : 0;
	}

	/**
	 * For the opening, last is null and the point passed is 0, 0.
	 */
	private void computerPlay(Piece last) {
		board.thinkingStart(true);
		computer.play(iRule, last, last == null ? 0 : last.col, last == null ? 0 : last.row);
	}

	public void touchPiece(IRule rule, int col, int row) {
		// This is recorded before the checks, so notifyMenuEnd acts only on a touch that came
		// after the end.
		isTouchAfterEnd = isEnd;
		// Touches off the board, after the end or while the computer is thinking are ignored.
		if (isEnd || col < 0 || col > Board.COL || row < 0 || row > Board.ROW || isComputerTurn())
			return;
		int piece = rule.get(col, row);
		// Touching a piece of the side to move selects it, or changes the choice; any other point
		// is a target for the selection, taken only if the rule allows it.
		if (piece != 0 && (piece > 0) == rule.isRedTurn()) {
			selected = pieceAt(col, row);
			board.setVisibleTrace(col, row);
		} else if (selected != null && rule.isLegal(selected.col, selected.row, col, row))
			move(selected, col, row);
	}

	/** The computer's move {fromCol, fromRow, toCol, toRow}, on the update thread. */
	public void computerMove(int[] m) {
		// m holds the from and to points, and the piece is looked up on the board at the from
		// point.
		board.thinkingStop();
		move(pieceAt(m[0], m[1]), m[2], m[3]);
	}

	private void move(Piece piece, int col, int row) {
		// This is looked up before the mover's col and row change, while the target point still
		// matches only the captured sprite.
		Piece captured = pieceAt(col, row);
		// The mover's old point is recorded so undo can put it back.
		moves.add(new Object[] { piece, piece.col, piece.row, captured });
		iRule.move(piece.col, piece.row, col, row);
		// Detached here so that pieceAt stops finding it.
		if (captured != null)
			board.detachChild(captured);
		piece.col = col;
		piece.row = row;
		// The sprite slides to its new point through an entity modifier, which undo clears.
		piece.registerEntityModifier(animation.Move(piece, piece.pointX(), piece.pointY()));
		piece.playSound();
		board.setVisibleTrace(col, row);
		selected = null;
		// Against the computer the opening move doesn't count, so the undo button appears after
		// the second move.
		if (!board.isUndo() && moves.size() > firstUndoable())
			board.visibleUndo(true);

		// After iRule.move this is the side now to move, whose position is judged.
		boolean red = iRule.isRedTurn();
		// Having no legal move loses, in check or not: if red, the top side, is stuck, the bottom
		// player wins with mode 2; otherwise the mode is 0.
		if (iRule.legalMoves().isEmpty()) {
			if (iRule.isCheck(red))
				board.notifyChieuHet();
			end(red ? 2 : 0);
		} else if (iRule.isDraw())
			end(1);
		else {
			if (iRule.isCheck(red)) {
				board.notifyChieu(red);
				DataSound.chooseSound(7).play();
			}
			// Against the computer, red's turn follows the person's move, and the computer is
			// given the moved piece and its new point.
			if (isComputerTurn())
				computerPlay(piece);
		}
	}

	private void end(int mode) {
		isEnd = true;
		endMode = mode;
		// The camera size lets the board lay out the end notice.
		board.notifyEnd(mode, engine.getCamera().getWidth(), engine.getCamera().getHeight());
		// The sound is chosen by the result mode.
		DataSound.chooseSound(mode == 2 ? 8 : mode == 0 ? 10 : 11).play();
	}

	public void touchUndo(float x, float y, ChinaChessActivity activity) {
		// Undo is offered only while the game runs and the undo button is shown, and the activity
		// asks for confirmation first.
		if (!isEnd && board.isUndo() && board.isTouchSprite(board.undo, x, y))
			activity.showUndoConfirm();
	}

	/**
	 * Takes back the last move, or against the computer the person's last move with the
	 * computer's reply.
	 */
	public void undo() {
		// This runs on the update thread, like the computer's reply, so the two never change the
		// move lists at the same time.
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// Raising the search number drops a reply that is already on its way.
				computer.stop();
				board.thinkingStop();
				// Against the computer, dark to move means the computer has replied, so two moves
				// go; red to move means it is still thinking, so only the person's move goes. With
				// moves [opening, person, reply] and dark to move, both later entries go and the
				// opening stays.
				int count = isPlayVScomputer && !iRule.isRedTurn() ? 2 : 1;
				// The bound keeps the computer's opening move, which can't be taken back.
				for (int i = 0; i < count && moves.size() > firstUndoable(); i++) {
					Object[] last = moves.remove(moves.size() - 1);
					iRule.undo();
					Piece piece = (Piece) last[0];
					// Any slide still running is stopped so the piece lands exactly on its old
					// point.
					piece.clearEntityModifiers();
					piece.col = (Integer) last[1];
					piece.row = (Integer) last[2];
					piece.setPosition(piece.pointX(), piece.pointY());
					board.setVisibleTrace(piece.col, piece.row);
					// A captured piece goes back on the board where it was taken, since its col
					// and row never changed.
					if (last[3] != null)
						board.attachChild((Piece) last[3]);
				}
				selected = null;
				// Undo also reopens a game that had ended.
				isEnd = false;
				if (moves.size() <= firstUndoable())
					board.visibleUndo(false);
			}
		});
	}

	public void touchSetting(float x, float y, ChinaChessActivity activity) {
		if (board.isTouchSprite(board.setting, x, y))
			showMenu();
	}

	/** The settings menu; the music pauses while it is open. */
	public void showMenu() {
		// The menu's toggles are synced with the stored settings before it is shown.
		menuDialog.setTurnOnSound(MainActivity.obj.sound);
		menuDialog.setTurnOnMusic(MainActivity.obj.music);
		menuDialog.showMenuSetting();
		context.stopMusic();
		context.showAd(true);
	}

	/** Once the game is over, the next touch opens the result menu. */
	public void notifyMenuEnd(ChinaChessActivity activity) {
		// A touch that itself ended the game doesn't open the menu; only a later one does.
		if (!isTouchAfterEnd)
			return;
		menuDialog.showMenu(endMode);
		activity.stopMusic();
		activity.showAd(true);
		// A win also offers sharing.
		if (endMode == 2)
			activity.showShareDialog();
	}

	@Override
	public void removePiece() {
		// The search is stopped before the pieces go, so no reply arrives for them.
		computer.stop();
		board.thinkingStop();
		for (Piece[] side : new Piece[][] { pieces1, pieces2 })
			for (Piece piece : side)
				board.detachChild(piece);
	}

	@Override
	public void reCreatePiece() {
		// New Piece objects replace the static arrays; removePiece detaches the old ones.
		createPieces();
		setSoundAll();
		// New pieces start with their sound on, so a muted setting has to be applied again.
		if (!MainActivity.obj.sound)
			MenuDialog.soundOff();
		// The rule, the move list and the flags reset together, so both histories start empty.
		iRule.newGame();
		moves.clear();
		selected = null;
		isEnd = false;
		if (board.isUndo())
			board.visibleUndo(false);
		// Against the computer, red opens the new game at once.
		if (isPlayVScomputer)
			computerPlay(null);
	}
}
