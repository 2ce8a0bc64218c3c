/*
 * Starts the main menu under Robolectric and checks, by idling the main looper to set times, which
 * scene the engine shows. The first test follows the first-run welcome. The second raises the
 * application's target SDK before the menu is built.
 */
package com.zallatro.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StartTest {
	@Test
	public void firstRunShowsTheLoadingSceneForThreeSecondsThenTheMenuWithTheWelcome() {
		Settings.FirstTime = true;
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		// At 2500 ms the loading scene still shows; after 1500 ms more, 4000 in all, the menu
		// scene shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertSame(menu.LoadingScene, menu.myEngine.getScene());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertSame(menu.MenuScene, menu.myEngine.getScene());
		assertTrue(menu.MenuScene.Welcome.hasParent());
		// While the welcome is up, its Okay is the menu's only touch area.
		assertEquals(1, menu.MenuScene.getTouchAreas().size());
		assertSame(menu.MenuScene.Okay, menu.MenuScene.getTouchAreas().get(0));
	}

	@Test
	public void onAPhoneAtATargetThatRefusesWorldReadableFilesTheMenuStartsInLandscape() {
		// From target SDK 24 Android throws SecurityException for MODE_WORLD_READABLE. The menu is
		// still expected to reach its scene and request landscape.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertSame(menu.MenuScene, menu.myEngine.getScene());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, menu.getRequestedOrientation());
	}
}
