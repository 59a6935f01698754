// Stand-in for AndEngine GLES1's EngineOptions: the settings an Engine is made with.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

	private final boolean mFullscreen;
	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private boolean mNeedsSound, mNeedsMusic;

	/**
	 * Screen orientation and resolution policy are dropped here, while AndEngine's EngineOptions
	 * keeps both for the activity and renderer.
	 */
	public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, RatioResolutionPolicy resolutionPolicy, Camera camera) {
		mFullscreen = fullscreen;
		mCamera = camera;
	}

	public EngineOptions setNeedsSound(boolean needsSound) {
		mNeedsSound = needsSound;
		return this;
	}

	public EngineOptions setNeedsMusic(boolean needsMusic) {
		mNeedsMusic = needsMusic;
		return this;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public boolean isFullscreen() {
		return mFullscreen;
	}
}
