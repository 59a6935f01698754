// Stand-in for AndEngine GLES1's AnimatedSprite: steps through the tiles of a tiled region.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends BaseSprite {
	private final TiledTextureRegion mRegion;
	private long[] mDurations;
	private int[] mFrames;
	private int mLoopsLeft, mStep, mTile;
	private float mElapsedMs;
	private boolean mRunning;

	public AnimatedSprite(float x, float y, TiledTextureRegion tiledTextureRegion) {
		super(x, y, tiledTextureRegion.getTileWidth(), tiledTextureRegion.getTileHeight());
		mRegion = tiledTextureRegion;
	}

	public void animate(long frameDurationMs) {
		int n = mRegion.getTileCount();
		long[] durations = new long[n];
		Arrays.fill(durations, frameDurationMs);
		int[] frames = new int[n];
		for (int i = 0; i < n; i++)
			frames[i] = i;
		animate(durations, frames, -1);
	}

	/** A negative loop count loops forever. */
	public void animate(long[] frameDurationsMs, int[] frames, int loopCount) {
		mDurations = frameDurationsMs;
		mFrames = frames;
		mLoopsLeft = loopCount;
		mStep = 0;
		mElapsedMs = 0;
		mTile = frames[0];
		mRunning = true;
	}

	public void stopAnimation() {
		mRunning = false;
	}

	public int getCurrentTileIndex() {
		return mTile;
	}

	public boolean isAnimationRunning() {
		return mRunning;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		super.onUpdate(secondsElapsed);
		if (!mRunning)
			return;
		mElapsedMs += secondsElapsed * 1000;
		while (mRunning && mElapsedMs >= mDurations[mStep]) {
			mElapsedMs -= mDurations[mStep];
			if (mStep + 1 < mFrames.length)
				mStep++;
			else if (mLoopsLeft < 0 || --mLoopsLeft > 0)
				mStep = 0;
			else
				mRunning = false;
			// Only mTile changes here, and the region is left alone, unlike AndEngine, where each
			// step sets the region's current tile and so the tile drawn.
			mTile = mFrames[mStep];
		}
	}
}
