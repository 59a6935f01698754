// Stand-in for AndEngine GLES1's Scene: the root entity; routes touches and may hold a child scene.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public interface ITouchArea {
		boolean contains(float sceneX, float sceneY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene scene, TouchEvent sceneTouchEvent);
	}

	public interface IOnAreaTouchListener {
		boolean onAreaTouched(TouchEvent sceneTouchEvent, ITouchArea touchArea, float touchAreaLocalX, float touchAreaLocalY);
	}

	private final List<ITouchArea> mTouchAreas = new ArrayList<>();
	private IOnSceneTouchListener mSceneTouchListener;
	private IOnAreaTouchListener mAreaTouchListener;
	private Scene mChildScene;
	private boolean mChildModalUpdate, mChildModalTouch;

	public void registerTouchArea(ITouchArea touchArea) {
		if (!mTouchAreas.contains(touchArea))
			mTouchAreas.add(touchArea);
	}

	public void unregisterTouchArea(ITouchArea touchArea) {
		mTouchAreas.remove(touchArea);
	}

	public List<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener listener) {
		mSceneTouchListener = listener;
	}

	public void setOnAreaTouchListener(IOnAreaTouchListener listener) {
		mAreaTouchListener = listener;
	}

	public void setBackgroundEnabled(boolean enabled) {
		// Nothing is drawn, so there is no background to switch.
	}

	/**
	 * modalDraw is ignored here because nothing is drawn; in AndEngine it stops the parent scene
	 * from drawing under the child.
	 */
	public void setChildScene(Scene childScene, boolean modalDraw, boolean modalUpdate, boolean modalTouch) {
		mChildScene = childScene;
		mChildModalUpdate = modalUpdate;
		mChildModalTouch = modalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public boolean onSceneTouchEvent(TouchEvent sceneTouchEvent) {
		if (mChildScene != null && (mChildScene.onSceneTouchEvent(sceneTouchEvent) || mChildModalTouch))
			return true;
		float x = sceneTouchEvent.getX();
		float y = sceneTouchEvent.getY();
		if (mAreaTouchListener != null) {
			List<ITouchArea> areas = new ArrayList<>(mTouchAreas);
			for (int i = areas.size() - 1; i >= 0; i--) {
				ITouchArea area = areas.get(i);
				if (!area.contains(x, y))
					continue;
				float[] local = area instanceof Entity ? ((Entity) area).convertSceneToLocalCoordinates(x, y) : new float[] { x, y };
				if (mAreaTouchListener.onAreaTouched(sceneTouchEvent, area, local[0], local[1]))
					return true;
			}
		}
		return mSceneTouchListener != null && mSceneTouchListener.onSceneTouchEvent(this, sceneTouchEvent);
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (mChildScene != null && mChildModalUpdate) {
			mChildScene.onUpdate(secondsElapsed);
			return;
		}
		super.onUpdate(secondsElapsed);
		if (mChildScene != null)
			mChildScene.onUpdate(secondsElapsed);
	}
}
