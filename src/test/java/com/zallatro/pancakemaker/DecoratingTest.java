/*
 * Robolectric tests of the decorating screen through DecoratingActivity and its DecorationScene.
 * They cover the loading scene and music, the item bars and their pages, placing, dragging and
 * undoing items, buying locked items with coins, the rating and its achievements, the end bar's
 * actions, the try-now dialog and the back key. The tests act through Touches.tap and
 * Touches.touch and let time pass with Touches.frames. setUp mounts external storage, turns sounds
 * and music on, clears unlocked achievements and empties the image folder, so saved images are
 * numbered from pancake0 in each test.
 */
package com.zallatro.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;
import com.zallatro.dynamicads.DynamicPrefs;

import java.io.File;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class DecoratingTest {
	/**
	 * The folder the end bar saves its images into; the files are numbered in save order, as the
	 * end-bar test checks.
	 */
	static final String DIR = "/mnt/sdcard/TempPanCakes/";
	DecoratingActivity act;
	DecorationScene s;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Settings.SoundsEnable = true;
		Settings.MusicEnable = true;
		Games.UNLOCKED_ACHIEVEMENTS.clear();
		// listFiles gives null when the folder does not exist, and the loop condition allows for
		// that.
		File[] old = new File(DIR).listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			old[i].delete();
	}

	/** Frying's Next: the activity from its intent, its frames, then Not Now on the try-now dialog. */
	DecorationScene start() {
		// A second start in one test finishes the earlier activity first.
		if (act != null)
			act.finish();
		act = Robolectric.buildActivity(DecoratingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DecoratingActivity.class)).setup().get();
		// The frames let the loading scene hand over to DecScene before DecScene is read.
		Touches.frames(100);
		s = act.DecScene;
		return s;
	}

	DecorationScene open() {
		start();
		// open also closes the try-now dialog, which otherwise takes the touches.
		Touches.tap(act, s.PanCake3DAd.NotNow);
		return s;
	}

	void tap(Shape shape, long ms) {
		Touches.tap(act, shape);
		Touches.frames(ms);
	}

	AlertDialog alert() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	String message() {
		return shadowOf(alert()).getMessage().toString();
	}

	void click(int button) {
		alert().getButton(button).performClick();
		Touches.frames(50);
	}

	/** OK, then Continue on its warning: the bar closes, the end bar comes in with the rating. */
	void rate() {
		tap(s.Okay, 50);
		// The positive button continues past the unused-category warning, and the 1500 ms let the
		// end bar come in.
		click(DialogInterface.BUTTON_POSITIVE);
		Touches.frames(1500);
	}

	Intent next() {
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void startShowsLoadingThenTheSceneWithMusicAndAsksTheInterstitial() {
		ActivityController<DecoratingActivity> c = Robolectric.buildActivity(DecoratingActivity.class).create().start();
		act = c.get();
		act.onResume(); // as the controller's resume, without idling the looper
		assertSame(act.LoadingScene, act.myEngine.getScene());
		assertTrue(act.Loading.hasParent());
		// Message 555 is pending while the loading scene shows, and it is gone once DecScene takes
		// over.
		assertTrue(act.myHandler.hasMessages(555));
		Touches.frames(100);
		assertSame(act.DecScene, act.myEngine.getScene());
		assertFalse(act.myHandler.hasMessages(555));
		assertTrue(act.bgMusic.isPlaying() && act.bgMusic.isLooping());
		c.pause().resume(); // back from the background: looping music, none when it is off
		assertTrue(act.bgMusic.isPlaying() && act.bgMusic.isLooping());
		Settings.MusicEnable = false;
		c.pause().resume();
		assertFalse(act.bgMusic.isPlaying());
	}

	@Test
	public void eachBarPlacesItsItemsAndOkWarnsOfEachUnusedCategoryInTurn() {
		open();
		// buttons[0] is null because the Syrups bar is already open, so that round taps no bar
		// button. The items and warned arrays follow the same category order.
		Buttons[] buttons = { null, s.Fruits, s.Biscuits, s.Cream, s.More, s.Holidays };
		List<?>[] items = { s.MYSyrups, s.MyFruits, s.MyBiscuits, s.MyCreams, s.myMoreItems, s.MYHolidays };
		String[] warned = { "Syrups", "Toppings", "Cookies", "Icings", "More Items", "Holiday Items" };
		for (int i = 0; i < 6; i++) {
			// Each round goes the same way. OK warns of the first unused category and Not Now
			// closes the warning. The bar then opens, with 2500 ms for it to slide, and its button
			// rests at y 0. Its first item is placed, so the list grows by one each round.
			tap(s.Okay, 50);
			assertEquals("You have not utilized " + warned[i] + ".This will reduce your score.", message());
			click(DialogInterface.BUTTON_NEGATIVE);
			assertFalse(alert().isShowing());
			if (buttons[i] != null)
				tap(buttons[i], 2500);
			assertEquals(0f, (buttons[i] == null ? s.Syrups : buttons[i]).getY(), 0);
			assertTrue(((Shape) items[i].get(0)).hasParent());
			tap((Shape) items[i].get(0), 50);
			assertEquals(i + 1, s.AllItemList.size());
		}
		assertEquals(1, s.MainSyrupLayer.getChildCount());
		assertEquals(2, s.MainMoreLayer.getChildCount());
		// The reset means a null latest alert proves that, with every category used, OK gives no
		// more warnings.
		ShadowAlertDialog.reset();
		tap(s.Okay, 50);
		tap(s.Okay, 1500);
		assertNull(alert());
		// Using all six categories brings the rating to 90% and the coins to 45. With none used,
		// the rating test gets 10% and 5 more coins.
		assertEquals(90f, s.RatingPercent, 0);
		assertEquals(45, Prefs.getCoins());
		assertTrue(s.EndBar.hasParent() && s.Rating.hasParent());
		assertFalse(s.Fruits.hasParent() || s.Okay.hasParent() || s.Undo.hasParent());
	}

	@Test
	public void nextAndPrevPageTheOpenBarFourItemsAtATimeAndWrap() {
		open();
		// The creams bar holds 20 items, four to a page. Four Next taps reach items 16 to 19, a
		// fifth wraps to the first page, and Prev from there wraps back to the last.
		tap(s.Cream, 2500);
		assertTrue(s.CreamLayer.hasParent() && s.MyCreams.get(3).hasParent());
		for (int i = 0; i < 4; i++)
			tap(s.Next, 20);
		assertTrue(s.MyCreams.get(16).hasParent() && s.MyCreams.get(19).hasParent());
		assertFalse(s.MyCreams.get(15).hasParent());
		tap(s.Next, 20);
		assertTrue(s.MyCreams.get(0).hasParent());
		tap(s.Prev, 20);
		assertTrue(s.MyCreams.get(16).hasParent());
		assertFalse(s.MyCreams.get(0).hasParent());
	}

	@Test
	public void placedItemsAreDraggedExceptSyrupsAndUndoneLastFirst() {
		open();
		tap(s.MYSyrups.get(0), 20);
		AddedItems syrup = s.AllItemList.get(0);
		// A syrup is locked in place once added, so the second drag leaves it where it was.
		assertTrue(syrup.isPositionsLocked);
		tap(s.Cream, 2500);
		tap(s.MyCreams.get(0), 20);
		AddedItems cream = s.AllItemList.get(1);
		Touches.touch(act, MotionEvent.ACTION_DOWN, 500, 290);
		Touches.touch(act, MotionEvent.ACTION_MOVE, 300, 300);
		Touches.touch(act, MotionEvent.ACTION_UP, 300, 300);
		assertEquals(250f, cream.getX(), 0.01);
		assertEquals(250f, cream.getY(), 0.01);
		float sx = syrup.getX(), sy = syrup.getY();
		Touches.touch(act, MotionEvent.ACTION_DOWN, 700, 200);
		Touches.touch(act, MotionEvent.ACTION_MOVE, 600, 400);
		Touches.touch(act, MotionEvent.ACTION_UP, 600, 400);
		assertEquals(sx, syrup.getX(), 0);
		assertEquals(sy, syrup.getY(), 0);
		// Undo removes the latest item first: the cream goes, and the syrup stays until later Undo
		// taps.
		tap(s.Undo, 20);
		assertFalse(cream.hasParent());
		assertTrue(syrup.hasParent());
		tap(s.Undo, 20);
		tap(s.Undo, 20);
		assertFalse(syrup.hasParent());
		assertEquals(0, s.AllItemList.size());
	}

	@Test
	public void lockedItemIsBoughtWithCoinsOrAskedToGetCoins() {
		open();
		// With 250 coins, the first locked cream (index 4, Prefs number 5) costs 100 and leaves
		// 150, as the message shows.
		Prefs.setCoins(250);
		tap(s.Cream, 2500);
		tap(s.Next, 20);
		Creams five = s.MyCreams.get(4), six = s.MyCreams.get(5), seven = s.MyCreams.get(6);
		assertTrue(five.locked && five.myLock.hasParent());
		tap(five, 20);
		assertEquals("This Item is Locked", shadowOf(alert()).getTitle().toString());
		assertEquals("Unlock Cost: 100 Coins\nRemaining Coins: 150", message());
		act.myEngine.stop(); // the dialog's click leaves the scene to the engine's update
		click(DialogInterface.BUTTON_POSITIVE);
		// Until the engine runs again, the purchase has not taken effect and the lock is still
		// attached.
		assertTrue(five.myLock.hasParent());
		act.myEngine.start();
		Touches.frames(50);
		assertEquals(150, Prefs.getCoins());
		assertFalse(five.locked || five.myLock.hasParent());
		assertTrue(Prefs.getCreams(5));
		assertTrue(Games.UNLOCKED_ACHIEVEMENTS.contains(act.getString(R.string.achievement_unlock_icings)));
		// The first unlock in a category grants that category's achievement and opens the
		// achievements view.
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", next().getAction());
		tap(five, 20);
		assertEquals(1, s.MainCreamLayer.getChildCount());

		// The second 100-coin unlock leaves 50 coins, and the achievements view does not open
		// again.
		tap(six, 20);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(50, Prefs.getCoins());
		assertNull("the category's achievement only once", next());

		// At 50 coins the 100-coin item cannot be bought. The dialog offers the Store instead, and
		// nothing is spent.
		tap(seven, 20);
		assertEquals("Less Gold Coins.", shadowOf(alert()).getTitle().toString());
		assertEquals("Required Coins: 100\nTotal Coins: 50", message());
		assertTrue(alert().isShowing());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Store.class.getName(), next().getComponent().getClassName());
		assertTrue(seven.locked);
		assertEquals(50, Prefs.getCoins());
	}

	@Test
	public void unlockRulesPricesFreeItemsAndUnlockAll() {
		start();
		// free items: the scene's locks follow Prefs, and Prefs keeps the free numbers open
		List<?>[] lists = { s.MyFruits, s.MyCreams, s.MYSyrups, s.MyBiscuits, s.myMoreItems, s.MYHolidays };
		// Counts the items' child sprites, which are the locks: 8 fruits, 12 creams, 4 syrups, 8
		// biscuits, 10 more items and 10 holidays, 52 in all.
		int locks = 0;
		for (List<?> list : lists)
			for (Object o : list)
				locks += ((Shape) o).getChildCount();
		assertEquals(8 + 12 + 4 + 8 + 10 + 10, locks);
		assertTrue(Prefs.getCreams(8) && Prefs.getCreams(20) && Prefs.getMoreItems(9) && Prefs.getHolidays(6));
		assertFalse(Prefs.getCreams(9) || Prefs.getMoreItems(8) || Prefs.getHolidays(7) || Prefs.getFruits(5));
		// prices: with 150 coins the 100-coin categories ask to unlock, the 200-coin ones to get coins
		Prefs.setCoins(150);
		// The costs are in the order fruits, creams, syrups, biscuits, more items, holidays. With
		// 150 coins, a cost of 100 queues message 4, the unlock ask, and records item type i + 1.
		// A cost of 200 queues message 5, the ask to get coins.
		int[] costs = { 100, 100, 200, 200, 100, 200 };
		for (int i = 0; i < 6; i++) {
			// Messages are cleared each round so hasMessages sees only the message from this add.
			act.myHandler.removeCallbacksAndMessages(null);
			if (i == 0) s.addFruits(5);
			if (i == 1) s.addCreams(9);
			if (i == 2) s.addSyrup(5);
			if (i == 3) s.addBiscuit(5);
			if (i == 4) s.addMore(5);
			if (i == 5) s.addHolidays(7);
			assertEquals(costs[i], act.UnlockCost);
			assertTrue(act.myHandler.hasMessages(costs[i] <= 150 ? 4 : 5));
			if (costs[i] <= 150)
				assertEquals(i + 1, act.itemType);
		}
		// Asking to unlock adds nothing to the list.
		assertEquals(0, s.AllItemList.size());
		// After unlock-all, a new start shows no locks, and holiday 16 is added directly.
		Prefs.setunlockAll();
		start();
		for (List<?> list : new List<?>[] { s.MyFruits, s.MyCreams, s.MYSyrups, s.MyBiscuits, s.myMoreItems, s.MYHolidays })
			for (Object o : list)
				assertEquals(0, ((Shape) o).getChildCount());
		s.addHolidays(16);
		assertEquals(1, s.AllItemList.size());
	}

	@Test
	public void ratingOkCountsThePancakeForItsAchievementsAndShowsOptionsHelpOnce() {
		// The stored count before each round. The rated pancake raises it to 1, 2, 5, 10 and 20,
		// matching the first, no, five, ten and twenty pan cake achievements.
		int[] counts = { 0, 1, 4, 9, 19 };
		int[] achievements = { R.string.achievement_make_your_first_pan_cake, 0, R.string.achievement_make_five_pan_cakes,
				R.string.achievement_make_ten_pan_cakes, R.string.achievement_make_twenty_pan_cakes };
		for (int i = 0; i < counts.length; i++) {
			RuntimeEnvironment.getApplication().getSharedPreferences("R.values.prefs", 0).edit()
					.putInt("getPanCakeCount", counts[i]).commit();
			Games.UNLOCKED_ACHIEVEMENTS.clear();
			open();
			int coins = Prefs.getCoins();
			rate();
			assertEquals(10f, s.RatingPercent, 0);
			assertEquals(coins + 5, Prefs.getCoins());
			tap(s.OkayRating, 50);
			assertFalse(s.Rating.hasParent());
			// Only the first round shows the options help, which keeps Eat from being a touch
			// area. The tap at (530, 440) then makes Eat available in every round.
			assertEquals("options help only the first time", i > 0, s.getTouchAreas().contains(s.Eat));
			Touches.tap(act, 530, 440);
			assertTrue(s.getTouchAreas().contains(s.Eat));
			if (achievements[i] != 0)
				assertTrue(Games.UNLOCKED_ACHIEVEMENTS.contains(act.getString(achievements[i])));
			else
				assertTrue(Games.UNLOCKED_ACHIEVEMENTS.isEmpty());
		}
	}

	@Test
	public void endBarSavesSharesPostsRatesShowsAchievementsRestartsAndEats() {
		open();
		DynamicPrefs.InitializePrefs(RuntimeEnvironment.getApplication());
		tap(s.MYSyrups.get(0), 20);
		rate();
		tap(s.OkayRating, 50);
		Touches.tap(act, 530, 440);
		assertTrue(s.getTouchAreas().contains(s.Eat));
		// Earlier started activities are cleared so next() returns only what the end bar starts.
		shadowOf(act).clearNextStartedActivities();

		// Wallpaper saves pancake0 and sets a bitmap 540 pixels high, the screen height in this
		// configuration.
		tap(s.Wallpaper, 50);
		assertTrue(new File(DIR + "pancake0.png").exists());
		assertTrue(ShadowToast.showedToast("Wallpaper has been set."));
		assertEquals(540, shadowOf(WallpaperManager.getInstance(act)).getBitmap(WallpaperManager.FLAG_SYSTEM).getHeight());

		tap(s.Share, 50);
		Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file://" + DIR + "pancake1.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(new File(DIR + "pancake1.png").exists());

		tap(s.Fb, 50);
		assertTrue(new File(DIR + "pancake2.png").exists());
		assertTrue(ShadowToast.showedToast("Unable to post at this time."));

		tap(s.RateUs, 50);
		ShadowDialog.getLatestDialog().findViewById(R.id.likeitb).performClick();
		assertEquals("market://details?id=com.zallatro.pancakemaker", next().getDataString());

		tap(s.ShowACH, 50);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", next().getAction());

		tap(s.Restart, 50);
		assertEquals("Are you sure to go to main menu?", message());
		click(DialogInterface.BUTTON_NEGATIVE);

		// Eat saves pancake4 at once and hides the cake and its items. pancake5 appears only after
		// 1000 ms, when the activity finishes and opens Eating.
		tap(s.Eat, 50);
		assertEquals("4.png", Settings.EatingBg);
		assertEquals("5.png", Settings.MainBg);
		assertTrue(new File(DIR + "pancake4.png").exists());
		assertFalse(s.Cake.isVisible() || s.AllItemList.get(0).isVisible());
		assertFalse(new File(DIR + "pancake5.png").exists());
		Touches.frames(1000);
		assertTrue(new File(DIR + "pancake5.png").exists());
		assertTrue(act.isFinishing());
		assertEquals(Eating.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void tryNowDialogTakesTheTouchesUntilNotNowOrTryNow() {
		// While the try-now dialog shows, its two buttons are the only touch areas, so tapping
		// Cream leaves the syrup bar open.
		start();
		assertTrue(s.PanCake3DAd.hasParent());
		assertEquals(2, s.getTouchAreas().size());
		tap(s.Cream, 2500);
		assertTrue(s.SyrupLayer.hasParent());
		tap(s.PanCake3DAd.TryNow, 20);
		assertFalse(s.PanCake3DAd.hasParent() || s.blackBg.hasParent());
		assertEquals("market://details?id=com.zallatro.pancakemaker3d", next().getDataString());
		// With the dialog gone, the scene's own 14 touch areas are back.
		assertEquals(14, s.getTouchAreas().size());
		tap(s.Cream, 2500);
		assertTrue(s.CreamLayer.hasParent());
		s.PanCake3DAd.attachIt(); // shown a second time, as the scene's onAttached shows it
		assertEquals(2, s.getTouchAreas().size());
		tap(s.PanCake3DAd.NotNow, 20);
		assertEquals(14, s.getTouchAreas().size());

		// With the 3D app installed, no try-now dialog is made at all.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.zallatro.pancakemaker3d";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		start();
		assertNull(s.PanCake3DAd);
		assertEquals(14, s.getTouchAreas().size());
	}

	@Test
	public void backClosesTheRatingOtherwiseAsksToGoToTheMainMenu() {
		open();
		rate();
		// The first Back closes the rating and removes its OK touch area. The second asks about
		// going to the main menu, and Yes finishes the activity and starts the menu.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Touches.frames(20);
		assertFalse(s.Rating.hasParent() || s.getTouchAreas().contains(s.OkayRating));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Touches.frames(20);
		assertEquals("Are you sure to go to main menu?", message());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MainMenuActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(act.isFinishing());
	}
}
