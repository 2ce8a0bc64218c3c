/*
 * Robolectric tests for MainMenuActivity, the launcher activity, which runs a loading scene and
 * then the menu scene. What the menu shows on start depends on the shared preferences file read
 * here: "Welcome" decides the welcome dialog, "Date" in yyyy/MM/dd form decides the daily bonus to
 * "Coinss", and "Music" and "Sounds" hold the toggles. start() builds the activity from the
 * launcher intent and runs frames until the menu scene is current; startSeen first stores the
 * values that skip both dialogs. With no dialog open the menu has 7 touch areas, and several tests
 * check that count after a dialog or the settings bar goes away.
 */
package com.zallatro.pancakemaker;

import static com.zallatro.pancakemaker.Touches.frames;
import static com.zallatro.pancakemaker.Touches.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.zallatro.dynamicads.TenlogixAds;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class MainMenuTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		Settings.FirstTime = false;
		Settings.CommingFromPlay = false;
		// Ad state is static, so it is reset both before and after every test.
		TenlogixAds.onExitApp();
		// The same preferences file the activity reads and writes, so tests can seed values and
		// check what it stored.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("R.values.prefs", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		TenlogixAds.onExitApp();
	}

	/**
	 * Uses the same format as the stored "Date", so storing this value marks today's bonus as
	 * already given.
	 */
	private static String today() {
		return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
	}

	/** The launcher activity as the program starts it, run until the menu shows. */
	private static MainMenuActivity start() {
		Context context = RuntimeEnvironment.getApplication();
		// Uses the manifest's launcher intent, so the test starts the activity the same way the
		// device does.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, launch).setup().get();
		// A first-time start needs 3500 before the menu scene is current; any other start needs
		// 500.
		frames(Settings.FirstTime ? 3500 : 500);
		assertSame(menu.MenuScene, menu.myEngine.getScene());
		return menu;
	}

	/** A menu after the welcome was seen and today's bonus was given. */
	private MainMenuActivity startSeen() {
		// commit() writes synchronously, so the values are already stored when the activity reads
		// them during setup.
		prefs.edit().putBoolean("Welcome", false).putString("Date", today()).commit();
		return start();
	}

	@Test
	public void theMenuShowsWhenAHelpTextureReachesTheHardwareAfterTheMenuTextures() {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		// Runs one frame at a time until the scenes are built, so the extra texture is added after
		// the help scene exists but before the menu is shown.
		while (menu.helpScene == null) { // the frame that builds the scenes and asks their textures
			frames(1);
		}
		// one help texture more, loaded only after the menu's textures are on the hardware
		BitmapTextureAtlas late = new BitmapTextureAtlas(64, 64, TextureOptions.DEFAULT);
		menu.helpScene.myTextures.add(late);
		frames(200);
		assertSame(menu.LoadingScene, menu.myEngine.getScene());
		menu.getTextureManager().loadTexture(late);
		frames(200);
		assertSame(menu.MenuScene, menu.myEngine.getScene());
	}

	@Test
	public void welcomeOkClosesItStoresItAndGivesTheButtonsBack() {
		Settings.FirstTime = true;
		MainMenuActivity menu = start();
		MainMenuScene scene = menu.MenuScene;
		tap(menu, scene.Play);
		assertFalse(menu.isFinishing());
		// While the welcome is open, Play does nothing and the pan does not flip for 7000; after
		// Okay the flips resume within 3500.
		assertEquals(0, flips(scene, 7000));
		tap(menu, scene.Okay);
		assertFalse(scene.Welcome.hasParent());
		assertFalse(prefs.getBoolean("Welcome", true));
		assertEquals(7, scene.getTouchAreas().size());
		assertTrue(scene.Play.isVisible() && scene.Google.isVisible() && scene.Smoke.isVisible());
		assertFalse(scene.BonusDialog.hasParent());
		assertEquals(1, flips(scene, 3500));
	}

	@Test
	public void dailyBonusOnANewDayOnlyOkTouchableAndNotAgainTheSameDay() {
		// The old date makes today a new day, so the bonus is given: coins go from 5 to 25, which
		// adds 20.
		prefs.edit().putBoolean("Welcome", false).putString("Date", "2000/01/01").putInt("Coinss", 5).commit();
		MainMenuActivity menu = start();
		MainMenuScene scene = menu.MenuScene;
		assertTrue(scene.bgTemp.hasParent());
		assertTrue(scene.BonusDialog.hasParent());
		assertEquals(25, prefs.getInt("Coinss", 0));
		// While the bonus dialog is open, okButton is the only touch area, so the Play tap is
		// ignored.
		assertEquals(1, scene.getTouchAreas().size());
		tap(menu, scene.Play);
		assertFalse(menu.isFinishing());
		tap(menu, scene.okButton);
		assertFalse(scene.BonusDialog.hasParent());
		assertFalse(scene.bgTemp.hasParent());
		assertEquals(7, scene.getTouchAreas().size());

		// This start reads the date stored with the bonus, so the dialog stays hidden and coins
		// stay at 25.
		MainMenuActivity again = start();
		assertFalse(again.MenuScene.BonusDialog.hasParent());
		assertEquals(25, prefs.getInt("Coinss", 0));
	}

	@Test
	public void play() {
		MainMenuActivity menu = startSeen();
		tap(menu, menu.MenuScene.Play);
		assertTrue(menu.isFinishing());
		assertEquals(MixingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsShowsAndHidesTheBar() {
		MainMenuActivity menu = startSeen();
		MainMenuScene scene = menu.MenuScene;
		tap(menu, scene.SettingsBtn);
		assertTrue(scene.Bar.isVisible() && scene.Help.isVisible() && scene.Music.isVisible() && scene.Sounds.isVisible());
		assertTrue(scene.getTouchAreas().contains(scene.Help) && scene.getTouchAreas().contains(scene.Music)
				&& scene.getTouchAreas().contains(scene.Sounds));
		tap(menu, scene.SettingsBtn);
		assertFalse(scene.Bar.isVisible() || scene.Help.isVisible() || scene.Music.isVisible() || scene.Sounds.isVisible());
		// Hiding the bar removes its buttons' touch areas again, leaving the menu's usual 7.
		assertEquals(7, scene.getTouchAreas().size());
	}

	@Test
	public void musicAndSoundsFlipTheirSavedSettingsAndALaterStartShowsThem() {
		MainMenuActivity menu = startSeen();
		MainMenuScene scene = menu.MenuScene;
		assertTrue(menu.bgMusic.isPlaying());
		tap(menu, scene.SettingsBtn);
		tap(menu, scene.Music);
		tap(menu, scene.Sounds);
		assertFalse(prefs.getBoolean("Music", true));
		assertFalse(prefs.getBoolean("Sounds", true));
		assertFalse(menu.bgMusic.isPlaying());
		// Tile 1 marks a toggle as off and tile 0 as on; a later start rebuilds both from the
		// stored values.
		assertEquals(1, scene.Music.getCurrentTileIndex());
		assertEquals(1, scene.Sounds.getCurrentTileIndex());

		MainMenuActivity later = start();
		scene = later.MenuScene;
		assertFalse(later.bgMusic.isPlaying());
		assertEquals(1, scene.Music.getCurrentTileIndex());
		assertEquals(1, scene.Sounds.getCurrentTileIndex());
		tap(later, scene.SettingsBtn);
		tap(later, scene.Music);
		tap(later, scene.Sounds);
		assertTrue(prefs.getBoolean("Music", false) && prefs.getBoolean("Sounds", false));
		assertTrue(later.bgMusic.isPlaying());
		assertEquals(0, scene.Music.getCurrentTileIndex());
		assertEquals(0, scene.Sounds.getCurrentTileIndex());
	}

	@Test
	public void helpPagesCycleAndBackReturnsToTheMenu() {
		MainMenuActivity menu = startSeen();
		tap(menu, menu.MenuScene.SettingsBtn);
		tap(menu, menu.MenuScene.Help);
		Help help = menu.helpScene;
		assertSame(help, menu.myEngine.getScene());
		Sprite[][] pairs = { { help.h1, help.h2 }, { help.h3, help.h4 }, { help.h5, help.h6 } };
		assertPage(pairs, 0);
		// Next moves 0 to 1 to 2 and wraps to 0, and Prev moves 0 back to 2, then 1, then 0, so
		// each pass ends on the first page.
		int[] next = { 1, 2, 0 }, prev = { 2, 1, 0 };
		for (int page : next) {
			tap(menu, help.Next);
			assertPage(pairs, page);
		}
		for (int page : prev) {
			tap(menu, help.Prev);
			assertPage(pairs, page);
		}
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertSame(menu.MenuScene, menu.myEngine.getScene());
		assertFalse(menu.MenuScene.Bar.isVisible());
		assertFalse(menu.isFinishing());
	}

	/**
	 * Each help page is a pair of sprites, and only the pair at index shown may be visible.
	 */
	private static void assertPage(Sprite[][] pairs, int shown) {
		for (int i = 0; i < pairs.length; i++) {
			assertEquals("page " + i, i == shown, pairs[i][0].isVisible());
			assertEquals("page " + i, i == shown, pairs[i][1].isVisible());
		}
	}

	@Test
	public void removeAdsAndStudioOpenTheirStorePages() {
		MainMenuActivity menu = startSeen();
		tap(menu, menu.MenuScene.RemoveAd);
		Intent pro = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pro.getAction());
		assertEquals("market://details?id=com.zallatro.pancakemakerpro", pro.getDataString());
		tap(menu, menu.MenuScene.Tenlogix);
		Intent studio = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, studio.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", studio.getDataString());
	}

	@Test
	public void storeStartsTheStore() {
		MainMenuActivity menu = startSeen();
		tap(menu, menu.MenuScene.Store);
		assertEquals(Store.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void moreAppsAsksTheOfferWallThroughTheHandler() {
		// Both network types report connected and AsyncTasks run inline, so the menu's online
		// setup completes during startSeen.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
					NetworkInfo.State.CONNECTED));
		}
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainMenuActivity menu = startSeen();
		ShadowLog.clear();
		tap(menu, menu.MenuScene.TopApps);
		// The tap only posts message 4 to the handler; the 20 frames let the handler run it, and
		// the log entry checked below is written at that point.
		assertTrue(menu.myHandler.hasMessages(4));
		frames(20);
		assertTrue(ShadowLog.getLogsForTag("StandIn").stream().anyMatch(l -> l.msg.equals("StartApp showAd")));
	}

	@Test
	public void googleSignsInShowsAchievementsAndSignsOutWhenPressedAgain() {
		MainMenuActivity menu = startSeen();
		AnimatedSprite google = menu.MenuScene.Google;
		tap(menu, google);
		frames(20);
		// The first tap signs in, opens the achievements screen and sets the button to tile 1; the
		// second signs out, sets tile 0 and starts nothing.
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(menu).getNextStartedActivity().getAction());
		assertEquals(1, google.getCurrentTileIndex());
		tap(menu, google);
		frames(20);
		assertEquals(0, google.getCurrentTileIndex());
		assertFalse(menu.SignedIn);
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void thePanFlipsThePancakeEveryFiveSeconds() {
		MainMenuScene scene = startSeen().MenuScene;
		// The first flip comes after 5500 but within 7000, and the next comes more than 3500 but
		// within 5000 after it, about five seconds apart; afterwards pan, eyes, smoke and cake are
		// back at rest.
		for (int quiet : new int[] { 5500, 3500 }) {
			assertEquals(0, flips(scene, quiet));
			assertEquals(1, flips(scene, 1500));
		}
		assertEquals(0, scene.Pan.getCurrentTileIndex());
		assertEquals(0, scene.Eyes.getCurrentTileIndex());
		assertTrue(scene.Smoke.isVisible() && scene.Smoke2.isVisible());
		assertEquals(0, scene.Cake.getRotation(), 0);
	}

	/** Counts the flips seen in the time: the pan lifts, the smoke goes, the cake spins, the eyes change. */
	private static int flips(MainMenuScene scene, int ms) {
		int flips = 0;
		boolean lifted = false;
		for (int t = 0; t < ms; t += 20) {
			frames(20);
			lifted |= scene.Pan.getCurrentTileIndex() == 2 && !scene.Smoke.isVisible();
			if (lifted && scene.Eyes.getCurrentTileIndex() == 1 && scene.Cake.getRotation() != 0) {
				flips++;
				lifted = false;
			}
		}
		return flips;
	}
}
