package com.cp.chinesechess.Piece;

import com.cp.chinesechess.Board.Board;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Quân cờ: a sprite on the board centred on its grid point, with its type (0 king, 1 rook, 2
 * cannon, 3 knight, 4 advisor, 5 elephant, 6 pawn), its side and its move sound.
 */
public class Piece extends Sprite {
	public int col;
	public int row;
	public final int type;
	public final boolean isRed;
	/** Its place in AbsControler.pieces1 (red) or pieces2 (dark). */
	public final int index;
	private Sound sound;
	private boolean isSoundOn = true;

	public Piece(int col, int row, int type, boolean isRed, int index, TextureRegion textureRegion) {
		super(0, 0, textureRegion);
		this.col = col;
		this.row = row;
		this.type = type;
		this.isRed = isRed;
		this.index = index;
		setPosition(pointX(), pointY());
	}

	/** Board-local x of the top-left corner that centres the piece on its point. */
	public float pointX() {
		return col * Board.dX - getWidth() / 2;
	}

	public float pointY() {
		return row * Board.dY - getHeight() / 2;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public void playSound() {
		if (isSoundOn && sound != null)
			sound.play();
	}

	public void soundOn() {
		isSoundOn = true;
	}

	public void soundOff() {
		isSoundOn = false;
	}
}
