/*
 * Opens the store as a player does, from the menu's Store button with 250 coins set, then taps its
 * offer views. Purchases are observed through the "Billing launchPurchaseFlow" lines logged under
 * StandIn, the coins total TextView and Prefs. Whether a purchase is answered as paid comes from
 * IabHelper.answerPaid, which is static, so setUp and tearDown set it back to false.
 */
package com.zallatro.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zallatro.inAppV3.IabHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class StoreTest {
	/**
	 * Offer views in order; the paid test's added array lines up with this order.
	 */
	static final int[] OFFERS = { R.id.offer1, R.id.offer2, R.id.offer3, R.id.offer4,
			R.id.offer5, R.id.offer6, R.id.offer7, R.id.offer8 };

	@Before
	public void setUp() {
		Settings.FirstTime = false;
		IabHelper.answerPaid(false);
	}

	@After
	public void tearDown() {
		IabHelper.answerPaid(false);
	}

	/** The menu, past its welcome, starts the store with its Store button; the store is built from that intent. */
	private ActivityController<Store> openFromMenu() {
		MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
		Touches.frames(1000);
		Touches.tap(menu, menu.MenuScene.Okay);
		Touches.frames(100);
		// Coins are set before Store is tapped, so the store opens with 250.
		Prefs.setCoins(250);
		Touches.tap(menu, menu.MenuScene.Store);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(Store.class.getName(), started.getComponent().getClassName());
		// The store is built from the very intent the menu asked to start.
		return Robolectric.buildActivity(Store.class, started).setup();
	}

	private static String total(Store store) {
		return ((TextView) store.findViewById(R.id.totals)).getText().toString();
	}

	private static List<String> launches() {
		// Collects matching lines in the order they were logged, so index 0 is the first launch.
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StandIn")) {
			if (item.msg.startsWith("Billing launchPurchaseFlow")) {
				out.add(item.msg);
			}
		}
		return out;
	}

	@Test
	public void storeOpenedFromTheMenuShowsTheCoinsTotal() {
		Store store = openFromMenu().get();
		assertEquals("250", total(store));
	}

	@Test
	public void unpaidOfferAsksItsSkuOnceAddsNothingAndTheNextTapAsksAgain() {
		Store store = openFromMenu().get();
		store.findViewById(R.id.offer3).performClick();
		store.findViewById(R.id.offer3).performClick(); // while the first is in progress: ignored
		Touches.frames(100);
		// The first tap's flow has finished within the 100 ms, and only one launch was logged.
		assertEquals(1, launches().size());
		assertEquals("Billing launchPurchaseFlow gc1000 unpaid", launches().get(0));
		assertFalse(store.inApp.purchaseInProgress);
		assertEquals("250", total(store));
		assertEquals(250, Prefs.getCoins());

		store.findViewById(R.id.offer7).performClick();
		Touches.frames(100);
		assertEquals("Billing launchPurchaseFlow unlockall unpaid", launches().get(1));
		assertFalse(Prefs.getunlockAll());
	}

	@Test
	public void paidEachPackAddsItsCoinsUnlockAllUnlocksAndTheTotalIsRefreshed() {
		Store store = openFromMenu().get();
		IabHelper.answerPaid(true);
		// Running totals: 250, 350, 750, 1750, 3750, 8750, 15750, 15750, 20750. The seventh offer
		// adds no coins.
		int[] added = { 100, 400, 1000, 2000, 5000, 7000, 0, 5000 };
		int coins = 250;
		for (int i = 0; i < OFFERS.length; i++) {
			store.findViewById(OFFERS[i]).performClick();
			Touches.frames(100);
			coins += added[i];
			assertEquals("offer" + (i + 1), String.valueOf(coins), total(store));
			// Unlock-all is false after each of the first six offers and true from the seventh on.
			assertEquals(i == 6 || i == 7, Prefs.getunlockAll());
			assertFalse(store.inApp.purchaseInProgress);
		}
		assertTrue(Prefs.getFruits(30) && Prefs.getCreams(30) && Prefs.getSyrups(30)
				&& Prefs.getBiscuits(30) && Prefs.getMoreItems(30) && Prefs.getHolidays(30));
	}

	@Test
	public void closingTheStoreDisposesTheHelperAndALateAnswerAddsNothing() {
		ActivityController<Store> controller = openFromMenu();
		Store store = controller.get();
		IabHelper.answerPaid(true);
		store.findViewById(R.id.offer6).performClick();
		// The activity is destroyed before the looper runs, so the paid answer can only come after
		// destruction; coins stay at 250.
		controller.pause().stop().destroy();
		Touches.frames(100);
		assertEquals(null, store.inApp.mHelper);
		assertEquals(250, Prefs.getCoins());
	}
}
