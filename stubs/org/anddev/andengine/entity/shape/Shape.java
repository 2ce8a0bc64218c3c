// Stand-in for AndEngine GLES1: an entity with a size that can be a touch area and collide.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {
	protected float mWidth, mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public float getWidthScaled() { return mWidth * getScaleX(); }
	public float getHeightScaled() { return mHeight * getScaleY(); }
	public void setWidth(final float pWidth) { mWidth = pWidth; }

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setSize(final Shape pOther) {
		setSize(pOther.mWidth, pOther.mHeight);
	}

	@Override
	protected float getBaseWidth() { return mWidth; }

	@Override
	protected float getBaseHeight() { return mHeight; }

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Overlap of the two shapes' bounding boxes in scene coordinates. */
	public boolean collidesWith(final Shape pOther) {
		// A rotated shape is tested by the box around its four transformed corners, so this can
		// report overlap near the corners where AndEngine's own check of the rotated rectangles
		// does not.
		final float[] a = bounds(), b = pOther.bounds();
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	private float[] bounds() {
		final float[] r = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < 4; i++) {
			final float[] p = convertLocalToSceneCoordinates(i % 2 == 0 ? 0 : mWidth, i < 2 ? 0 : mHeight);
			r[0] = Math.min(r[0], p[0]);
			r[1] = Math.min(r[1], p[1]);
			r[2] = Math.max(r[2], p[0]);
			r[3] = Math.max(r[3], p[1]);
		}
		return r;
	}
}
