/*
 * Gives tests the two things the engine needs from outside. frames idles the main looper for a
 * time, and touches are dispatched to the render surface view as MotionEvents. Scene points are
 * scaled to the view's pixels. tap and center build on touch, so a test can tap a shape by its
 * centre.
 */
package com.zallatro.pancakemaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/** Test helper: engine frames from the main looper, and touches through the render view. */
final class Touches {
	private Touches() {
	}

	static void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Sends one touch at a scene point, converted to the render view's pixels. */
	static void touch(LayoutGameActivity activity, int action, float sceneX, float sceneY) {
		View view = activity.findViewById(R.id.xmllayoutRenderSurfaceView);
		Camera camera = activity.getEngine().getCamera();
		// Scales by the view-to-camera ratio; with a view 960 wide and a camera 480 wide, scene x
		// 100 becomes 200. A view not yet laid out, width 0, gets the scene value unchanged.
		float x = view.getWidth() > 0 ? sceneX * view.getWidth() / camera.getWidth() : sceneX;
		float y = view.getHeight() > 0 ? sceneY * view.getHeight() / camera.getHeight() : sceneY;
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same, and the last argument 0 is the meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Recycled right after dispatch, so nothing may keep the event.
		event.recycle();
	}

	static void tap(LayoutGameActivity activity, float sceneX, float sceneY) {
		touch(activity, MotionEvent.ACTION_DOWN, sceneX, sceneY);
		// Down and up go out back to back, with no looper time between them.
		touch(activity, MotionEvent.ACTION_UP, sceneX, sceneY);
	}

	static float[] center(Shape shape) {
		// Converts the shape's local centre, half its width and height, through its transforms
		// into scene coordinates.
		return shape.convertLocalToSceneCoordinates(shape.getWidth() / 2, shape.getHeight() / 2);
	}

	static void tap(LayoutGameActivity activity, Shape shape) {
		float[] c = center(shape);
		tap(activity, c[0], c[1]);
	}
}
