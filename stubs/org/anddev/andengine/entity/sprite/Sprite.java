// Stand-in for AndEngine GLES1's Sprite: a rectangle the size of its texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends BaseSprite {
	private final TextureRegion mTextureRegion;

	public Sprite(float x, float y, TextureRegion textureRegion) {
		super(x, y, textureRegion.getWidth(), textureRegion.getHeight());
		mTextureRegion = textureRegion;
	}

	public TextureRegion getTextureRegion() {
		return mTextureRegion;
	}
}
