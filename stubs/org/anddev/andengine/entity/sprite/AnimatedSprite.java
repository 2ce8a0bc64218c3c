// Stand-in for AndEngine GLES1: a sprite over a tiled region, with tile index and timed animations.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private int mCurrentTileIndex;
	private boolean mRunning, mPaused;
	private long[] mFrameDurations;
	private int mFirstTile, mLastTile, mLoopsLeft;
	private long mFrameElapsed;
	private IAnimationListener mListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		setSize(pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight());
	}

	public TiledTextureRegion getTextureRegion() { return (TiledTextureRegion) super.getTextureRegion(); }
	public int getCurrentTileIndex() { return mCurrentTileIndex; }

	public void setCurrentTileIndex(final int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
		onTileChanged();
	}

	/** Called on every tile change, including each frame of an animation. */
	public void onTileChanged() { }

	public boolean isAnimationRunning() { return mRunning; }

	/** Loops all tiles forever, each shown pFrameDurationEach milliseconds. */
	public void animate(final long pFrameDurationEach) {
		animate(pFrameDurationEach, -1, null);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		animate(pFrameDurationEach, pLoopCount, null);
	}

	/** A loop count of 0 plays the tiles once, n plays them n + 1 times, -1 loops forever. */
	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pListener) {
		final long[] durations = new long[Math.max(1, getTextureRegion().getTileCount())];
		Arrays.fill(durations, pFrameDurationEach);
		animate(durations, 0, durations.length - 1, pLoopCount, pListener);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount,
			final IAnimationListener pListener) {
		mFrameDurations = pFrameDurations;
		mFirstTile = pFirstTileIndex;
		mLastTile = pLastTileIndex;
		mLoopsLeft = pLoopCount;
		mListener = pListener;
		mFrameElapsed = 0;
		mRunning = true;
		mPaused = false;
		setCurrentTileIndex(pFirstTileIndex);
	}

	public void stopAnimation() {
		mRunning = false;
	}

	public void PauseAnimation() {
		mPaused = true;
	}

	public void ResumeAnimation() {
		mPaused = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mRunning && !mPaused) {
			mFrameElapsed += Math.round(pSecondsElapsed * 1000);
			while (mRunning && mFrameElapsed >= frameDuration()) {
				mFrameElapsed -= frameDuration();
				if (mCurrentTileIndex < mLastTile) {
					setCurrentTileIndex(mCurrentTileIndex + 1);
				} else if (mLoopsLeft != 0) {
					if (mLoopsLeft > 0) {
						mLoopsLeft--;
					}
					setCurrentTileIndex(mFirstTile);
				} else {
					mRunning = false;
					final IAnimationListener listener = mListener;
					mListener = null;
					if (listener != null) {
						listener.onAnimationEnd(this);
					}
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	private long frameDuration() {
		final int i = mCurrentTileIndex - mFirstTile;
		return Math.max(1, mFrameDurations[Math.max(0, Math.min(i, mFrameDurations.length - 1))]);
	}
}
