/*
 * Finds the launcher from the package manager's launch intent rather than by class name, so it
 * follows the manifest. Each of the five loop passes advances the main looper one simulated
 * second, then reads the engine's current scene.
 */
package com.zallatro.pancakemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the game: runs the launcher activity that the manifest names on a 960x540 landscape screen
 * and prints, second by second, what shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Start {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The unchecked cast only narrows the type; a class that is not an Activity would fail
		// later, at buildActivity.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		for (int second = 1; second <= 5; second++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// Assumes the launcher is an AndEngine LayoutGameActivity; any other launcher throws
			// ClassCastException here.
			Scene scene = ((LayoutGameActivity) activity).getEngine().getScene();
			System.out.println(second + " s: " + activity.getClass().getSimpleName() + " shows "
					+ scene.getClass().getSimpleName() + " with " + scene.getTouchAreas().size() + " touch areas");
		}
	}
}
