// Stand-in for AndEngine GLES1's IUpdateHandler: called on every engine tick.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);

	void reset();
}
