// Stand-in for AndEngine GLES1: the update loop on the main looper, the current scene, touches and the managers.
package org.anddev.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadQueue = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			onFrame();
		}
	};
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrameTime;
	private double mNextFrameTime;

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() { return mEngineOptions.getCamera(); }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public MusicManager getMusicManager() { return mMusicManager; }
	public Scene getScene() { return mScene; }
	public boolean isRunning() { return mRunning; }

	/** Makes the scene current and calls its onAttached. */
	public void setScene(final Scene pScene) {
		mScene = pScene;
		pScene.onAttached();
	}

	public void registerUpdateHandler(final IUpdateHandler pHandler) {
		mUpdateHandlers.add(pHandler);
	}

	/** Runs the work at the start of the next frame. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		mUpdateThreadQueue.add(pRunnable);
	}

	/** 60 frames per second; a LimitedFPSEngine gives its own rate. */
	protected int getFramesPerSecond() {
		// Fixed at 60 here, whereas AndEngine's plain Engine runs its update thread with no frame
		// cap.
		return 60;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastFrameTime = SystemClock.uptimeMillis();
			mNextFrameTime = mLastFrameTime;
			mHandler.post(mFrame);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	/** Queued work, engine handlers, then the scene tree; textures loaded since the last frame reach hardware at its end. */
	private void onFrame() {
		if (!mRunning) {
			return;
		}
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - mLastFrameTime) / 1000f;
		mLastFrameTime = now;
		final Runnable[] queued = mUpdateThreadQueue.toArray(new Runnable[0]);
		mUpdateThreadQueue.clear();
		for (final Runnable runnable : queued) {
			runnable.run();
		}
		for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(secondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(secondsElapsed);
		}
		mTextureManager.updateTextures();
		if (mRunning) {
			mNextFrameTime = Math.max(mNextFrameTime + 1000.0 / getFramesPerSecond(), now + 1);
			mHandler.postAtTime(mFrame, (long) Math.ceil(mNextFrameTime));
		}
	}

	/** From the render view: view pixels to camera (scene) coordinates, handed to the current scene. */
	public boolean onTouch(final View pView, final MotionEvent pEvent) {
		if (mRunning && mScene != null) {
			final Camera camera = getCamera();
			final float x = pView.getWidth() > 0 ? camera.getMinX() + pEvent.getX() * camera.getWidth() / pView.getWidth() : pEvent.getX();
			final float y = pView.getHeight() > 0 ? camera.getMinY() + pEvent.getY() * camera.getHeight() / pView.getHeight() : pEvent.getY();
			mScene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
		}
		return true;
	}
}
