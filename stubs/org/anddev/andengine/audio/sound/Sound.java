// Stand-in for AndEngine GLES1: a sound effect that keeps its play and loop state (no audio is played).
package org.anddev.andengine.audio.sound;

public class Sound {
	private boolean mPlaying, mLooping;
	private int mPlayCount;

	Sound() {
	}

	public boolean isPlaying() { return mPlaying; }
	public boolean isLooping() { return mLooping; }
	public int getPlayCount() { return mPlayCount; }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }

	public void play() {
		mPlaying = true;
		mPlayCount++;
	}

	public void stop() {
		mPlaying = false;
	}
}
