// Stand-in for AndEngine GLES1's FontManager: records the loaded fonts.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
	private final List<Font> mFonts = new ArrayList<>();

	public void loadFont(Font font) {
		mFonts.add(font);
	}
}
