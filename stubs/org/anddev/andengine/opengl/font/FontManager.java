// Stand-in for AndEngine GLES1: would upload fonts to the GPU; nothing to do without rendering.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
