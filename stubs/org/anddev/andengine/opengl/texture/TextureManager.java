// Stand-in for AndEngine GLES1's TextureManager: records the loaded texture atlases.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final Set<BitmapTextureAtlas> mLoaded = new HashSet<>();

	public boolean loadTexture(BitmapTextureAtlas texture) {
		return mLoaded.add(texture);
	}
}
