// Stand-in for AndEngine GLES1's BitmapTextureAtlasTextureRegionFactory: regions sized from asset images.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String assetBasePath) {
		if (!assetBasePath.isEmpty() && !assetBasePath.endsWith("/"))
			throw new IllegalArgumentException("Asset base path must end with '/': " + assetBasePath);
		sAssetBasePath = assetBasePath;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath, int texX, int texY) {
		BitmapFactory.Options size = readSize(context, assetPath);
		// The image is only measured and never placed on the atlas, unlike AndEngine's factory,
		// which adds the image to the atlas as its source.
		return new TextureRegion(atlas, texX, texY, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath, int texX, int texY, int tileColumns, int tileRows) {
		BitmapFactory.Options size = readSize(context, assetPath);
		return new TiledTextureRegion(atlas, texX, texY, size.outWidth, size.outHeight, tileColumns, tileRows);
	}

	private static BitmapFactory.Options readSize(Context context, String assetPath) {
		String path = sAssetBasePath + assetPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = context.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Missing asset: " + path, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0)
			throw new IllegalArgumentException("Undecodable asset: " + path);
		return options;
	}
}
