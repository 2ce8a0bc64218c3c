// Stand-in for AndEngine GLES1: texture filtering options (nothing is rendered).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * All three options are identical here, unlike AndEngine's.
	 */
	public static final TextureOptions DEFAULT = new TextureOptions();
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
