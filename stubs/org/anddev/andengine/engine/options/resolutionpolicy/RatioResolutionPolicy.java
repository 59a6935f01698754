// Stand-in for AndEngine GLES1's RatioResolutionPolicy: keeps the wanted width to height ratio.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	private final float mRatioWidth, mRatioHeight;

	public RatioResolutionPolicy(float ratioWidth, float ratioHeight) {
		mRatioWidth = ratioWidth;
		mRatioHeight = ratioHeight;
	}
}
