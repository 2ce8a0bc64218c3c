/*
 * Robolectric tests for FryingActivity, an AndEngine activity that moves from a loading scene to a
 * stove scene and then to a frying scene. Helpers drive it through Touches, with sprite taps, raw
 * touches at screen points and timed frame advances, in the order the game needs: light the stove,
 * drag the butter into the pan, tap the bowl to pour, wait, flip, wait, then plate. Tests that use
 * @Config(shadows = AskedAds.class) record interstitial requests instead of showing them. The
 * fields fry and s hold the activity and the frying scene for the helpers to share.
 */
package com.zallatro.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallatro.dynamicads.TenlogixAds;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class FryingTest {
	/** Records the interstitials asked for; showing them is the ads' own job. */
	@Implements(TenlogixAds.class)
	public static class AskedAds {
		/**
		 * Static, so the list outlives a test; start() clears it before each one.
		 */
		static final List<String> interstitials = new ArrayList<String>();

		/**
		 * Replaces the ads library's method of the same name and records only the placement name.
		 */
		@Implementation
		public static void getInterestitial(String place, Activity act) {
			interstitials.add(place);
		}
	}

	/**
	 * Set in start() for each test; s is set only once toFrying has reached the frying scene.
	 */
	FryingActivity fry;
	FryingScene s;

	@Before
	public void start() {
		Settings.SoundsEnable = true;
		Settings.MusicEnable = true;
		AskedAds.interstitials.clear();
		fry = launch();
	}

	private static FryingActivity launch() {
		// As the last mixing step starts it.
		return Robolectric.buildActivity(FryingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FryingActivity.class)).setup().get();
	}

	/**
	 * The 100 frames let the stove scene replace the loading scene, as the first test shows,
	 * before Light can be tapped; s is read after the tap because fryScene is the scene that tap
	 * shows.
	 */
	private void toFrying() {
		Touches.frames(100);
		Touches.tap(fry, fry.StvScene.Light);
		s = fry.fryScene;
	}

	/**
	 * Presses on the butter at (222,152) and drags it to (250,200), which lies in the pan; the
	 * same drag ending at (600,450) leaves CheckButter false in the batter test.
	 */
	private void meltButter() {
		Touches.touch(fry, MotionEvent.ACTION_DOWN, 222, 152);
		for (int i = 0; i < 10; i++) {
			Touches.touch(fry, MotionEvent.ACTION_MOVE, 250, 200);
		}
		Touches.touch(fry, MotionEvent.ACTION_UP, 250, 200);
	}

	/**
	 * Pouring needs the butter melted first; the 1300 wait lets the pour finish before the next
	 * step.
	 */
	private void pourBatter() {
		Touches.tap(fry, s.Bowl);
		Touches.frames(1300);
	}

	private void flip() {
		Touches.tap(fry, s.Cooked);
		Touches.frames(1700);
	}

	/**
	 * Broadcasts recorded on the application add up over every launch in one test, so a count that
	 * stays at 1 after a second launch means the shortcut is sent only once; each shortcut must
	 * open the main menu.
	 */
	private int shortcuts() {
		int n = 0;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) {
				n++;
				Intent opens = i.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
				assertEquals(MainMenuActivity.class.getName(), opens.getComponent().getClassName());
			}
		}
		return n;
	}

	@Test
	public void startShowsTheLoadingImageThenTheStoveAndSendsTheShortcutOnce() {
		// Right after setup the loading scene is shown; the switch to the stove comes only after
		// frames are run.
		assertSame(fry.LoadingScene, fry.myEngine.getScene());
		assertTrue(fry.Loading.hasParent());
		assertEquals(1, shortcuts());

		Touches.frames(100);
		assertSame(fry.StvScene, fry.myEngine.getScene());
		assertTrue(fry.bgMusic.isPlaying() && fry.bgMusic.isLooping());
		assertSame(fry.StvScene, fry.myAssist.getParent());
		assertEquals("Tap Light to turn on the stove.", fry.myAssist.myText.getText());

		launch();
		assertEquals(1, shortcuts());
	}

	@Test
	public void theStoveShowsWhenItsLastTextureLoadsFramesAfterTheFryingOnes() {
		// After 5 frames the scene textures have been requested; a texture added then and not
		// loaded holds the loading scene until it reaches the texture manager, even after the
		// frying textures are loaded.
		Touches.frames(5);
		BitmapTextureAtlas late = new BitmapTextureAtlas(32, 32, TextureOptions.DEFAULT);
		fry.StvScene.myTextures.add(late);
		Touches.frames(100);
		assertSame(fry.LoadingScene, fry.myEngine.getScene());
		fry.getEngine().getTextureManager().loadTexture(late);
		Touches.frames(100);
		assertSame(fry.StvScene, fry.myEngine.getScene());
	}

	@Test
	public void musicComesBackAfterAPauseOnlyWhenEnabled() {
		Touches.frames(100);
		fry.onPause();
		fry.onResume();
		assertTrue(fry.bgMusic.isPlaying());
		Settings.MusicEnable = false;
		fry.onPause();
		fry.onResume();
		assertFalse(fry.bgMusic.isPlaying());
	}

	@Test
	@Config(shadows = AskedAds.class)
	public void lightingTheStoveShowsFryingAndAsksTheFryingInterstitial() {
		Touches.frames(100);
		// (480,450) lies on the Light button: pressing shows its tile 1 while the stove stays, and
		// only the release switches scenes and asks for the "Frying" interstitial.
		Touches.touch(fry, MotionEvent.ACTION_DOWN, 480, 450);
		assertEquals(1, fry.StvScene.Light.getCurrentTileIndex());
		assertSame(fry.StvScene, fry.myEngine.getScene());
		Touches.touch(fry, MotionEvent.ACTION_UP, 480, 450);
		assertSame(fry.fryScene, fry.myEngine.getScene());
		assertEquals(List.of("Frying"), AskedAds.interstitials);
	}

	@Test
	public void threePancakesArePlatedThenNextStartsDecorating() {
		toFrying();
		// Each pass fries one pancake, and the plate's tile index counts the pancakes plated: 1,
		// 2, then 3; the helper texts are checked only on the first pass.
		for (int p = 1; p <= 3; p++) {
			meltButter();
			assertTrue(s.CheckButter);
			pourBatter();
			assertTrue(s.Uncook.isVisible());
			// 2000 cooks one side, long enough for a flip tap to be accepted but shorter than the
			// 13000 that burns it.
			Touches.frames(2000);
			if (p == 1) {
				assertEquals("Tap Pan Cake to Flip", fry.myAssist.myText.getText());
			}
			flip();
			Touches.frames(2000);
			if (p == 1) {
				assertEquals("Tap to Place it in Plate.", fry.myAssist.myText.getText());
			}
			Touches.tap(fry, s.Cooked);
			assertEquals(p, s.Plate.getCurrentTileIndex());
		}
		assertTrue(fry.myAssist.myText.getText().endsWith("Tap Next"));
		assertTrue(s.Next.isVisible());
		Touches.tap(fry, s.Next);
		assertTrue(fry.isFinishing());
		assertEquals(DecoratingActivity.class.getName(),
				shadowOf(fry).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPancakeLeftTooLongOnEitherSideBurnsAndATapThrowsItAway() {
		toFrying();
		meltButter();
		pourBatter();
		// Left 13000 without a flip, the first side burns.
		Touches.frames(13000);
		assertBurntAndThrown();

		meltButter();
		assertTrue(s.CheckButter);
		pourBatter();
		// The second pancake is flipped after 2000, and 11000 on the other side burns it.
		Touches.frames(2000);
		flip();
		Touches.frames(11000);
		assertBurntAndThrown();
	}

	/**
	 * A burnt pancake swaps the Cooked touch area for Burnt; throwing it away plates nothing, so
	 * the plate stays at tile 0, while the butter returns and the bowl becomes touchable again for
	 * a new try.
	 */
	private void assertBurntAndThrown() {
		assertTrue(s.Burnt.getAlpha() >= 1);
		assertTrue(s.getTouchAreas().contains(s.Burnt));
		assertFalse(s.getTouchAreas().contains(s.Cooked));
		assertEquals("Pan Cake Burnt. \nTap to throw it.", fry.myAssist.myText.getText());
		Touches.tap(fry, s.Burnt);
		Touches.frames(600);
		assertEquals(0, s.Plate.getCurrentTileIndex());
		assertTrue(s.Butter.isVisible());
		assertEquals(0, s.Burnt.getAlpha(), 0);
		assertTrue(s.getTouchAreas().contains(s.Bowl));
	}

	@Test
	public void batterWaitsForButterMeltedInThePanAndThePancakeForItsSide() {
		toFrying();
		// With no butter melted, tapping the bowl starts no spoon animation.
		Touches.tap(fry, s.Bowl);
		assertFalse(s.SpoonAnimation.isVisible());
		Touches.touch(fry, MotionEvent.ACTION_DOWN, 222, 152);
		for (int i = 0; i < 10; i++) {
			Touches.touch(fry, MotionEvent.ACTION_MOVE, 600, 450);
		}
		Touches.touch(fry, MotionEvent.ACTION_UP, 600, 450);
		// The drag ends outside the pan, so the butter neither counts as melted nor shrinks.
		assertFalse(s.CheckButter);
		assertEquals(1, s.Butter.getScaleX(), 0);

		meltButter();
		pourBatter();
		// A tap just after pouring does not flip; after 2000 the first side is done and a tap
		// flips it.
		Touches.tap(fry, s.Cooked);
		assertEquals(0, s.FlipCount);
		Touches.frames(2000);
		Touches.tap(fry, s.Cooked);
		assertEquals(1, s.FlipCount);
	}

	@Test
	public void backAsksGoToMainMenuNotNowStaysYesGoes() {
		toFrying();
		fry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The dialog is shown through posted work, so frames are run before it is checked.
		Touches.frames(10);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure to go to main menu?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Touches.frames(10);
		assertFalse(dialog.isShowing());
		assertFalse(fry.isFinishing());
		assertNull(shadowOf(fry).getNextStartedActivity());

		fry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Touches.frames(10);
		// A second back press shows the same dialog object again rather than a new one.
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Touches.frames(10);
		assertTrue(fry.isFinishing());
		assertEquals(MainMenuActivity.class.getName(),
				shadowOf(fry).getNextStartedActivity().getComponent().getClassName());
	}
}
