// Stand-in for AndEngine GLES1's TiledTextureRegion: a region cut into equal tiles.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Keeps no current tile, unlike AndEngine's, which tracks the tile shown.
 */
public class TiledTextureRegion extends TextureRegion {
	private final int mColumns, mRows;

	public TiledTextureRegion(BitmapTextureAtlas atlas, int texX, int texY, int width, int height, int tileColumns, int tileRows) {
		super(atlas, texX, texY, width, height);
		mColumns = tileColumns;
		mRows = tileRows;
	}

	public int getTileWidth() {
		return getWidth() / mColumns;
	}

	public int getTileHeight() {
		return getHeight() / mRows;
	}

	public int getTileCount() {
		return mColumns * mRows;
	}
}
