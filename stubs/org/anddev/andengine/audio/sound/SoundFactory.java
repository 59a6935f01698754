// Stand-in for AndEngine GLES1's SoundFactory: makes a Sound from an asset that must exist.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String assetBasePath) {
		sAssetBasePath = assetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager soundManager, Context context, String assetPath) throws IOException {
		context.getAssets().open(sAssetBasePath + assetPath).close();
		return new Sound();
	}
}
