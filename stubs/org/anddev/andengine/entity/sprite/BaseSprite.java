// Stand-in for AndEngine GLES1's BaseSprite: a touchable rectangle in the scene tree.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

public class BaseSprite extends Entity implements Scene.ITouchArea {
	private final float mWidth, mHeight;

	public BaseSprite(float x, float y, float width, float height) {
		setPosition(x, y);
		mWidth = width;
		mHeight = height;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	@Override
	public boolean contains(float sceneX, float sceneY) {
		// Ignores rotation and scale, which AndEngine's hit test applies through the full
		// transformation.
		float[] p = convertSceneToParentCoordinates(sceneX, sceneY);
		return p[0] >= getX() && p[0] <= getX() + mWidth && p[1] >= getY() && p[1] <= getY() + mHeight;
	}
}
