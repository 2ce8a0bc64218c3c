/*
 * Drives the mixing activity the way a player would. Touches go in as scene points through
 * Touches, and time moves on through frames, which idles the main looper, so each pour, door or
 * crack animation is waited out with an explicit number of milliseconds. Each test sets the field
 * a through open, started or fromPlay before any helper sends it a touch. Settings fields are
 * static, so setUp and tearDown put them back around each test. Ad calls are checked through the
 * lines the ad classes log under the StandIn tag.
 */
package com.zallatro.pancakemaker;

import static com.zallatro.pancakemaker.Touches.center;
import static com.zallatro.pancakemaker.Touches.frames;
import static com.zallatro.pancakemaker.Touches.tap;
import static com.zallatro.pancakemaker.Touches.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zallatro.dynamicads.TenlogixAds;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Touches scales scene points by the render view's size, so every coordinate these tests send
 * depends on this 960 by 540 landscape screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MixingTest {
	/**
	 * The activity under test; drag, kitchen, step and the touch calls all send to it, so it must
	 * be assigned before any of them runs.
	 */
	private MixingActivity a;

	@Before
	public void setUp() {
		// Settings fields are static and outlive a test, so each test starts from these values;
		// two tests turn MusicEnable off.
		Settings.FirstTime = false;
		Settings.MusicEnable = Settings.SoundsEnable = true;
	}

	@After
	public void tearDown() {
		// Called after each test, and again at the start of the ad test before the calls whose
		// logs it checks.
		TenlogixAds.onExitApp();
		Settings.MusicEnable = true;
	}

	/** The menu's Play, as a user reaches it: welcome closed with its OK, then Play. */
	private MixingActivity fromPlay() {
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		// 4000 ms is past the 2500 ms at which StartTest still sees the loading scene, so the
		// menu's buttons are up when tapped.
		frames(4000);
		tap(menu, menu.MenuScene.Okay);
		tap(menu, menu.MenuScene.Play);
		// Robolectric records the intent the menu asked to start but does not start it, so the
		// mixing activity is built from that same intent.
		Intent play = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(MixingActivity.class, play).setup().get();
	}

	private MixingActivity open() {
		a = started().get();
		// 100 ms is enough for the loading scene to give way to the kitchen, as the first test
		// checks.
		frames(100);
		return a;
	}

	/** The activity set up, still on its loading scene. */
	private ActivityController<MixingActivity> started() {
		ActivityController<MixingActivity> c = Robolectric.buildActivity(MixingActivity.class, new Intent(RuntimeEnvironment.getApplication(), MixingActivity.class)).setup();
		a = c.get();
		return c;
	}

	/**
	 * Each move alternates x and x + 20, so consecutive ACTION_MOVE events differ; moves = 3 from
	 * 200 gives 200, 220, 200. The caller must send ACTION_DOWN first.
	 */
	private void drag(float x, float y, int moves) {
		for (int i = 0; i < moves; i++) {
			touch(a, MotionEvent.ACTION_MOVE, x + (i % 2) * 20, y);
		}
	}

	/** What the assistant asks in the kitchen, up to Next; the knife is taken once the bowl in front of it is. */
	private void kitchen() {
		KitchenScene k = a.KitchenScn;
		tap(a, k.Cabinet1);
		// Each opened cabinet gets 500 ms, the time the door test shows Cabinet1 needs to reach y
		// -100, before its items are tapped.
		frames(500);
		tap(a, k.Flour);
		tap(a, k.Cabinet2);
		tap(a, k.Cabinet3);
		tap(a, k.Cabinet4);
		frames(500);
		tap(a, k.Sugar);
		tap(a, k.Salt);
		tap(a, k.Bowl);
		tap(a, k.Knife);
		tap(a, k.Beater);
		// Six cabinet items are placed by here, the count the fridge waits for, so the assistant
		// has moved on to the fridge.
		assertEquals("Open Fridge. \nPlace Butter on the shelf.", a.myAssist.myText.getText());
		tap(a, k.fridge1);
		tap(a, k.Butter);
		tap(a, k.fridge2);
		tap(a, k.Eggs);
		tap(a, k.Milk);
	}

	/** Tap the step's item, wait for its pour, see the bowl filled, then Next. */
	private void step(Shape item, long ms, AnimatedSprite bowl, int tile, Shape next) {
		tap(a, item);
		frames(ms);
		assertEquals(tile, bowl.getCurrentTileIndex());
		// Clearing the log just before Next leaves asked to see only the calls made while moving
		// to the next scene.
		ShadowLog.clear();
		tap(a, next);
		// Gives the scene change 10 ms before the caller's next tap or check.
		frames(10);
	}

	private static boolean asked(String call) {
		// Matches the start of each line logged under StandIn, such as "AdMob interstitial loadAd"
		// from the interstitial's loadAd.
		return ShadowLog.getLogsForTag("StandIn").stream().anyMatch(l -> l.msg.startsWith(call));
	}

	@Test
	public void playShowsTheLoadingImageThenTheKitchenWithItsMusicAndTheAssistantsAsk() {
		a = fromPlay();
		assertSame(a.LoadingScene, a.myEngine.getScene());
		assertSame(a.LoadingScene, a.Loading.getParent());
		frames(100);
		assertSame(a.KitchenScn, a.myEngine.getScene());
		assertTrue(a.bgMusic.isPlaying() && a.bgMusic.isLooping());
		assertSame(a.KitchenScn, a.myAssist.getParent());
		assertEquals("Open Cabinets. \nPlace all Items on the Shelf", a.myAssist.myText.getText());

		// A second activity is built after music is turned off; its kitchen and assistant show the
		// same, but its music does not play.
		Settings.MusicEnable = false;
		open();
		assertSame(a.KitchenScn, a.myEngine.getScene());
		assertFalse(a.bgMusic.isPlaying());
		assertSame(a.KitchenScn, a.myAssist.getParent());
		assertEquals("Open Cabinets. \nPlace all Items on the Shelf", a.myAssist.myText.getText());
	}

	@Test
	public void theLoadingCheckCountsOnePassSoALaterSceneLoadingLateStillLetsItPass() {
		open();
		// A texture added to the sixth scene's list after the kitchen is up makes AllScenesLoaded
		// false until 20 ms more of frames have run.
		BitmapTextureAtlas late = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		a.MixScn6.myTextures.add(late);
		a.getTextureManager().loadTexture(late);
		assertFalse(a.AllScenesLoaded());
		frames(20);
		assertTrue(a.AllScenesLoaded());
	}

	@Test
	public void musicComesBackOnResumeOnlyWhenEnabledAndOnceTheKitchenIsSet() {
		ActivityController<MixingActivity> c = started();
		// Pausing and resuming while the loading scene shows leaves the music off; it first plays
		// once the 100 ms have brought the kitchen.
		c.pause().resume();
		assertSame(a.LoadingScene, a.myEngine.getScene());
		assertFalse(a.bgMusic.isPlaying());
		frames(100);
		assertTrue(a.bgMusic.isPlaying());
		c.pause();
		assertFalse(a.bgMusic.isPlaying());
		c.resume();
		assertTrue(a.bgMusic.isPlaying());

		Settings.MusicEnable = false;
		c = started();
		frames(100);
		// With music disabled, a resume after the kitchen is up still leaves it silent.
		c.pause().resume();
		assertFalse(a.bgMusic.isPlaying());
	}

	@Test
	public void cabinetsAndFridgeDoorsOpenAndCloseAndTheNinthItemOnTheShelfShowsNextToTheFirstStep() {
		open();
		KitchenScene k = a.KitchenScn;
		tap(a, k.Cabinet1);
		frames(500);
		// An opened cabinet door sits at y -100 after 500 ms, and a second tap brings it back to
		// 0.
		assertEquals(-100, k.Cabinet1.getY(), 0.01);
		tap(a, k.Cabinet1);
		frames(500);
		assertEquals(0, k.Cabinet1.getY(), 0.01);

		kitchen();
		assertEquals(9, k.ItemCount);
		assertEquals(1, k.fridge2.getCurrentTileIndex());
		// After kitchen() the second fridge door shows tile 1; tapping both doors brings each back
		// to tile 0.
		tap(a, k.fridge2);
		tap(a, k.fridge1);
		assertEquals(0, k.fridge2.getCurrentTileIndex());
		assertEquals(0, k.fridge1.getCurrentTileIndex());
		assertTrue(k.Next.isVisible());
		tap(a, k.Next);
		assertSame(a.MixScn, a.myEngine.getScene());
		assertEquals("Add Flour into the bowl first", a.myAssist.myText.getText());
	}

	@Test
	public void theSevenStepsInOrderAskForTheMixingAdsAndTheLastStartsFrying() {
		TenlogixAds.onExitApp();
		// Marks network type 1, Wi-Fi, as connected and available.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED));
		// AsyncTask background work then runs at once on the calling thread instead of an
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		a = fromPlay();
		frames(100);
		kitchen();
		tap(a, a.KitchenScn.Next);

		tap(a, a.MixScn.Flour);
		// The flour pour takes up to 5100 ms, after which the bowl shows tile 1.
		frames(5100);
		assertEquals(1, a.MixScn.Bowl.getCurrentTileIndex());
		tap(a, a.MixScn.Next);

		MixingScene1 s1 = a.MixScn1;
		float[] knife = center(s1.Knife);
		touch(a, MotionEvent.ACTION_DOWN, knife[0], knife[1]);
		// 41 moves from the knife's centre make two cuts; the butter test shows 21 moves give tile
		// 1 and 20 more give tile 2.
		drag(200, 300, 41);
		assertEquals(2, s1.Butter.getCurrentTileIndex());
		touch(a, MotionEvent.ACTION_UP, 200, 300);
		frames(2100);
		assertTrue(s1.Tray.isVisible());
		tap(a, s1.Next);

		step(a.MixScn2.Sugar, 4100, a.MixScn2.Bowl, 1, a.MixScn2.Next);
		// The LeadBolt cache request is logged between the sugar step's Next and the following 10
		// ms of frames.
		assertTrue(asked("LeadBolt loadAdToCache"));
		step(a.MixScn3.Salt, 2100, a.MixScn3.Bowl, 1, a.MixScn3.Next);
		// The first egg is tapped here and given 1500 ms to crack; step then taps the second,
		// since Next shows only after two.
		tap(a, a.MixScn4.Eggs);
		frames(1500);
		step(a.MixScn4.Eggs, 1500, a.MixScn4.Bowl, 2, a.MixScn4.Next);
		step(a.MixScn5.Milk, 2100, a.MixScn5.Bowl, 1, a.MixScn5.Next);
		assertTrue(asked("AdMob interstitial loadAd"));

		MixingScene6 s6 = a.MixScn6;
		// The beater is picked up, then held down on the bowl's centre for 4100 ms; the device
		// vibrates while it is held.
		tap(a, s6.Beater);
		float[] bowl = center(s6.Bowl2);
		touch(a, MotionEvent.ACTION_DOWN, bowl[0], bowl[1]);
		assertTrue(shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		frames(4100);
		touch(a, MotionEvent.ACTION_UP, bowl[0], bowl[1]);
		assertEquals(1, s6.Bowl.getCurrentTileIndex());
		// Drops activities the mixing activity started earlier, so the next one read is the one
		// Next starts.
		shadowOf(a).clearNextStartedActivities();
		tap(a, s6.Next);
		assertTrue(a.isFinishing());
		assertEquals(FryingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksToGoToTheMainMenuNotNowClosesYesGoes() {
		open();
		// Only the ACTION_DOWN of Back is sent.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(10);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to go to main menu?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(10);
		assertFalse(dialog.isShowing());
		assertFalse(a.isFinishing());

		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(10);
		// The same dialog object shows again on the second Back.
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(10);
		assertTrue(a.isFinishing());
		assertEquals(MainMenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fridgeWaitsForTheSixCabinetItemsAndAPlacedItemCountsOnce() {
		open();
		KitchenScene k = a.KitchenScn;
		// Tapping the fridge before any cabinet item is placed leaves it closed at tile 0.
		tap(a, k.fridge1);
		assertEquals(0, k.fridge1.getCurrentTileIndex());
		tap(a, k.Cabinet1);
		frames(500);
		tap(a, k.Flour);
		// A second tap on an item already placed leaves ItemCount at 1.
		tap(a, k.Flour);
		assertEquals(1, k.ItemCount);
		tap(a, k.fridge1);
		assertEquals(0, k.fridge1.getCurrentTileIndex());
	}

	@Test
	public void theButterDropsOnlyAfterTwoCutsOfTheKnife() {
		open();
		// Jumps straight to the butter scene without going through the kitchen.
		a.scnManager.setMixing1();
		MixingScene1 s1 = a.MixScn1;
		// Tapping the butter before it is cut starts no drop animation.
		tap(a, s1.Butter);
		assertFalse(s1.ButterAnimation.isVisible());
		float[] knife = center(s1.Knife);
		touch(a, MotionEvent.ACTION_DOWN, knife[0], knife[1]);
		drag(200, 300, 21);
		assertEquals(1, s1.Butter.getCurrentTileIndex());
		drag(200, 300, 20);
		assertEquals(2, s1.Butter.getCurrentTileIndex());
		// After the second cut the knife is left at (20, 400).
		assertEquals(20, s1.Knife.getX(), 0.01);
		assertEquals(400, s1.Knife.getY(), 0.01);
		tap(a, s1.Butter);
		frames(2100);
		assertTrue(s1.Next.isVisible());
		assertEquals(3, s1.Bowl.getCurrentTileIndex());
	}

	@Test
	public void aDragAcrossTheFlourPoursItOnce() {
		open();
		a.scnManager.setMixing();
		float[] flour = center(a.MixScn.Flour);
		touch(a, MotionEvent.ACTION_DOWN, flour[0], flour[1]);
		// One move starts the pour; two more moves come 1000 ms in. Next shows 5100 ms after the
		// first move, the time a tap takes. A pour restarted at 1000 ms would end at 6100 ms.
		drag(flour[0], flour[1], 1);
		frames(1000);
		drag(flour[0], flour[1], 2);
		frames(4100);
		assertTrue(a.MixScn.Next.isVisible());
	}

	@Test
	public void anEggTouchedWhileOneCracksIsIgnoredAndNextComesAfterTheSecond() {
		open();
		a.scnManager.setMixing4();
		MixingScene4 s4 = a.MixScn4;
		tap(a, s4.Eggs);
		// The second tap comes while the first egg cracks and leaves the egg at tile 1.
		tap(a, s4.Eggs);
		assertEquals(1, s4.Eggs.getCurrentTileIndex());
		frames(1500);
		assertTrue(s4.BrokenEgg1.isVisible());
		assertFalse(s4.Next.isVisible());
		tap(a, s4.Eggs);
		frames(1500);
		assertTrue(s4.BrokenEgg2.isVisible());
		assertTrue(s4.Next.isVisible());
	}

	@Test
	public void lettingGoOfTheMixerPausesTheMixingAndHoldingAgainGoesOn() {
		open();
		a.scnManager.setMixing6();
		MixingScene6 s6 = a.MixScn6;
		Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
		tap(a, s6.Beater);
		float[] bowl = center(s6.Bowl2);
		touch(a, MotionEvent.ACTION_DOWN, bowl[0], bowl[1]);
		// The mixer is released after 2100 ms. For the next 3000 ms, Bowl2's tile stays the same
		// and Next stays hidden.
		frames(2100);
		touch(a, MotionEvent.ACTION_UP, bowl[0], bowl[1]);
		assertFalse(shadowOf(vibrator).isVibrating());
		assertFalse(s6.Drops.isVisible());
		int tile = s6.Bowl2.getCurrentTileIndex();
		frames(3000);
		assertEquals(tile, s6.Bowl2.getCurrentTileIndex());
		assertFalse(s6.Next.isVisible());

		touch(a, MotionEvent.ACTION_DOWN, bowl[0], bowl[1]);
		assertTrue(shadowOf(vibrator).isVibrating());
		// Another 2100 ms held, 4200 in all, finishes the mixing, shows Next and stops the
		// vibration.
		frames(2100);
		assertTrue(s6.Next.isVisible());
		assertFalse(shadowOf(vibrator).isVibrating());
	}
}
