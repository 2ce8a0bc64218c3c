// Stand-in for AndEngine GLES1: a texture holding asset images; it loads unless one of its assets could not be read.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private boolean mLoadedToHardware;
	boolean mSourceUnreadable;

	/**
	 * Sizes are ignored here, while AndEngine rejects non-power-of-two sizes.
	 */
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public boolean isLoadedToHardware() { return mLoadedToHardware; }

	/** Called by the texture manager at the end of the frame after loadTexture. */
	public void loadToHardware() {
		mLoadedToHardware = !mSourceUnreadable;
	}
}
