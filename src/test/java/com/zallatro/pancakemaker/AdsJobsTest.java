/*
 * Robolectric tests of the ads around the game's activities: the menu's exit dialog online and
 * offline, the banner each activity puts in its ad frame, the back dialog and back ad, the rate
 * dialog after returning from play, and the cross button that hides the ads. Ads.fresh resets the
 * ad session and the reported network. start runs an activity and lets its queued ad work finish.
 * Each check reads the logged ad requests through Ads.asked, which clears the log, so a check sees
 * only what was asked since the previous one.
 */
package com.zallatro.pancakemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.revmob.ads.banner.RevMobBanner;
import com.zallatro.dynamicads.Ads;
import com.zallatro.dynamicads.GSSFeedback;
import com.zallatro.dynamicads.TenlogixAds;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class AdsJobsTest {
	@Before
	public void setUp() {
		// These static flags are set before each test so that no test starts from what an earlier
		// one left.
		Settings.FirstTime = false;
		Settings.CommingFromPlay = false;
	}

	/**
	 * setup drives the activity to visible. settle then runs the queued AsyncTasks and advances
	 * the main looper by 4000 ms, so the ad work they post is done before any check.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Ads.settle(4000);
		return activity;
	}

	static MainMenuActivity menu(boolean online) {
		Ads.fresh(online);
		MainMenuActivity menu = start(MainMenuActivity.class, null);
		// Lines logged while the menu started are dropped, so the test sees only what its own
		// steps ask.
		ShadowLog.clear();
		return menu;
	}

	static AlertDialog back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The frames let the posted dialog show before the latest alert dialog is read.
		Touches.frames(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		Touches.frames(100);
	}

	@Test
	public void backOnTheMenuShowsTheExitDialogWhoseButtonsCloseItExitOrRate() {
		MainMenuActivity menu = menu(true);
		AlertDialog exit = back(menu);
		assertEquals("Are you sure to exit?", shadowOf(exit).getMessage());
		// The check uses contains rather than equals because other lines may be logged alongside
		// the exit ad.
		assertTrue(Ads.asked().contains("StartApp showAd")); // the MainMenu exit ad
		press(exit, AlertDialog.BUTTON_NEGATIVE); // Not Now
		assertFalse(exit.isShowing());
		assertFalse(menu.isFinishing());

		// A new back press opens a new exit dialog, and its neutral button is Yes.
		press(back(menu), AlertDialog.BUTTON_NEUTRAL); // Yes
		assertTrue(Ads.asked().contains("AppFireworks closeSession"));
		assertTrue(menu.isFinishing());

		// launched again, the session starts anew; Rate Us opens the store page and finishes
		MainMenuActivity again = menu(true);
		press(back(again), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.zallatro.pancakemaker",
				shadowOf(again).getNextStartedActivity().getDataString());
		assertTrue(again.isFinishing());
	}

	@Test
	public void offlineTheExitDialogStillShowsAndNoAdIsAsked() {
		MainMenuActivity menu = menu(false);
		assertEquals("Are you sure to exit?", shadowOf(back(menu)).getMessage());
		assertEquals(List.of(), Ads.asked());
	}

	@Test
	public void onWifiWithNoMobileRadioTheAdsAreSetUpAndTheMenuBannerShows() {
		Ads.fresh(true);
		// wifiOnly removes the mobile network info entirely rather than marking it disconnected.
		Ads.wifiOnly();
		MainMenuActivity menu = start(MainMenuActivity.class, null);
		assertTrue(((FrameLayout) menu.findViewById(R.id.adslayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void aStartOfflineAfterAnOnlineInitAsksNoAdThenOnlineAgainTheNextStartShowsItsBanner() {
		Ads.fresh(true);
		ActivityController<MainMenuActivity> launch = Robolectric.buildActivity(MainMenuActivity.class).create();
		// The network goes down between create and start, so the ads are set up online but the
		// menu shows offline.
		Ads.network(false); // the ads were initialised online; the menu starts offline
		launch.start().postCreate(null).resume().visible();
		Ads.settle(4000); // the menu shows and asks its interstitial
		assertFalse(Ads.asked().contains("Chartboost showInterstitial"));
		assertEquals(0, ((FrameLayout) launch.get().findViewById(R.id.adslayout)).getChildCount());

		Ads.network(true);
		Activity mixing = start(MixingActivity.class, null);
		// assertSame on the class requires exactly that view class, not a subclass.
		assertSame(DirectTapIcon.class, ((FrameLayout) mixing.findViewById(R.id.adslayout)).getChildAt(0).getClass());
	}

	@Test
	public void mixingFryingAndDecoratingShowTheirBannerAndBackAsksToGoToTheMenuAndTheBackAd() {
		menu(true);
		// Each row holds the activity, the exact view class of its banner, and the only line its
		// back dialog asks.
		Object[][] jobs = { { MixingActivity.class, DirectTapIcon.class, "InMobi loadInterstitial" },
				{ FryingActivity.class, IMBanner.class, "HeyZap display" },
				{ DecoratingActivity.class, RevMobBanner.class, "AdMob interstitial loadAd" } };
		for (Object[] job : jobs) {
			@SuppressWarnings("unchecked")
			Activity activity = start((Class<? extends Activity>) job[0], null);
			// Drops the lines logged while this activity started, so the later check holds only
			// the back ad.
			Ads.asked();
			assertSame(job[1], ((FrameLayout) activity.findViewById(R.id.adslayout)).getChildAt(0).getClass());
			if (activity instanceof FryingActivity) { // frying has no use for its cross: it stays hidden
				assertEquals(View.INVISIBLE, ((FryingActivity) activity).adcrossingbtn.getVisibility());
			}
			assertEquals("Are you sure to go to main menu?", shadowOf(back(activity)).getMessage());
			assertEquals(List.of((String) job[2]), Ads.asked());
		}
	}

	/** Decorating, Back, Yes: the menu comes back from play. */
	static MainMenuActivity backFromPlay() {
		// Yes on the back dialog starts the menu intent. Starting the menu with that intent is
		// what makes it a return from play.
		DecoratingActivity decorating = start(DecoratingActivity.class, null);
		press(back(decorating), AlertDialog.BUTTON_POSITIVE);
		Intent toMenu = shadowOf(decorating).getNextStartedActivity();
		ShadowLog.clear();
		return start(MainMenuActivity.class, toMenu);
	}

	static Dialog rateDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.likeitb));
		return dialog;
	}

	@Test
	public void backFromPlayTheRateDialogsDontLikeOpensTheFeedbackWhoseOkMailsTheStudio() {
		menu(true);
		MainMenuActivity menu = backFromPlay();
		Dialog rate = rateDialog();
		rate.findViewById(R.id.dontlikeitb).performClick();
		assertFalse(rate.isShowing());
		Intent feedback = shadowOf(menu).getNextStartedActivity();
		assertEquals(GSSFeedback.class.getName(), feedback.getComponent().getClassName());

		// The feedback screen is built from the exact intent the menu started.
		GSSFeedback screen = Robolectric.buildActivity(GSSFeedback.class, feedback).setup().get();
		screen.findViewById(R.id.ok).performClick();
		assertTrue(screen.isFinishing());
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@studio-one.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Issues with Pan Cake Maker", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("App Name: Pan Cake Maker\nVersionCode: 1\n"));
		// Choosing not to like the app does not count as rating it.
		assertFalse(TenlogixAds.isAppRatedByUser());
	}

	@Test
	public void rateDialogNotNowClosesLikeOpensTheStorePageThenTheInterstitialIsAskedInstead() {
		menu(true);
		backFromPlay();
		Dialog rate = rateDialog();
		rate.findViewById(R.id.notnowb).performClick();
		assertFalse(rate.isShowing());
		assertFalse(TenlogixAds.isAppRatedByUser());

		MainMenuActivity menu = backFromPlay();
		rate = rateDialog();
		rate.findViewById(R.id.likeitb).performClick();
		assertFalse(rate.isShowing());
		assertEquals("market://details?id=com.zallatro.pancakemaker",
				shadowOf(menu).getNextStartedActivity().getDataString());
		assertTrue(TenlogixAds.isAppRatedByUser());

		// Once the app is rated, a return from play shows a dialog without the rate buttons.
		backFromPlay();
		assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.likeitb));
		// the MainMenu interstitial: once for coming back from play, once for the day already seen
		assertEquals(2, Ads.asked().stream().filter("Chartboost showInterstitial"::equals).count());
	}

	@Test
	public void decoratingCrossButtonOverTheBannerHidesTheAdsFor30Seconds() {
		menu(true);
		DecoratingActivity decorating = start(DecoratingActivity.class, null);
		FrameLayout frame = decorating.AddsLayout;
		// The cross is the frame's last child, so it is drawn over the banner.
		assertSame(decorating.adcrossingbtn, frame.getChildAt(frame.getChildCount() - 1));
		assertEquals(View.VISIBLE, decorating.adcrossingbtn.getVisibility());

		decorating.adcrossingbtn.performClick();
		assertEquals(View.INVISIBLE, frame.getVisibility());
		assertEquals(View.INVISIBLE, decorating.adcrossingbtn.getVisibility());
		// Still hidden at 29900 ms and shown again at 30100 ms, these two checks bracket the
		// 30-second hide.
		Touches.frames(29900);
		assertEquals(View.INVISIBLE, frame.getVisibility());
		Touches.frames(200);
		assertEquals(View.VISIBLE, frame.getVisibility());
		assertEquals(View.VISIBLE, decorating.adcrossingbtn.getVisibility());
	}
}
