/*
 * Robolectric tests for the Eating activity on a 960x540 landscape mdpi screen. Before each test,
 * setUp writes two blank 960x540 PNGs for the activity to read and registers a length for the eat
 * sound so the shadow media player can play it. Each test then builds the activity and advances
 * time through Touches. Taps go as raw down/up events to the Panel, and results are read from the
 * shadowed bitmap's draw description, the started intents and the latest toast. Settings and the
 * achievement set are static, so they are reset for every test.
 */
package com.zallatro.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.games.Games;
import com.zallatro.dynamicads.TenlogixAds;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class EatingTest {
	/**
	 * Directory the two background files are written to; each file name is "pancake" followed by
	 * the Settings field's value.
	 */
	static final String DIR = "/mnt/sdcard/TempPanCakes/";

	@Before
	public void setUp() throws Exception {
		// Settings fields are static and outlive an activity, so each test sets them instead of
		// inheriting values left by an earlier test; clearing the achievement set lets the unlock
		// check start empty.
		Settings.SoundsEnable = true;
		Settings.FirstTime = false;
		Games.UNLOCKED_ACHIEVEMENTS.clear();
		// the two shots decorating's Eat saves: the pancake, then the plate without it
		Settings.EatingBg = "9900.png";
		Settings.MainBg = "9901.png";
		// FileOutputStream does not create missing parent directories, so the directory must exist
		// before the loop writes into it.
		new File(DIR).mkdirs();
		for (String name : new String[] { Settings.EatingBg, Settings.MainBg }) {
			try (FileOutputStream out = new FileOutputStream(DIR + "pancake" + name)) {
				// The bitmap matches the 960x540 screen qualifier; PNG is lossless, so the quality
				// argument of 100 has no effect.
				Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		Context context = RuntimeEnvironment.getApplication();
		// The shadow media player plays only data sources that have registered media info, so the
		// android.resource URI built here must match the one the activity uses for R.raw.eat;
		// MediaInfo(500, 0) gives a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.eat),
				new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@After
	public void tearDown() {
		// Ad state is held statically, so it is reset here to keep one test's placements out of
		// the next.
		TenlogixAds.onExitApp();
		Settings.SoundsEnable = true;
		// Removes the files written in setUp, using the same "pancake" prefix.
		new File(DIR + "pancake" + Settings.EatingBg).delete();
		new File(DIR + "pancake" + Settings.MainBg).delete();
	}

	/**
	 * setup() runs create, start, resume and makes the activity visible; the 100 frames that
	 * follow let posted work and the first draws run before a test inspects anything.
	 */
	private static ActivityController<Eating> eat() {
		ActivityController<Eating> c = Robolectric.buildActivity(Eating.class, new Intent(RuntimeEnvironment.getApplication(), Eating.class)).setup();
		Touches.frames(100);
		return c;
	}

	/**
	 * Relies on the Panel being the first child of the content view; the cast fails if any other
	 * view is placed there first.
	 */
	private static Panel panel(Eating eating) {
		return (Panel) ((android.view.ViewGroup) eating.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Sends DOWN then UP at the same point with the same timestamp; each event is recycled after
	 * dispatch because obtain takes it from a shared pool.
	 */
	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void openShowsTheToastAndUnlocksTheEatingAchievementOncePerInstall() {
		Eating first = eat().get();
		assertEquals("Tap to Eat...", ShadowToast.getTextOfLatestToast());
		String ach = first.getString(R.string.achievement_eat_your_pan_cake);
		assertTrue(Games.UNLOCKED_ACHIEVEMENTS.contains(ach));
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(first).getNextStartedActivity().getAction());
		assertTrue(Prefs.isAchievementUnlocked(ach));

		// Only the in-memory set is cleared, while the Prefs flag from the first launch remains,
		// so the second launch neither unlocks the achievement again nor opens the achievements
		// screen.
		Games.UNLOCKED_ACHIEVEMENTS.clear();
		Eating again = eat().get();
		assertTrue(Games.UNLOCKED_ACHIEVEMENTS.isEmpty());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void theSurfaceStartsTheDrawingThreadAndItsEndStopsIt() throws Exception {
		Panel panel = panel(eat().get());
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(panel).getFakeSurfaceHolder();
		// The fake holder stands in for the real surface callback; creating it must start a
		// ViewThread and destroying it must end that thread.
		panel.surfaceCreated(holder);
		Thread drawing = drawingThread();
		assertTrue(drawing.isAlive());
		panel.surfaceDestroyed(holder);
		// The 2000 ms join timeout turns a thread that never stops into a failed assertion instead
		// of a hung test.
		drawing.join(2000);
		assertFalse(drawing.isAlive());
	}

	/**
	 * Scans every live thread for a ViewThread and returns null when none is found, so a thread
	 * that never started fails at the isAlive check with a NullPointerException.
	 */
	private static Thread drawingThread() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ViewThread && t.isAlive()) {
				return t;
			}
		}
		return null;
	}

	@Test
	public void aTapBitesThereWithTheEatSoundAndOnlyTheFirstBiteAsksForTheInterstitial() {
		// The interstitial is requested only once the menu has set up the ad placements, so this
		// runs before the activity is built.
		adsStartedByTheMenuOnline();
		Eating eating = eat().get();
		shadowOf(eating).clearNextStartedActivities();
		Panel panel = panel(eating);

		tap(panel, 480, 270);
		// The bite image is 80x80 and drawn at the tap point minus 40 on each axis, so it is
		// centred on the finger: a tap at (480,270) draws at (440,230), and a tap at (300,200)
		// draws at (260,160).
		assertTrue(shadowOf(panel.result).getDescription().contains("drawable/image2 scaled to 80 x 80 with filter true at (440,230)"));
		assertTrue(panel.EatSound.isPlaying());
		Intent ad = shadowOf(eating).getNextStartedActivity();
		assertEquals("com.playhaven.android.view.FullScreen", ad.getComponent().getClassName());

		// The eat sound's length is set to 500 in setUp, so waiting 600 lets the first playback
		// end; the isPlaying check below then depends only on sounds being disabled.
		Touches.frames(600);
		Settings.SoundsEnable = false;
		tap(panel, 300, 200);
		assertTrue(shadowOf(panel.result).getDescription().contains("at (260,160)"));
		assertFalse(panel.EatSound.isPlaying());
		assertNull(shadowOf(eating).getNextStartedActivity());
	}

	/** The menu sets up the ad placements at launch, online, and decorating's Eat comes later. */
	private static void adsStartedByTheMenuOnline() {
		// Network type 0 (mobile) is set to disconnected and type 1 (Wi-Fi) to connected, and
		// AsyncTasks run inline, so ad setup completes synchronously while the menu launches.
		TenlogixAds.onExitApp();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(0, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 0, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.setupActivity(MainMenuActivity.class);
		Touches.frames(1000);
	}

	@Test
	public void rateUsOpensTheStorePageMenuAndBackGoToTheMainMenu() {
		Eating eating = eat().get();
		shadowOf(eating).clearNextStartedActivities();
		// (110,470) hits the rate button on the 960x540 screen; the rate intent must leave the
		// activity running.
		tap(panel(eating), 110, 470);
		Intent rate = shadowOf(eating).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=" + eating.getPackageName(), rate.getDataString());
		assertFalse(eating.isFinishing());

		// (850,470) hits the menu button, which finishes Eating and starts the main menu, the same
		// result the back key gives below.
		tap(panel(eating), 850, 470);
		assertTrue(eating.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), shadowOf(eating).getNextStartedActivity().getComponent().getClassName());

		Eating back = eat().get();
		shadowOf(back).clearNextStartedActivities();
		back.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(back.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
	}
}
