/*
 * Contract for building a piece's move animation to a point and reporting how long it lasts.
 */
package com.cp.chinesechess.Animation;

import com.cp.chinesechess.Piece.Piece;

import org.anddev.andengine.entity.modifier.MoveModifier;

public interface IAnimationMove {
	public MoveModifier Move(Piece piece, float x, float y);

	public float getTimeMove();
}
