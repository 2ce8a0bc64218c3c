// Stand-in for AndEngine GLES1: an update handler calling back after a number of seconds, once or repeatedly.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mElapsed;
	private boolean mDone;

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mCallback = pCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mDone) {
			return;
		}
		mElapsed += pSecondsElapsed;
		while (!mDone && mElapsed >= mTimerSeconds) {
			mElapsed -= mTimerSeconds;
			mDone = !mAutoReset;
			mCallback.onTimePassed(this);
			if (mTimerSeconds <= 0) {
				break;
			}
		}
	}

	@Override
	public void reset() {
		mElapsed = 0;
		mDone = false;
	}
}
