/*
 * Builds a straight-line move animation for a piece whose duration grows with distance, and keeps
 * that duration for later queries.
 */
package com.cp.chinesechess.Animation;

import com.cp.chinesechess.Piece.Piece;

import org.anddev.andengine.entity.modifier.MoveModifier;

public class MovePice implements IAnimationMove {
	public float realMoveDuration;

	@Override
	public MoveModifier Move(Piece piece, float x, float y) {
		/*
		 * Move to a cell of grid
		 */
		int offRealX = (int)(x - piece.getX());
		int offRealY = (int)(y - piece.getY());
		float dis = (float) Math.sqrt(offRealX * offRealX + offRealY * offRealY);
		float velocity = 480f;
		// Speed is fixed at 480 units per second over the int-truncated offset: moving by (300,
		// 400) covers 500 and takes about 1.04 s.
		realMoveDuration = dis / velocity;
		MoveModifier mod = new MoveModifier(realMoveDuration,
				piece.getX(), x,
				piece.getY(), y);
		return mod;
	}

	public float getTimeMove() {
		return realMoveDuration;
	}
}
