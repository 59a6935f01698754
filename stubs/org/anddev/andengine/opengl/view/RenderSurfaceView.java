// Stand-in for AndEngine GLES1's RenderSurfaceView: a plain View that passes its touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(Context context) {
		super(context);
	}

	public void setRenderer(Engine engine) {
		mEngine = engine;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mEngine != null && mEngine.onTouch(this, event);
	}
}
