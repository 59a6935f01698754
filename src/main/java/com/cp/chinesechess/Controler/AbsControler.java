package com.cp.chinesechess.Controler;

import com.cp.chinesechess.Piece.Piece;
import com.cp.chinesechess.activity.ChinaChessActivity;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

/**
 * The game's scene, engine and pieces, shared with the board and the menus: pieces1 holds red's
 * 16 pieces and pieces2 dark's, captured ones included.
 */
public abstract class AbsControler {
	public static Scene scene;
	public static Engine engine;
	public static Piece[] pieces1;
	public static Piece[] pieces2;

	public ChinaChessActivity context;

	/** Takes the pieces off the board. */
	public abstract void removePiece();

	/** Puts new pieces on their start points and starts a new game. */
	public abstract void reCreatePiece();
}
