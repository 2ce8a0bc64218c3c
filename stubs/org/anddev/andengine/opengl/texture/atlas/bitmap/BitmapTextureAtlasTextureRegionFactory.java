// Stand-in for AndEngine GLES1: texture regions sized like their asset image (BitmapFactory bounds of base path + name).
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readSize(pAtlas, pContext, sAssetBasePath + pAssetPath);
		// The position is ignored and nothing is placed in the atlas, so a region beyond the atlas
		// bounds passes here, where AndEngine throws IllegalArgumentException.
		return new TextureRegion(pAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath,
			final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pAtlas, pContext, sAssetBasePath + pAssetPath);
		return new TiledTextureRegion(pAtlas, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	/** The image's size; 0 x 0 and an atlas that never loads when the asset can't be read. */
	private static int[] readSize(final BitmapTextureAtlas pAtlas, final Context pContext, final String pPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			Log.e("AndEngine", "Failed loading asset: " + pPath, e);
		}
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			pAtlas.mSourceUnreadable = true;
			return new int[] { 0, 0 };
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
