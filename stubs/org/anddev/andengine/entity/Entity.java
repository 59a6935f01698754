// Stand-in for AndEngine GLES1's Entity: a node of the scene tree, placed relative to its parent.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.MoveModifier;

public class Entity {
	private float mX, mY, mRotation, mScale = 1;
	private boolean mVisible = true;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<>();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final List<MoveModifier> mModifiers = new ArrayList<>();

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public void attachChild(Entity entity) {
		if (entity.mParent != null)
			entity.mParent.detachChild(entity);
		mChildren.add(entity);
		entity.mParent = this;
	}

	public boolean detachChild(Entity entity) {
		if (!mChildren.remove(entity))
			return false;
		entity.mParent = null;
		return true;
	}

	public void detachChildren() {
		for (Entity child : mChildren)
			child.mParent = null;
		mChildren.clear();
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChild(int index) {
		return mChildren.get(index);
	}

	public Entity getParent() {
		return mParent;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	/**
	 * setRotation and setScale only store their values here; nothing draws or converts coordinates
	 * by them, unlike AndEngine, where they turn and size the entity.
	 */
	public void setRotation(float rotation) {
		mRotation = rotation;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setScale(float scale) {
		mScale = scale;
	}

	public float getScale() {
		return mScale;
	}

	public void registerEntityModifier(MoveModifier modifier) {
		mModifiers.add(modifier);
	}

	public void clearEntityModifiers() {
		mModifiers.clear();
	}

	public void registerUpdateHandler(IUpdateHandler updateHandler) {
		mUpdateHandlers.add(updateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler updateHandler) {
		mUpdateHandlers.remove(updateHandler);
	}

	/** The scene point in this entity's parent's coordinates (translation only). */
	public float[] convertSceneToParentCoordinates(float x, float y) {
		for (Entity e = mParent; e != null; e = e.mParent) {
			x -= e.mX;
			y -= e.mY;
		}
		return new float[] { x, y };
	}

	/** The scene point in this entity's own coordinates (translation only). */
	public float[] convertSceneToLocalCoordinates(float x, float y) {
		float[] p = convertSceneToParentCoordinates(x, y);
		return new float[] { p[0] - mX, p[1] - mY };
	}

	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler h : new ArrayList<>(mUpdateHandlers))
			h.onUpdate(secondsElapsed);
		for (MoveModifier m : new ArrayList<>(mModifiers)) {
			m.onUpdate(secondsElapsed, this);
			if (m.isFinished())
				mModifiers.remove(m);
		}
		for (Entity child : new ArrayList<>(mChildren))
			child.onUpdate(secondsElapsed);
	}
}
