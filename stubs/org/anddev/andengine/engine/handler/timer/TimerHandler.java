// Stand-in for AndEngine GLES1's TimerHandler: calls back once its time has passed.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mDone;

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback timerCallback) {
		mTimerSeconds = timerSeconds;
		mAutoReset = autoReset;
		mCallback = timerCallback;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (mDone)
			return;
		mElapsed += secondsElapsed;
		// Calls back at most once per tick, even when several periods have passed, unlike
		// AndEngine, which calls back once for each period.
		if (mElapsed >= mTimerSeconds) {
			if (mAutoReset)
				mElapsed -= mTimerSeconds;
			else
				mDone = true;
			mCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		mElapsed = 0;
		mDone = false;
	}
}
