package com.cp.chinesechess.Player;

import com.cp.chinesechess.Piece.Piece;
import com.cp.chinesechess.Rule.IRule;

/**
 * Interface người chơi.
 */
public interface IPlayer {

	/**
	 * Bắt đầu chơi.
	 * 
	 * @param rule
	 *            Luật của bàn cờ.
	 * @param piece
	 *            quân cờ .
	 * @param x
	 *            Tọa độ hành động x.
	 * @param y
	 *            Tọa độ hành động y.
	 */
	public void play(IRule rule, Piece piece, int x, int y);

	/**
	 * Dừng việc chơi.
	 */
	public void stop();

}
