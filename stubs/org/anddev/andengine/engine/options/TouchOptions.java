// Stand-in for AndEngine GLES1's TouchOptions: whether touches wait for the next engine tick.
package org.anddev.andengine.engine.options;

public class TouchOptions {
	private boolean mRunOnUpdateThread;

	public TouchOptions setRunOnUpdateThread(boolean runOnUpdateThread) {
		mRunOnUpdateThread = runOnUpdateThread;
		return this;
	}

	public boolean isRunOnUpdateThread() {
		return mRunOnUpdateThread;
	}
}
