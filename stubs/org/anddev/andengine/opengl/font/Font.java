// Stand-in for AndEngine GLES1's Font: a typeface to draw text with (nothing is drawn).
package org.anddev.andengine.opengl.font;

import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class Font {
	public Font(BitmapTextureAtlas atlas, Typeface typeface, float size, boolean antiAlias, int color) {
	}
}
