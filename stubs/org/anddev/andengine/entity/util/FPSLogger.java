// Stand-in for AndEngine GLES1's FPSLogger: counts ticks and logs the rate once a second.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.util.Debug;

public class FPSLogger implements IUpdateHandler {
	private int mFrames;
	private float mSeconds;

	@Override
	public void onUpdate(float secondsElapsed) {
		mFrames++;
		mSeconds += secondsElapsed;
		if (mSeconds >= 1) {
			Debug.d("FPS: " + mFrames / mSeconds);
			reset();
		}
	}

	@Override
	public void reset() {
		mFrames = 0;
		mSeconds = 0;
	}
}
