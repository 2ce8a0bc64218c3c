// Stand-in for AndEngine GLES1: textures asked to load reach "hardware" at the end of the next frame.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final ArrayList<BitmapTextureAtlas> mToLoad = new ArrayList<BitmapTextureAtlas>();

	public boolean loadTexture(final BitmapTextureAtlas pTexture) {
		if (pTexture.isLoadedToHardware() || mToLoad.contains(pTexture)) {
			return false;
		}
		mToLoad.add(pTexture);
		return true;
	}

	/** Called by the engine once per frame. */
	public void updateTextures() {
		for (final BitmapTextureAtlas texture : mToLoad) {
			texture.loadToHardware();
		}
		mToLoad.clear();
	}
}
