// Stand-in for AndEngine GLES1: moves an entity along a path of points over a duration given in seconds.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;

public class PathModifier {
	public interface IPathModifierListener {
		void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	public static class Path {
		private final float[] mXs, mYs;
		private int mCount;

		public Path(final int pLength) {
			mXs = new float[pLength];
			mYs = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			mXs[mCount] = pX;
			mYs[mCount] = pY;
			mCount++;
			return this;
		}

		float length(final int pSegment) {
			return (float) Math.hypot(mXs[pSegment + 1] - mXs[pSegment], mYs[pSegment + 1] - mYs[pSegment]);
		}
	}

	private final float mDuration;
	private final Path mPath;
	private final IPathModifierListener mListener;
	private boolean mStarted, mFinished;
	private int mSegment;
	private float mElapsed, mSegmentStart;

	/** Like every AndEngine entity modifier, the duration is in seconds. */
	public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pListener) {
		// A path of fewer than two points is accepted here and finishes on the first update, while
		// AndEngine's PathModifier rejects it with an IllegalArgumentException.
		mDuration = pDuration;
		mPath = pPath;
		mListener = pListener;
	}

	public boolean isFinished() { return mFinished; }

	public void reset() {
		mStarted = mFinished = false;
		mSegment = 0;
		mElapsed = mSegmentStart = 0;
	}

	/** Each segment (waypoint) takes its share of the duration by length. */
	public void onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		if (mFinished) {
			return;
		}
		final int segments = mPath.mCount - 1;
		if (!mStarted) {
			mStarted = true;
			mListener.onPathStarted(this, pEntity);
			if (segments > 0) {
				mListener.onPathWaypointStarted(this, pEntity, 0);
			}
		}
		mElapsed += pSecondsElapsed;
		while (mSegment < segments && mElapsed >= mSegmentStart + segmentDuration(mSegment)) {
			mSegmentStart += segmentDuration(mSegment);
			pEntity.setPosition(mPath.mXs[mSegment + 1], mPath.mYs[mSegment + 1]);
			mListener.onPathWaypointFinished(this, pEntity, mSegment);
			mSegment++;
			if (mSegment < segments) {
				mListener.onPathWaypointStarted(this, pEntity, mSegment);
			}
		}
		if (mSegment >= segments) {
			mFinished = true;
			mListener.onPathFinished(this, pEntity);
			return;
		}
		final float duration = segmentDuration(mSegment);
		final float t = duration <= 0 ? 1 : (mElapsed - mSegmentStart) / duration;
		pEntity.setPosition(mPath.mXs[mSegment] + (mPath.mXs[mSegment + 1] - mPath.mXs[mSegment]) * t,
				mPath.mYs[mSegment] + (mPath.mYs[mSegment + 1] - mPath.mYs[mSegment]) * t);
	}

	private float segmentDuration(final int pSegment) {
		float total = 0;
		for (int i = 0; i < mPath.mCount - 1; i++) {
			total += mPath.length(i);
		}
		return total <= 0 ? mDuration / (mPath.mCount - 1) : mDuration * mPath.length(pSegment) / total;
	}
}
