// Stand-in for AndEngine GLES1's Engine: ticks on the main Looper and draws nothing.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final EngineOptions mOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final List<Runnable> mRunnables = new ArrayList<>();
	private final List<TouchEvent> mTouches = new ArrayList<>();
	/**
	 * The engine ticks on the main thread's Looper about every 16 ms and draws nothing, unlike
	 * AndEngine, whose engine runs its updates on a separate update thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mHandler.postDelayed(this, 16);
			long now = SystemClock.uptimeMillis();
			float dt = (now - mLastTick) / 1000f;
			mLastTick = now;
			List<Runnable> runnables;
			List<TouchEvent> touches;
			synchronized (mRunnables) {
				runnables = new ArrayList<>(mRunnables);
				mRunnables.clear();
				touches = new ArrayList<>(mTouches);
				mTouches.clear();
			}
			for (Runnable r : runnables)
				r.run();
			for (TouchEvent t : touches)
				if (mScene != null)
					mScene.onSceneTouchEvent(t);
			for (IUpdateHandler h : new ArrayList<>(mUpdateHandlers))
				h.onUpdate(dt);
			if (mScene != null)
				mScene.onUpdate(dt);
		}
	};

	public Engine(EngineOptions engineOptions) {
		mOptions = engineOptions;
	}

	public EngineOptions getEngineOptions() {
		return mOptions;
	}

	public Camera getCamera() {
		return mOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public void registerUpdateHandler(IUpdateHandler updateHandler) {
		mUpdateHandlers.add(updateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler updateHandler) {
		mUpdateHandlers.remove(updateHandler);
	}

	public void runOnUpdateThread(Runnable runnable) {
		synchronized (mRunnables) {
			mRunnables.add(runnable);
		}
	}

	public void setScene(Scene scene) {
		mScene = scene;
	}

	public Scene getScene() {
		return mScene;
	}

	public void start() {
		if (mRunning)
			return;
		mRunning = true;
		mLastTick = SystemClock.uptimeMillis();
		mHandler.postDelayed(mTick, 16);
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public boolean isRunning() {
		return mRunning;
	}

	public boolean onTouch(View view, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (view.getWidth() > 0 && view.getHeight() > 0) {
			// Scales view pixels to the camera's size but never adds the camera's minimum X and Y,
			// which AndEngine's camera adds when it turns a surface touch into a scene touch.
			x = x * getCamera().getWidth() / view.getWidth();
			y = y * getCamera().getHeight() / view.getHeight();
		}
		TouchEvent touchEvent = new TouchEvent(event.getAction(), x, y);
		if (mOptions.getTouchOptions().isRunOnUpdateThread()) {
			synchronized (mRunnables) {
				mTouches.add(touchEvent);
			}
			return true;
		}
		return mScene != null && mScene.onSceneTouchEvent(touchEvent);
	}
}
