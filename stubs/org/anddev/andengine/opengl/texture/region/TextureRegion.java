// Stand-in for AndEngine GLES1's TextureRegion: a rectangle of a texture atlas.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureRegion {
	private final int mTexX, mTexY, mWidth, mHeight;

	/**
	 * The atlas is not kept, unlike AndEngine's region, which holds its texture.
	 */
	public TextureRegion(BitmapTextureAtlas atlas, int texX, int texY, int width, int height) {
		mTexX = texX;
		mTexY = texY;
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public int getTexturePositionX() {
		return mTexX;
	}

	public int getTexturePositionY() {
		return mTexY;
	}
}
