// Stand-in for AndEngine GLES1's TextureOptions: names a texture filtering mode.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
