// Stand-in for AndEngine GLES1: the root entity of a screen, dispatching touches to its touch areas.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.SmartList;

public class Scene extends Entity {
	public interface ITouchArea {
		boolean contains(float pX, float pY);

		float[] convertSceneToLocalCoordinates(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	private SmartList<ITouchArea> mTouchAreas = new SmartList<ITouchArea>();
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;

	public Scene() {
		super(0, 0);
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public SmartList<ITouchArea> getTouchAreas() { return mTouchAreas; }
	public void setTouchAreas(final SmartList<ITouchArea> pTouchAreas) { mTouchAreas = pTouchAreas; }

	/** With binding, the area that took a DOWN gets the following MOVE and UP events too. */
	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
		mBoundTouchArea = null;
	}

	/** Hands the event to the touch areas, the most recently registered first; true if one took it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getAction();
		final boolean ends = action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL;
		if (mTouchAreaBindingEnabled && mBoundTouchArea != null && action != TouchEvent.ACTION_DOWN) {
			final ITouchArea bound = mBoundTouchArea;
			if (ends) {
				mBoundTouchArea = null;
			}
			return touch(bound, pSceneTouchEvent);
		}
		mBoundTouchArea = null;
		final ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = areas.length - 1; i >= 0; i--) {
			if (areas[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && touch(areas[i], pSceneTouchEvent)) {
				if (mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					mBoundTouchArea = areas[i];
				}
				return true;
			}
		}
		// There is no scene touch listener to fall back on, unlike AndEngine's Scene, so an event
		// no area takes just gives false.
		return false;
	}

	private static boolean touch(final ITouchArea pArea, final TouchEvent pEvent) {
		final float[] local = pArea.convertSceneToLocalCoordinates(pEvent.getX(), pEvent.getY());
		return pArea.onAreaTouched(pEvent, local[0], local[1]);
	}
}
