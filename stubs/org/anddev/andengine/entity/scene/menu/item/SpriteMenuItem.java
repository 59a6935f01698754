// Stand-in for AndEngine GLES1's SpriteMenuItem: a sprite with an id, placed at (0,0).
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SpriteMenuItem extends Sprite {
	private final int mID;

	public SpriteMenuItem(int iD, TextureRegion textureRegion) {
		super(0, 0, textureRegion);
		mID = iD;
	}

	public int getID() {
		return mID;
	}
}
