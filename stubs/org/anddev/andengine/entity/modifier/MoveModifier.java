// Stand-in for AndEngine GLES1's MoveModifier: moves an entity in a straight line over a duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public class MoveModifier {
	private final float mDuration, mFromX, mToX, mFromY, mToY;
	private float mElapsed;
	private boolean mFinished;

	public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
		mDuration = duration;
		mFromX = fromX;
		mToX = toX;
		mFromY = fromY;
		mToY = toY;
	}

	public void onUpdate(float secondsElapsed, Entity entity) {
		mElapsed = Math.min(mElapsed + secondsElapsed, mDuration);
		float t = mDuration > 0 ? mElapsed / mDuration : 1;
		entity.setPosition(mFromX + (mToX - mFromX) * t, mFromY + (mToY - mFromY) * t);
		mFinished = t >= 1;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public float getDuration() {
		return mDuration;
	}
}
