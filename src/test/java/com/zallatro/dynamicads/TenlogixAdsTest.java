package com.zallatro.dynamicads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.zallatro.pancakemaker.MainMenuActivity;
import com.zallatro.pancakemaker.R;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class TenlogixAdsTest {
	MainMenuActivity menu;

	@Before
	public void startMenuOnline() {
		// Every test starts online from a fresh session.
		Ads.fresh(true);
		menu = Robolectric.setupActivity(MainMenuActivity.class);
		Ads.settle(4000);
		// Startup lines are dropped, so ask() returns only what its own call logs.
		ShadowLog.clear();
	}

	/** Calls the slot's own method for a placement, as the activities do, and returns the stand-in lines. */
	List<String> ask(String slot, String place) {
		Activity act = menu;
		// Slot names must match the placement file's keys exactly; any other name is treated as a
		// Direct Deal.
		if (slot.equals("Interestitial")) TenlogixAds.getInterestitial(place, act);
		else if (slot.equals("Fail")) TenlogixAds.getFailedAd(place, act);
		else if (slot.equals("backAd")) TenlogixAds.getBackPressAd(place, act);
		else if (slot.equals("ExitAd")) TenlogixAds.getExitAd(place, act);
		else if (slot.equals("Offerwall")) TenlogixAds.getOffer(place, act);
		else if (slot.equals("dialogAd")) TenlogixAds.getDialogAd(place, act);
		else if (slot.equals("Banner")) TenlogixAds.getBanner(place, act);
		else {
			// dismissAll clears the Direct Deal latch, so every Direct Deal call asks again.
			TenlogixAds.dismissAll();
			TenlogixAds.LoadLeadBoltDirectDeal(place, act);
		}
		Ads.settle(100);
		return Ads.asked();
	}

	/** The stand-in line a network's full-screen ad, banner or Direct Deal logs first. */
	static String line(String slot, String network) {
		String[][] lines = slot.equals("Banner")
				? new String[][] { { "admob", "AdMob banner loadAd" }, { "directtap", "DirectTap icon build" },
						{ "inmobi", "InMobi loadBanner" }, { "revmob", "RevMob createBanner" } }
				: new String[][] { { "chartboost", "Chartboost showInterstitial" },
						{ "admob", "AdMob interstitial loadAd" }, { "revmob", "RevMob showFullscreen" },
						{ "startapp", "StartApp showAd" }, { "playhaven", "PlayHaven createIntent inter" },
						{ "heyzap", "HeyZap display" }, { "inmobi", "InMobi loadInterstitial" },
						{ "leadbolt", slot.equals("DirectDeal") ? "AppFireworks startSession" : "LeadBolt loadAdToCache" },
						{ "exchanger", slot.equals("ExitAd") ? "Metaps showFinishScreen" : "Metaps showFullScreen" } };
		for (String[] l : lines) {
			if (l[0].equals(network)) return l[1];
		}
		// A network missing from the table fails here and names that network.
		throw new AssertionError(network);
	}

	String fileText() throws Exception {
		InputStream in = menu.getAssets().open("com.zallatro.pancakemaker.txt");
		// With "\\A" as the delimiter, the whole asset is read as one token.
		return new Scanner(in).useDelimiter("\\A").next();
	}

	@Test
	public void theDownloadFailsAndThePlacementFileIsReadFromTheAssets() throws Exception {
		assertEquals("adserver.example", TenlogixAds.mURL.getHost());
		// The builder holds the file text with its line breaks removed.
		assertEquals(fileText().replace("\n", ""), TenlogixAds.mBuilder.toString());
		assertEquals(5, TenlogixAds.mAdData.size());
		assertEquals("MainMenu", TenlogixAds.mAdData.get(0).AdPlace);
		// the menu's banner went into its ad frame
		FrameLayout frame = (FrameLayout) menu.findViewById(R.id.adslayout);
		assertTrue(frame.getChildAt(0) instanceof AdView);
	}

	@Test
	public void everySlotOfEveryPlacementAsksTheNetworkTheFileNames() throws Exception {
		JSONObject file = new JSONObject(fileText());
		for (Iterator<String> places = file.keys(); places.hasNext();) {
			String place = places.next();
			JSONObject slots = file.getJSONObject(place);
			for (Iterator<String> it = slots.keys(); it.hasNext();) {
				String slot = it.next();
				// The first network listed under the slot is the one the line is checked against.
				String network = slots.getJSONObject(slot).keys().next();
				List<String> lines = ask(slot, place);
				String where = place + "/" + slot + ": " + lines;
				assertTrue(where, !lines.isEmpty() && lines.get(0).startsWith(line(slot, network)));
				if (slot.equals("DirectDeal")) {
					// its module fails (no fill), which asks the placement's Fail slot
					String fail = slots.getJSONObject("Fail").keys().next();
					assertTrue(where, lines.size() > 1 && lines.get(1).startsWith(line("Fail", fail)));
				}
			}
		}
	}

	@Test
	public void parserRules() throws Exception {
		// Clearing the list leaves P as the only placement.
		TenlogixAds.mAdData.clear();
		TenlogixAds.mAdData.add(new AdData("P", new JSONObject("{\"Offerwall\":{\"startapp\":\"false\"},"
				+ "\"Interestitial\":{\"heyzap\":\"false\",\"chartboost\":\"true\",\"admob\":\"true\"},"
				+ "\"backAd\":{\"revmob\":\"false\"}}")));
		// the first network marked true wins, though the code tries heyzap and admob before chartboost
		assertEquals(List.of("Chartboost showInterstitial"), ask("Interestitial", "P"));
		// a slot whose networks are all false asks nothing, before or after a filled one
		assertEquals(List.of(), ask("Offerwall", "P"));
		assertEquals(List.of(), ask("backAd", "P"));
		// an unknown placement asks nothing
		assertEquals(List.of(), ask("Interestitial", "Nowhere"));
		// each filled slot gets its own place; a slot with no network leaves no empty place before it
		AdData data = new AdData("P", new JSONObject("{\"Offerwall\":{\"startapp\":\"false\"},"
				+ "\"Interestitial\":{\"chartboost\":\"true\"},\"backAd\":{\"revmob\":\"true\"}}"));
		assertEquals(2, data.getAllAdPlaces().size());
		for (AdPlace place : data.getAllAdPlaces()) {
			assertEquals(1, place.mAdTypes.size());
		}
	}
}
