/*
 * Chooses and shows ads from several ad SDKs for an Android app, deciding per placement which
 * network to use from a JSON configuration. The configuration is downloaded from a server, or read
 * from a bundled asset with the same name when the download fails. The app first calls setAdIds
 * and optionally enableAds, then initTenlogixAds, which checks the ids, starts the download and
 * later fills the shared mAdData list. Each activity's onStart runs InitAds, which posts SDK setup
 * to the UI thread and sets canCallResume. The public display methods act only while canCallResume
 * is true, HaltEveryThing is false and mAdData exists, and onExitApp clears the shared static
 * state so that initTenlogixAds can run again.
 */
package com.zallatro.dynamicads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appfireworks.android.listener.AppModuleListener;
import com.appfireworks.android.track.AppTracker;
import com.chartboost.sdk.Chartboost;
import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.metaps.Exchanger;
import com.metaps.ExchangerListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.pydyhyhtelrzoyfnc.AdController;
import com.pydyhyhtelrzoyfnc.AdListener;
import com.revmob.RevMob;
import com.revmob.RevMobTestingMode;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.startapp.android.publish.StartAppAd;
import com.zallatro.pancakemaker.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class TenlogixAds {
	/**
	 * Application context set by initTenlogixAds and set to null by onExitApp. isInternetOn,
	 * getAdmobOptimalSize, onResume, onPause and the download fallback all use it, so init must
	 * come first. Before init, isInternetOn reaches its catch and returns false.
	 */
	private static Context mcxt;
	private final static String TAG = "TenlogixAds";
	static String CurrentVersion = "2.3 -- 26/4/2014";
	/**
	 * Gates every call to the Log method below and switches on test modes in the DirectTap, RevMob
	 * and InMobi setup. It is set from the initTenlogixAds argument.
	 */
	static boolean debugEnable = false;
	private static TenlogixData mData;
	static URL mURL;
	static Scanner mscScanner;
	static StringBuilder mBuilder;
	/**
	 * Set to true only by getJason when the device is offline at init. From then on every display
	 * method returns without acting until onExitApp resets it, even if the network comes back.
	 */
	static boolean HaltEveryThing = false;
	/**
	 * Becomes true only at the end of an online onStartAsync run, after the SDK objects exist. The
	 * display, pause, resume and dismiss methods check it so that they run only after that setup.
	 */
	static boolean canCallResume = false;
	/**
	 * Holds one entry per top-level key of the JSON configuration. It is null before init and
	 * after onExitApp, and empty until the download task's onPostExecute parses the text.
	 */
	static ArrayList<AdData> mAdData;

	/**
	 * Keys passed to getAdName to pick which ad type's network name to read for a placement. Each
	 * display method uses its own key: getFailedAd uses the "Fail" one, and getDialogAd uses the
	 * lower-case dialogAd, not DialogAd.
	 */
	static String intrestitial = "Interestitial";
	static String intrestitialFail = "Fail";
	static String LBDirectDeal = "DirectDeal";
	static String banner = "Banner";
	static String offerwall = "Offerwall";
	static String DialogAd = "DialogAd";
	static String exitAd = "ExitAd";
	static String backButton = "backAd";
	static String dialogAd = "dialogAd";
	/**
	 * SDK objects created in onStartAsync, each only while its enable flag is on. A flag turned on
	 * after setup does not create the object.
	 */
	static InterstitialAd Admobinterstitial;
	static IMInterstitial inmobiInterstitial;
	static Chartboost mChartboost;
	static RevMobFullscreen revMobfullscreen;
	static RevMob revmob;
	static AdView AdmobadView;
	private static RevMobBanner revmonbanner;
	private static IMBanner inmobibanner;
	static StartAppAd startAppAd;
	private static AdController LeadboltInter;
	private static AdController LeadboltDialog;

	// Boolean to Enable Ads at Runtime
	static boolean GLOBAL_ExchangerInterestitialEnable = true;
	static boolean GLOBAL_HeyZapInterestitialEnable = true;
	static boolean GLOBAL_LBDDInterestitialEnable = true;
	static boolean GLOBAL_AdmobInterestitialEnable = true;
	static boolean GLOBAL_InmobiInterestitialEnable = true;
	static boolean GLOBAL_RevmobInterestitialEnable = true;
	static boolean GLOBAL_RevmobBannerEnable = true;
	static boolean GLOBAL_AdmobBannerEnable = true;
	static boolean GLOBAL_InmobiBannerEnable = true;
	static boolean GLOBAL_StartAppEnable = true;
	static boolean GLOBAL_ChartboostEnable = true;
	static boolean GLOBAL_LeadboltEnable = true;
	static boolean Global_PlayHavenEnable = true;

	/**
	 * Filled by setAdIds. CheckIDsSet rejects a null in nine of them; StartAppAppID,
	 * ChartboostSignature and the Leadbolt ids are not checked.
	 */
	static String ExchangerID = null;
	static int ExchangerOrientation;
	static String inMobiID = null;
	static String AdmobID = null;
	static String AdmobInterID = null;
	private static String DirectTapID = null;
	static String StartAppDevID = null;
	static String StartAppAppID = null;
	static String ChartboostID = null;
	static String ChartboostSignature = null;
	static String PlayHavenAppToken = null;
	static String PlayHavenSecret = null;
	/**
	 * Guards initTenlogixAds so that only the first call after start, or after onExitApp, does
	 * anything. Later calls with another context or brand are ignored.
	 */
	private static boolean AreIdsGet = false;

	/**
	 * Placement name given to onStart. InitAds.onPostExecute uses it for the banner and
	 * direct-deal lookup.
	 */
	private static String mCurrentAdPlace;
	static AlertDialog ExitDialog;
	static AlertDialog.Builder bld;
	static Activity mAct;
	/**
	 * Makes the test-mode dialog appear once per init cycle. It is cleared after showing and reset
	 * by onExitApp.
	 */
	private static boolean Show_TestDialog = true;
	/**
	 * Banner container given to onStart. getBanner clears it, then adds the ad view and the cross
	 * button on top.
	 */
	private static FrameLayout mBannerAddFramlayout;
	static InitAds mInitAdsObj;
	public static String BrandName = "";
	/**
	 * Portrait until ShowRateDialog overwrites it with the activity's current orientation each
	 * time it decides to show.
	 */
	public static int Screen_Orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Base location of the configuration. getJason appends the package name and ".txt", the same
	 * name that the asset fallback opens.
	 */
	private static String TextFileLink = "http://adserver.example/cupcakemania/Ads/";
	/**
	 * Lets LoadLeadBoltDirectDeal start its tracker session once. Its first qualifying call clears
	 * the flag, and only dismissAll sets it back.
	 */
	private static boolean canLoadLeadboltDD = true;
	static ImageView AdCrossingButton;
	private static String LeadboltDialogID;
	private static String LeadboltInterID;
	private static String LeadboltAppTrackerID;
	
	
	/**
	 * Copies each flag into its global; the direct-deal flag comes last, after PlayHaven. Call it
	 * before onStart so that onStartAsync creates the SDK objects the flags allow. The display
	 * branches read the flags on every call, so turning a network off takes effect at once.
	 */
	public static void enableAds(boolean mGLOBAL_ExchangerInterestitialEnable,
			boolean mGLOBAL_HeyZapInterestitialEnable,
			boolean mGLOBAL_AdmobInterestitialEnable,
			boolean mGLOBAL_InmobiInterestitialEnable,
			boolean mGLOBAL_RevmobInterestitialEnable,
			boolean mGLOBAL_RevmobBannerEnable,
			boolean mGLOBAL_AdmobBannerEnable,
			boolean mGLOBAL_InmobiBannerEnable,
			boolean mGLOBAL_StartAppEnable,
			boolean mGLOBAL_ChartboostEnable,
			boolean mLeadBoltEnable,
			boolean mPlayHavenEnable,
			boolean LBDDEnable) {

		GLOBAL_ExchangerInterestitialEnable = mGLOBAL_ExchangerInterestitialEnable;
		GLOBAL_HeyZapInterestitialEnable = mGLOBAL_HeyZapInterestitialEnable;
		GLOBAL_AdmobInterestitialEnable = mGLOBAL_AdmobInterestitialEnable;
		GLOBAL_InmobiInterestitialEnable = mGLOBAL_InmobiInterestitialEnable;
		GLOBAL_RevmobInterestitialEnable = mGLOBAL_RevmobInterestitialEnable;
		GLOBAL_RevmobBannerEnable = mGLOBAL_RevmobBannerEnable;
		GLOBAL_AdmobBannerEnable = mGLOBAL_AdmobBannerEnable;
		GLOBAL_InmobiBannerEnable = mGLOBAL_InmobiBannerEnable;
		GLOBAL_StartAppEnable = mGLOBAL_StartAppEnable;
		GLOBAL_ChartboostEnable = mGLOBAL_ChartboostEnable;
		GLOBAL_LeadboltEnable = mLeadBoltEnable;
		Global_PlayHavenEnable = mPlayHavenEnable;
		GLOBAL_LBDDInterestitialEnable = LBDDEnable;
	}

	/**
	 * The ExchangerOrientation is always set to 1.
	 */
	public static void setAdIds(String mExchangerID, String mInMobiID,
			String mAdmobID, String mDirectTapID, String mStartAppDevID,
			String mStartAppAppID, String mChartboostID,
			String mChartboostSignature, String mLeadBoltInterID,
			String mLeadBoltDialogID, String mPlayHavenAppToken,
			String mPlayHavenSecret,String mLeadBoldTrackerID,String mAdmobInterID) {
	
		// Parameter order is not field order: the Admob banner id is third and the Admob
		// interstitial id is last, after the Leadbolt tracker id.
		ExchangerID = mExchangerID;
		ExchangerOrientation = 1;
		inMobiID = mInMobiID;
		AdmobID = mAdmobID;
		DirectTapID = mDirectTapID;
		StartAppDevID = mStartAppDevID;
		StartAppAppID = mStartAppAppID;
		ChartboostID = mChartboostID;
		ChartboostSignature = mChartboostSignature;
		LeadboltInterID = mLeadBoltInterID;
		LeadboltDialogID =mLeadBoltDialogID;
		PlayHavenAppToken= mPlayHavenAppToken;
		PlayHavenSecret=mPlayHavenSecret;
		LeadboltAppTrackerID=mLeadBoldTrackerID;
		AdmobInterID=mAdmobInterID;
	}

	/**
	 * Has no effect when mcxt is null, which covers a call before init or a repeated call. The
	 * enable flags and most ids survive, but the PlayHaven token and secret are cleared. Because
	 * CheckIDsSet checks those two, a later initTenlogixAds passes only after setAdIds has been
	 * called again.
	 */
	public static void onExitApp() {

		if (mcxt != null) {
			try {
				if (GLOBAL_HeyZapInterestitialEnable) {
					com.heyzap.sdk.ads.InterstitialAd.dismiss();
				}
			} catch (Exception E) {
				E.printStackTrace();
			}

			try {

				// Reset so that the next debug-mode init cycle shows the test dialog again and a
				// fresh getJason decides HaltEveryThing anew.
				Show_TestDialog = true;

				HaltEveryThing = false;
				// kept so the tracker session can still be closed after mcxt is cleared
				Context exitContext = mcxt;
				mcxt = null;
				mData = null;
				mURL = null;
				mscScanner = null;
				mBuilder = null;
				mAdData = null;
				// Only the banner view is destroyed before its reference is dropped; the other SDK
				// objects are only set to null.
				if (GLOBAL_AdmobBannerEnable) {
					if (AdmobadView != null) {
						AdmobadView.destroy();
					}
				}

				inmobiInterstitial = null;

				Admobinterstitial = null;

				revmob = null;

				revMobfullscreen = null;

				AdmobadView = null;
				revmonbanner = null;

				inmobibanner = null;
				bld = null;

				startAppAd = null;
				mChartboost = null;

				mInitAdsObj = null;

				mAct = null;

				// With canCallResume false, every display and lifecycle method does nothing until
				// a new onStart completes setup online. AreIdsGet false lets initTenlogixAds run
				// again.
				canCallResume = false;
				Log("Destroying Examplesoft Ads");
				AreIdsGet = false;
				AdCrossingButton = null;
				PlayHavenAppToken= null;
				PlayHavenSecret=null;
				// closeSession has its own try, so a tracker failure still reaches the exit log
				// below. Any earlier failure in this block is swallowed by the outer catch.
				try {
					AppTracker.closeSession(exitContext.getApplicationContext(), true);
				} catch (Exception E) {

				}
				Log("Exitting App --------------------------");
			} catch (Exception E) {

			}

		}

	}

	/**
	 * Throws IllegalStateException when any of the checked ids is null. It runs from
	 * initTenlogixAds, so setAdIds must be called before init.
	 */
	private static void CheckIDsSet() {
		if (ExchangerID == null || ChartboostID == null
				|| StartAppDevID == null || DirectTapID == null
				|| AdmobID == null || inMobiID == null || PlayHavenAppToken==null|| PlayHavenSecret==null||AdmobInterID==null) {
			throw new IllegalStateException(
					"You have not set the IDs for Examplesoft Ads");
		}

	}

	/**
	 * Needs setAdIds first and an asset named after the package plus ".txt". The steps run in this
	 * order: asset check, debug flag, id check, empty list, prefs, and then the download.
	 * AreIdsGet is set just before getJason, so even a failing download does not let later calls
	 * re-enter.
	 */
	public static void initTenlogixAds(Context cxt, String mBrandName,
			boolean mdebugEnable) {
		if (!AreIdsGet) {
			BrandName = mBrandName;
			mcxt = cxt;
			// ReadFromfile swallows its exceptions and returns whatever it read. A missing asset
			// and an empty one therefore both give "" here and throw. For example, for package a.b
			// the asset a.b.txt is opened.
			if (ReadFromfile(
					mcxt.getPackageName().toString() + ".txt", mcxt)
					.toString().equalsIgnoreCase("")) {
				throw new IllegalStateException(
						"Ad File Not Found in Assets. Please add the file. It very Important to add the ad text file otherwise in case if the server is down no ad will be displayed. File name must be "
								+ mcxt.getPackageName().toString() + ".txt");
			}
			debugEnable = mdebugEnable;

			CheckIDsSet();

			if (debugEnable) {
				com.inmobi.commons.InMobi
						.setLogLevel(com.inmobi.commons.InMobi.LOG_LEVEL.DEBUG);

			}
			// The list must exist before getJason, because the download task's onPostExecute adds
			// parsed entries to it.
			mAdData = new ArrayList<AdData>();
			DynamicPrefs.InitializePrefs(cxt);
			DynamicPrefs.setUserID();
			AreIdsGet = true;
			getJason();
			Log.d(TAG, "SAMPLECORP ADS VERSION:::" + CurrentVersion);
		}
	}

	/**
	 * Online, it starts the background download of the base location plus the package name plus
	 * ".txt". Offline, it sets HaltEveryThing, so no ad shows in this init cycle and the list
	 * stays empty.
	 */
	private static void getJason() {

		if (isInternetOn()) {

			mData = new TenlogixData();
			mData.execute(TextFileLink + mcxt.getPackageName() + ".txt");
		} else {

			HaltEveryThing = true;
			Log("UNABLE TO CONNECT TO INTERNET. DONT EXPECT ANY ADS");
		}

	}

	/**
	 * Each top-level key becomes one AdData, and its value string must itself parse as a JSON
	 * object. A JSONException ends the loop but keeps the entries already added. For example, text
	 * with two keys whose values are objects yields two entries.
	 */
	private static void parseJson(String str) {
		Log("Starting to Parse Jason");
		try {
			JSONObject mJsonObject = new JSONObject(str);
			for (Iterator<String> iter = mJsonObject.keys(); iter.hasNext();) {
				String key = iter.next();
				String value = mJsonObject.getString(key);
				mAdData.add(new AdData(key, new JSONObject(value)));
			}

			Log("JasonObjects are:" + mAdData.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on the calling thread, and only the first qualifying call does anything until
	 * dismissAll. The flag is cleared as soon as mAdData exists, even if no placement matches. For
	 * a placement whose direct-deal name contains "leadbolt", it starts the tracker session.
	 */
	public static void LoadLeadBoltDirectDeal(final String AdPlace1,
			final Activity mact) {

		if (!HaltEveryThing && canCallResume) {
			if (mAdData != null && canLoadLeadboltDD) {
				canLoadLeadboltDD = false;
				// The outer loop finds entries for the placement, and the inner loop finds the
				// placement object of the same name inside them. Every matching pair is handled,
				// so duplicate names would start more than one ad.
				for (int i = 0; i < mAdData.size(); i++) {
					if (mAdData.get(i).AdPlace.equals(AdPlace1)) {
						for (int ii = 0; ii < mAdData.get(i).mAdPlaces.size(); ii++) {
							if (mAdData.get(i).mAdPlaces.get(ii)
									.getPlacementName().equals(AdPlace1)) {
								if (mAdData
										.get(i)
										.mAdPlaces
										.get(ii)
										.getAdName(LBDirectDeal)
										.contains("leadbolt")
										&& GLOBAL_LBDDInterestitialEnable) {
									Log("LeadBolt DD intrestitial WILL BE DISPLAYED on "
											+ AdPlace1);

											AppTracker
													.startSession(
															mact,
															LeadboltAppTrackerID,
															new AppModuleListener() {

																@Override
																public void onModuleLoaded() {
																	Log("Direct Deal Module Loaded");
																}

																@Override
																public void onModuleFailed() {
																	Log("Direct Deal Module Failed to Load. Displaying HeyZap");
																	// When the module fails to load, control falls back
																	// to getFailedAd for the same placement, which reads
																	// the placement's "Fail" network name.
																	getFailedAd(AdPlace1, mact);

																}

																@Override
																public void onModuleClosed() {
																	Log("Direct Deal Module Closed");
																}

															});

								}

							}
						}
					}

				}
			}
		}

	}

	/**
	 * Posts to the UI thread, then picks the first network whose name contains a listed substring,
	 * in this fixed order: heyzap, exch, admob, inmob, revm, chart, start, leadbolt, play. Each
	 * branch also needs its enable flag, and if that flag is off the chain moves on. A name such
	 * as "admob" with Admob disabled therefore shows nothing.
	 */
	public static void getInterestitial(final String AdPlace,
			final Activity mact) {
		mact.runOnUiThread(new Runnable() {
			public void run() {
				if (!HaltEveryThing && canCallResume && mAdData != null) {
					for (int i = 0; i < mAdData.size(); i++) {
						if (mAdData.get(i).AdPlace.equals(AdPlace)) {
							for (int ii = 0; ii < mAdData.get(i).mAdPlaces
									.size(); ii++) {
								if (mAdData.get(i).mAdPlaces.get(ii)
										.getPlacementName().equals(AdPlace)) {
									if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitial)
											.contains("heyzap")
											&& GLOBAL_HeyZapInterestitialEnable) {
										Log("HEYZAP intrestitial WILL BE DISPLAYED on "
												+ AdPlace);

										com.heyzap.sdk.ads.InterstitialAd
												.display(mact);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitial)
											.contains("exch")
											&& GLOBAL_ExchangerInterestitialEnable) {
										Log("EXCHANGER intrestitial WILL BE DISPLAYED on "
												+ AdPlace);

										Exchanger.showFullScreen(mact, null,
												false);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitial)
											.contains("admob")
											&& GLOBAL_AdmobInterestitialEnable) {
										Log("ADMOB intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										// Every call sets a new listener on the shared
										// interstitial, replacing the previous one. show() runs
										// only from onAdLoaded, so the ad appears once loading
										// finishes; a failed load only logs the error code.
										AdRequest adRequest = new AdRequest.Builder()
												.build();
										Admobinterstitial
												.setAdListener(new com.google.android.gms.ads.AdListener() {
													@Override
													public void onAdLoaded() {
														Admobinterstitial.show();
														Log("Admob Inter Loaded. Now Showing");
														super.onAdLoaded();
													}

													@Override
													public void onAdFailedToLoad(
															int errorCode) {
														Log("Admob Inter Failed to Load:::"
																+ errorCode);
														super.onAdFailedToLoad(errorCode);
													}
												});
										Admobinterstitial.loadAd(adRequest);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitial)
											.contains("inmob")
											&& GLOBAL_InmobiInterestitialEnable) {
										Log("INMOB WILL intrestitial BE DISPLAYED on "
												+ AdPlace);
										// This only starts loading; the listener set in
										// onStartAsync shows the ad when its state is READY.
										inmobiInterstitial.loadInterstitial();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitial)
											.contains("revm")
											&& GLOBAL_RevmobInterestitialEnable) {
										Log("Revmob intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										revMobfullscreen.show();

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitial)
											.contains("chart")
											&& GLOBAL_ChartboostEnable) {
										Log("Chartboost intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										mChartboost.showInterstitial();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitial)
											.contains("start")
											&& GLOBAL_StartAppEnable) {
										Log("Start App Will be Displayed "
												+ AdPlace);
										// Shows the current StartApp ad and at once loads the
										// next, so the following call has one waiting.
										startAppAd.showAd();
										startAppAd.loadAd();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitial)
											.contains("leadbolt")
											&& GLOBAL_LeadboltEnable) {
										Log("Leadbolt Inter App Will be Displayed "
												+ AdPlace);
										// Builds a new Leadbolt controller on each call, and the
										// ad appears from its onAdCached callback.
										DisplayLeadBoltInterestitial(mact);

									}else if(mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains("play")&&Global_PlayHavenEnable){
										Log("PlayHaven Inter Will be Displayed " + AdPlace);
										// Starts PlayHaven's full-screen activity with the tag
										// "inter", using the token and secret configured in
										// onStartAsync.
										mact.startActivity(FullScreen.createIntent(mact, "inter"));
									}

								}
							}
						}
					}
				}
			}

		});
	}

	/**
	 * Runs the same chain as getInterestitial but reads the "Fail" network name, which gives a
	 * placement a second network. LoadLeadBoltDirectDeal calls it when the tracker module fails.
	 */
	public static void getFailedAd(final String AdPlace, final Activity mact) {
		mact.runOnUiThread(new Runnable() {
			public void run() {
				if (!HaltEveryThing && canCallResume && mAdData != null) {
					for (int i = 0; i < mAdData.size(); i++) {
						if (mAdData.get(i).AdPlace.equals(AdPlace)) {
							for (int ii = 0; ii < mAdData.get(i).mAdPlaces
									.size(); ii++) {
								if (mAdData.get(i).mAdPlaces.get(ii)
										.getPlacementName().equals(AdPlace)) {
									if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitialFail)
											.contains("heyzap")
											&& GLOBAL_HeyZapInterestitialEnable) {
										Log("HEYZAP intrestitial WILL BE DISPLAYED on "
												+ AdPlace);

										com.heyzap.sdk.ads.InterstitialAd
												.display(mact);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitialFail)
											.contains("exch")
											&& GLOBAL_ExchangerInterestitialEnable) {
										Log("EXCHANGER intrestitial WILL BE DISPLAYED on "
												+ AdPlace);

										Exchanger.showFullScreen(mact, null,
												false);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitialFail)
											.contains("admob")
											&& GLOBAL_AdmobInterestitialEnable) {
										Log("ADMOB intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										AdRequest adRequest = new AdRequest.Builder()
												.build();
										Admobinterstitial
												.setAdListener(new com.google.android.gms.ads.AdListener() {
													@Override
													public void onAdLoaded() {
														Admobinterstitial.show();
														Log("Admob Inter Loaded. Now Showing");
														super.onAdLoaded();
													}

													@Override
													public void onAdFailedToLoad(
															int errorCode) {
														Log("Admob Inter Failed to Load:::"
																+ errorCode);
														super.onAdFailedToLoad(errorCode);
													}
												});
										Admobinterstitial.loadAd(adRequest);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitialFail)
											.contains("inmob")
											&& GLOBAL_InmobiInterestitialEnable) {
										Log("INMOB WILL intrestitial BE DISPLAYED on "
												+ AdPlace);
										inmobiInterstitial.loadInterstitial();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitialFail)
											.contains("revm")
											&& GLOBAL_RevmobInterestitialEnable) {
										Log("Revmob intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										revMobfullscreen.show();

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitialFail)
											.contains("chart")
											&& GLOBAL_ChartboostEnable) {
										Log("Chartboost intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										mChartboost.showInterstitial();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitialFail)
											.contains("start")
											&& GLOBAL_StartAppEnable) {
										Log("Start App Will be Displayed "
												+ AdPlace);
										startAppAd.showAd();
										startAppAd.loadAd();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(intrestitialFail)
											.contains("leadbolt")
											&& GLOBAL_LeadboltEnable) {
										Log("Leadbolt Inter App Will be Displayed "
												+ AdPlace);
										DisplayLeadBoltInterestitial(mact);

									}else if(mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitialFail).contains("play")&&Global_PlayHavenEnable){
										Log("PlayHaven Inter Will be Displayed " + AdPlace);
										mact.startActivity(FullScreen.createIntent(mact, "inter"));
									}

								}
							}
						}
					}
				}
			}

		});
	}

	/**
	 * Runs the same chain as getInterestitial, read with the back-button key, for the host's
	 * back-press handling.
	 */
	public static void getBackPressAd(final String AdPlace, final Activity mact) {
		mact.runOnUiThread(new Runnable() {
			public void run() {
				if (!HaltEveryThing && canCallResume && mAdData != null) {
					for (int i = 0; i < mAdData.size(); i++) {
						if (mAdData.get(i).AdPlace.equals(AdPlace)) {
							for (int ii = 0; ii < mAdData.get(i).mAdPlaces
									.size(); ii++) {
								if (mAdData.get(i).mAdPlaces.get(ii)
										.getPlacementName().equals(AdPlace)) {
									if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(backButton)
											.contains("heyzap")
											&& GLOBAL_HeyZapInterestitialEnable) {
										Log("HEYZAP intrestitial WILL BE DISPLAYED on "
												+ AdPlace);

										com.heyzap.sdk.ads.InterstitialAd
												.display(mact);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(backButton)
											.contains("exch")
											&& GLOBAL_ExchangerInterestitialEnable) {
										Log("EXCHANGER intrestitial WILL BE DISPLAYED on "
												+ AdPlace);

										Exchanger.showFullScreen(mact, null,
												false);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(backButton)
											.contains("admob")
											&& GLOBAL_AdmobInterestitialEnable) {
										Log("ADMOB intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										AdRequest adRequest = new AdRequest.Builder()
												.build();
										Admobinterstitial
												.setAdListener(new com.google.android.gms.ads.AdListener() {
													@Override
													public void onAdLoaded() {
														Admobinterstitial.show();
														Log("Admob Inter Loaded. Now Showing");
														super.onAdLoaded();
													}

													@Override
													public void onAdFailedToLoad(
															int errorCode) {
														Log("Admob Inter Failed to Load:::"
																+ errorCode);
														super.onAdFailedToLoad(errorCode);
													}
												});
										Admobinterstitial.loadAd(adRequest);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(backButton)
											.contains("inmob")
											&& GLOBAL_InmobiInterestitialEnable) {
										Log("INMOB WILL intrestitial BE DISPLAYED on "
												+ AdPlace);
										inmobiInterstitial.loadInterstitial();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(backButton)
											.contains("revm")
											&& GLOBAL_RevmobInterestitialEnable) {
										Log("Revmob intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										revMobfullscreen.show();

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(backButton)
											.contains("chart")
											&& GLOBAL_ChartboostEnable) {
										Log("Chartboost intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										mChartboost.showInterstitial();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(backButton)
											.contains("start")
											&& GLOBAL_StartAppEnable) {
										Log("Start App Will be Displayed "
												+ AdPlace);
										startAppAd.showAd();
										startAppAd.loadAd();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(backButton)
											.contains("leadbolt")
											&& GLOBAL_LeadboltEnable) {
										Log("Leadbolt Inter  Will be Displayed "
												+ AdPlace);
										DisplayLeadBoltInterestitial(mact);
									}else if(mAdData.get(i).mAdPlaces.get(ii).getAdName(backButton).contains("play")&&Global_PlayHavenEnable){
										Log("PlayHaven Inter Will be Displayed " + AdPlace);
										mact.startActivity(FullScreen.createIntent(mact, "inter"));
									}

								}
							}
						}
					}
				}
			}

		});
	}

	/**
	 * Shows a Chartboost interstitial without consulting the JSON. If setup left no Chartboost
	 * object, it builds, caches and starts one through mAct before showing, so onStart must have
	 * stored an activity.
	 */
	public static void showCrossPromotion() {

		if (!HaltEveryThing && canCallResume) {
			if (GLOBAL_ChartboostEnable) {
				if (mChartboost != null) {
					mChartboost.showInterstitial();
					Log("Displaying Chartboost as Cross Promo.");
				} else {
					mChartboost = Chartboost.sharedChartboost();
					mChartboost.onCreate(mAct, ChartboostID,
							ChartboostSignature, null);
					mChartboost.startSession();
					mChartboost.cacheInterstitial();
					mChartboost.onStart(mAct);
					mChartboost.showInterstitial();
				}

			}
		}
	}

	/**
	 * Runs on the calling thread and changes views, so it must be called on the UI thread, as
	 * InitAds.onPostExecute does. After clearing the frame, it picks by substring in this order:
	 * direct, admob, inmob, revm. Only the admob branch checks an enable flag, and it uses the
	 * AdView built during setup.
	 */
	public static void getBanner(String AdPlace1, final Activity mact) {
		Log("Getting Banner");
		if (!HaltEveryThing && canCallResume && mAdData != null) {
				Log("Searching AdPlace: " + AdPlace1);
				if (mBannerAddFramlayout != null) {
					mBannerAddFramlayout.removeAllViews();
				}

				for (int i = 0; i < mAdData.size(); i++) {
					if (mAdData.get(i).AdPlace.equals(AdPlace1)) {
						for (int ii = 0; ii < mAdData.get(i).mAdPlaces.size(); ii++) {
							if (mAdData.get(i).mAdPlaces.get(ii)
									.getPlacementName().equals(AdPlace1)) {
								if (mAdData.get(i).mAdPlaces.get(ii)
										.getAdName(banner).contains("direct")) {
									// DirectTap Banner
									Log("DirectTap banner WILL BE DISPLAYED on "
											+ AdPlace1);
									// In debug mode the DirectTap starter runs in test mode. A new
									// starter and a new icon view are built on every call.
									if (debugEnable) {
										new DirectTap.Starter(mact,
												DirectTapID).setTestMode(true)
												.start();
									} else {
										new DirectTap.Starter(mact, DirectTapID)
												.start();
									}
									DirectTapIcon DTC = new DirectTap.Icon(mact)
											.setIconNumber(5).build();
									mBannerAddFramlayout.addView(DTC);
									// The cross button is added after the ad view and brought to
									// the front, so it is drawn above the ad; a null button is
									// only logged.
									if (AdCrossingButton != null) {
										mBannerAddFramlayout
												.addView(AdCrossingButton);
										mBannerAddFramlayout
												.bringChildToFront(AdCrossingButton);
										AdCrossingButton.setVisibility(View.VISIBLE);
										Log(mBannerAddFramlayout
												.getChildCount() + "");

									} else {
										Log("Adcrossing Button is Null");
									}

								} else if (mAdData.get(i).mAdPlaces.get(ii)
										.getAdName(banner).contains("admob")
										&& GLOBAL_AdmobBannerEnable) {
									Log("ADMOB banner WILL BE DISPLAYED on "
											+ AdPlace1);
									AdRequest adRequest = new AdRequest.Builder()
											.build();
									AdmobadView.loadAd(adRequest);
									mBannerAddFramlayout.addView(AdmobadView);
									if (AdCrossingButton != null) {
										mBannerAddFramlayout
												.addView(AdCrossingButton);
										mBannerAddFramlayout
												.bringChildToFront(AdCrossingButton);
										AdCrossingButton.setVisibility(View.VISIBLE);
										Log(mBannerAddFramlayout
												.getChildCount() + "");

									} else {
										Log("Adcrossing Button is Null");
									}
								} else if (mAdData.get(i).mAdPlaces.get(ii)
										.getAdName(banner).contains("inmob")) {
									Log("INMOB banner WILL BE DISPLAYED on "
											+ AdPlace1);

									// The slot size comes from getOptimalSlotSize: the largest
									// listed size that fits the screen.
									inmobibanner = new IMBanner(
											mact,
											inMobiID,
											getOptimalSlotSize(mact).intValue());
									inmobibanner.loadBanner();
									mBannerAddFramlayout.addView(inmobibanner);
									if (AdCrossingButton != null) {
										mBannerAddFramlayout
												.addView(AdCrossingButton);
										mBannerAddFramlayout
												.bringChildToFront(AdCrossingButton);
										AdCrossingButton.setVisibility(View.VISIBLE);
										Log(mBannerAddFramlayout
												.getChildCount() + "");

									} else {
										Log("Adcrossing Button is Null");
									}
								} else if (mAdData.get(i).mAdPlaces.get(ii)
										.getAdName(banner).contains("revm")) {
									Log("Revmob banner WILL BE DISPLAYED on "
											+ AdPlace1);

									// Starts a local RevMob session here, separate from the static
									// revmob that owns the fullscreen ad.
									RevMob revmob = RevMob.start(mact);
									revmonbanner = revmob.createBanner(mact);
									mBannerAddFramlayout.addView(revmonbanner);
									if (AdCrossingButton != null) {
										mBannerAddFramlayout
												.addView(AdCrossingButton);
										mBannerAddFramlayout
												.bringChildToFront(AdCrossingButton);
										AdCrossingButton.setVisibility(View.VISIBLE);
										Log(mBannerAddFramlayout
												.getChildCount() + "");

									} else {
										Log("Adcrossing Button is Null");
									}

								} else {
									Log("No Banner Found FOR " + AdPlace1);
								}
							}
						}
					}
				}
		} else {
			Log("IN ELSE OF MAIN GET BANNER");

		}

	}

	/**
	 * Shows a StartApp ad only when the placement's offerwall name contains "start" and StartApp
	 * is enabled; any other name does nothing.
	 */
	public static void getOffer(final String AdPlace, final Activity mact) {
		mact.runOnUiThread(new Runnable() {
			public void run() {
				if (!HaltEveryThing && canCallResume && mAdData != null) {
					for (int i = 0; i < mAdData.size(); i++) {
						if (mAdData.get(i).AdPlace.equals(AdPlace)) {
							for (int ii = 0; ii < mAdData.get(i).mAdPlaces
									.size(); ii++) {
								if (mAdData.get(i).mAdPlaces.get(ii)
										.getPlacementName().equals(AdPlace)) {
									if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(offerwall)
											.contains("start")
											&& GLOBAL_StartAppEnable) {
										Log("StartApp Offer Wall WILL BE DISPLAYED on "
												+ AdPlace);
										startAppAd.showAd();
										startAppAd.loadAd();
									}
								}
							}
						}
					}
				}
			}

		});
	}

	/**
	 * Only Leadbolt is supported for dialog ads, and the name is read with the lower-case dialogAd
	 * key.
	 */
	public static void getDialogAd(final String AdPlace, final Activity mact) {
		mact.runOnUiThread(new Runnable() {
			public void run() {
				if (!HaltEveryThing && canCallResume && mAdData != null) {
					for (int i = 0; i < mAdData.size(); i++) {
						if (mAdData.get(i).AdPlace.equals(AdPlace)) {
							for (int ii = 0; ii < mAdData.get(i).mAdPlaces
									.size(); ii++) {
								if (mAdData.get(i).mAdPlaces.get(ii)
										.getPlacementName().equals(AdPlace)) {
									if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(dialogAd)
											.contains("leadbolt")
											&& GLOBAL_LeadboltEnable) {
										Log("LeadBolt Dialog AD WILL BE DISPLAYED on "
												+ AdPlace);
										DisplayLeadBoltDialog(mact);
									}
								}
							}
						}
					}
				}
			}

		});
	}

	/**
	 * Shows the exit dialog from CreateExitDialog first, so onStart must have run; the chosen ad
	 * is requested after it. For Exchanger, the listener hides the dialog while the finish screen
	 * shows and shows the dialog again when it cannot. This chain has no Chartboost, Leadbolt or
	 * PlayHaven branch, and any other name only logs.
	 */
	public static void getExitAd(final String AdPlace, final Activity mact) {
		mact.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ExitDialog.show();
				if (!HaltEveryThing && canCallResume && mAdData != null) {
					Log("Searching AdPlace: " + AdPlace);

					for (int i = 0; i < mAdData.size(); i++) {
						if (mAdData.get(i).AdPlace.equals(AdPlace)) {
							for (int ii = 0; ii < mAdData.get(i).mAdPlaces
									.size(); ii++) {
								if (mAdData.get(i).mAdPlaces.get(ii)
										.getPlacementName().equals(AdPlace)) {
									if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(exitAd)
											.contains("heyzap")
											&& GLOBAL_HeyZapInterestitialEnable) {
										Log("HEYZAP intrestitial WILL BE DISPLAYED on "
												+ AdPlace);

										com.heyzap.sdk.ads.InterstitialAd
												.display(mact);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(exitAd)
											.contains("exch")
											&& GLOBAL_ExchangerInterestitialEnable) {
										Log("EXCHANGER intrestitial WILL BE DISPLAYED on "
												+ AdPlace);

										Exchanger.showFinishScreen(mact,
												new ExchangerListener() {

													@Override
													public void onStartWaiting(
															Activity arg0) {
													}

													@Override
													public boolean onShowNotPossible(
															Activity arg0,
															int arg1) {
														ExitDialog.show();
														return true;
													}

													@Override
													public void onShow(
															Activity arg0) {
														ExitDialog.dismiss();

													}

													@Override
													public void onDismiss(
															Activity arg0,
															int arg1) {
													}

												}, false);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(exitAd)
											.contains("admob")
											&& GLOBAL_AdmobInterestitialEnable) {
										Log("ADMOB intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										AdRequest adRequest = new AdRequest.Builder()
												.build();
										Admobinterstitial
												.setAdListener(new com.google.android.gms.ads.AdListener() {
													@Override
													public void onAdLoaded() {
														Admobinterstitial.show();
														Log("Admob Inter Loaded. Now Showing");
														super.onAdLoaded();
													}

													@Override
													public void onAdFailedToLoad(
															int errorCode) {
														Log("Admob Inter Failed to Load:::"
																+ errorCode);
														super.onAdFailedToLoad(errorCode);
													}
												});
										Admobinterstitial.loadAd(adRequest);

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(exitAd)
											.contains("inmob")
											&& GLOBAL_InmobiInterestitialEnable) {
										Log("INMOB WILL intrestitial BE DISPLAYED on "
												+ AdPlace);
										inmobiInterstitial.loadInterstitial();
									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(exitAd)
											.contains("revm")
											&& GLOBAL_RevmobInterestitialEnable) {
										Log("Revmob intrestitial WILL BE DISPLAYED on "
												+ AdPlace);
										revMobfullscreen.show();

									} else if (mAdData.get(i).mAdPlaces.get(ii)
											.getAdName(exitAd)
											.contains("start")
											&& GLOBAL_StartAppEnable) {
										Log("Start App Will be Displayed "
												+ AdPlace);
										startAppAd.showAd();
										startAppAd.loadAd();
									} else {
										Log("No ExitAd Found for:  " + AdPlace);
									}
								}
							}
						}
					}
				} else if (!isInternetOn()) {
					// Reached only when the gates fail and the device is offline; show() is called
					// again on the same dialog.
					ExitDialog.show();
				}
			}

		});
	}

	/**
	 * This is called from InitAds.doInBackground but posts all SDK setup back to the UI thread.
	 * canCallResume becomes true there, once the SDKs are set up, so never before the setup has run.
	 */
	public static void onStartAsync(final Activity mact) {
		// mAct may be null if onExitApp ran before InitAds reached this point, and then nothing is
		// posted.
		if (mact != null) {
			mact.runOnUiThread(new Runnable() {
				public void run() {

					// Offline, no SDK object is created and canCallResume is left as it was, so the
					// display calls act only once an online start has set the SDKs up.
					if (isInternetOn()) {
						if (GLOBAL_ExchangerInterestitialEnable) {
							Exchanger.start(mact, ExchangerID,
									ExchangerOrientation, false);
						}
						if (GLOBAL_HeyZapInterestitialEnable) {
							HeyzapAds.start(mact);
						}
						// InMobi is initialized when either InMobi ad type is on; the interstitial
						// object below is created only when the interstitial flag is on.
						if (GLOBAL_InmobiInterestitialEnable
								|| GLOBAL_InmobiBannerEnable) {
							InMobi.initialize(mact, inMobiID);
							if (debugEnable) {
								com.inmobi.commons.InMobi
										.setLogLevel(com.inmobi.commons.InMobi.LOG_LEVEL.DEBUG);
							}
						}

						if (GLOBAL_InmobiInterestitialEnable) {
							inmobiInterstitial = new IMInterstitial(mact,
									inMobiID);
							inmobiInterstitial
									.setIMInterstitialListener(new IMInterstitialListener() {

										@Override
										public void onShowInterstitialScreen(
												IMInterstitial arg0) {

										}

										@Override
										public void onLeaveApplication(
												IMInterstitial arg0) {

										}

										@Override
										public void onDismissInterstitialScreen(
												IMInterstitial arg0) {

										}

										@Override
										public void onInterstitialLoaded(
												IMInterstitial arg0) {
											// Shows the ad only when it reports READY on load. The
											// loadInterstitial calls in the display methods rely
											// on this callback to display anything.
											if (inmobiInterstitial.getState() == IMInterstitial.State.READY) {
												inmobiInterstitial.show();

											}
										}

										@Override
										public void onInterstitialFailed(
												IMInterstitial arg0,
												IMErrorCode arg1) {

										}

										@Override
										public void onInterstitialInteraction(
												IMInterstitial arg0,
												Map<String, String> arg1) {

										}

									});
						}

						if (GLOBAL_AdmobInterestitialEnable) {
							// Created without a listener; each display call sets its own listener
							// before loading.
							Admobinterstitial = new InterstitialAd(mact);
							Admobinterstitial.setAdUnitId(AdmobInterID);
						}

						if (GLOBAL_RevmobInterestitialEnable) {

							revmob = RevMob.start(mact);
							if (debugEnable) {
								revmob.setTestingMode(RevMobTestingMode.WITH_ADS);
							}
							revMobfullscreen = revmob.createFullscreen(mact,
									null);

						}

						if (GLOBAL_AdmobBannerEnable) {
							AdmobadView = new AdView(mact);
							AdmobadView.setAdUnitId(AdmobID);
							// getAdmobOptimalSize reads mcxt, so initTenlogixAds must run before
							// onStart.
							AdmobadView.setAdSize(getAdmobOptimalSize());
						}
						if (GLOBAL_StartAppEnable) {
							StartAppAd.init(mact, StartAppDevID, StartAppAppID); // Open session
							startAppAd = new StartAppAd(mact);
						}
						// Creates Chartboost, starts its session and caches an interstitial here,
						// so a later showInterstitial has one ready.
						if (GLOBAL_ChartboostEnable) {
							mChartboost = Chartboost.sharedChartboost();
							mChartboost.onCreate(mact, ChartboostID,
									ChartboostSignature, null);
							mChartboost.startSession();
							mChartboost.cacheInterstitial();
							mChartboost.onStart(mact);

						}
						if (Global_PlayHavenEnable) {
							try {
								// A PlayHaven configuration failure is only printed, and
								// canCallResume is still set below.
								PlayHaven.configure(mact, PlayHavenAppToken, PlayHavenSecret);
					            OpenRequest open = new OpenRequest();
					            open.send(mact);

							} catch (PlayHavenException e) {
								e.printStackTrace();
							}
						}
						// Set last, and only on the online path, so the display methods see
						// objects that setup has already created.
						canCallResume = true;
					}
				}

			});
		}
	}

	/**
	 * Each call replaces LeadboltInter with a new controller. loadAdToCache starts caching and
	 * onAdCached calls loadAd, so the ad appears only after caching completes; the other callbacks
	 * only log.
	 */
	static void DisplayLeadBoltInterestitial(Activity mact) {
		if (GLOBAL_LeadboltEnable) {
			LeadboltInter = new AdController(mact, LeadboltInterID,
					new AdListener() {

				@Override
				public void onAdResumed() {
					Log("onAdResumed LeadboltInter");

				}

				@Override
				public void onAdProgress() {
					Log("onAdProgress LeadboltInter");

				}

				@Override
				public void onAdPaused() {
					Log("onAdPaused LeadboltInter");

				}

				@Override
				public void onAdLoaded() {
					Log("onAdLoaded LeadboltInter");

				}

				@Override
				public void onAdFailed() {
					Log("onAdFailed LeadboltInter");

				}

				@Override
				public void onAdCompleted() {
					Log("onAdCompleted LeadboltInter");

				}

				@Override
				public void onAdClosed() {
					Log("onAdClosed LeadboltInter");

				}

				@Override
				public void onAdClicked() {
					Log("onAdClicked LeadboltInter");

				}

				@Override
				public void onAdAlreadyCompleted() {
					Log("onAdAlreadyCompleted LeadboltInter");

				}

				@Override
				public void onAdCached() {
					Log("onAdCached LeadboltInter");
					// Uses the static field, so if another call has already replaced the
					// controller, loadAd runs on the newer one.
					LeadboltInter.loadAd();
				}

			});
			LeadboltInter.loadAdToCache();
		}

	}

	/**
	 * Uses the same cache-then-load pattern as the interstitial, with the dialog id and its own
	 * field.
	 */
	private static void DisplayLeadBoltDialog(Activity mact) {
		if (GLOBAL_LeadboltEnable) {

			LeadboltDialog = new AdController(mact, LeadboltDialogID,
					new AdListener() {

						@Override
						public void onAdResumed() {
							Log("onAdResumed LeadboltDialog");

						}

						@Override
						public void onAdProgress() {
							Log("onAdProgress LeadboltDialog");

						}

						@Override
						public void onAdPaused() {
							Log("onAdPaused LeadboltDialog");

						}

						@Override
						public void onAdLoaded() {
							Log("onAdLoaded LeadboltDialog");

						}

						@Override
						public void onAdFailed() {
							Log("onAdFailed LeadboltDialog");

						}

						@Override
						public void onAdCompleted() {
							Log("onAdCompleted LeadboltDialog");

						}

						@Override
						public void onAdClosed() {
							Log("onAdClosed LeadboltDialog");

						}

						@Override
						public void onAdClicked() {
							Log("onAdClicked LeadboltDialog");
						}

						@Override
						public void onAdAlreadyCompleted() {
							Log("onAdAlreadyCompleted LeadboltDialog");

						}

						@Override
						public void onAdCached() {
							Log("onAdCached LeadboltDialog");

							LeadboltDialog.loadAd();
						}

					});

			LeadboltDialog.loadAdToCache();

		}
	}

	/**
	 * Hides Exchanger's prelude and the RevMob fullscreen, each in its own try so that one failure
	 * does not skip the other. canLoadLeadboltDD is re-armed even when offline or before setup,
	 * which lets the next LoadLeadBoltDirectDeal start a session.
	 */
	public static void dismissAll() {
		Log("Dismissing All Ads...");
		if (isInternetOn() && canCallResume) {

			try {
				if (GLOBAL_ExchangerInterestitialEnable) {
					Exchanger.dismissPrelude();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (GLOBAL_RevmobInterestitialEnable) {
					revMobfullscreen.hide();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		canLoadLeadboltDD = true;

	}

	/**
	 * Called by InitAds.onPostExecute. Unlike onResume it does not check canCallResume, so each
	 * step swallows exceptions, for example when startAppAd is still null.
	 */
	private static void resume() {
		if (isInternetOn()) {
			if (GLOBAL_AdmobBannerEnable) {
				if (AdmobadView != null) {
					try {
						AdmobadView.resume();
					} catch (Exception E) {

					}
				}
			}
			if (GLOBAL_StartAppEnable) {
				try {
					startAppAd.onResume();
				} catch (Exception E) {

				}
			}
		}

	}

	/**
	 * Meant for the host activity's onResume. It resumes the Admob banner, StartApp and, when
	 * direct deals are on, the tracker, but only with a connection and after setup.
	 */
	public static void onResume() {
		if (isInternetOn() && canCallResume) {
			try {
				if (GLOBAL_AdmobBannerEnable) {
					if (AdmobadView != null) {
						AdmobadView.resume();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (GLOBAL_StartAppEnable) {
					startAppAd.onResume();
				}
			} catch (Exception E) {
				E.printStackTrace();
			}

			if (GLOBAL_LBDDInterestitialEnable) {
				try {
					// This needs mcxt from init.
					AppTracker.resume(mcxt.getApplicationContext()); // Resumes the App Module
													// tracker for this app
													// session.
				} catch (Exception E) {

				}
			}
		}
	}

	/**
	 * Meant for the host activity's onPause. It mirrors onResume but pauses only the banner and
	 * the tracker.
	 */
	public static void onPause() {
		if (isInternetOn() && canCallResume) {
			if (GLOBAL_AdmobBannerEnable && AdmobadView!= null) {
				AdmobadView.pause();
			}
			
			try {
				if (GLOBAL_LBDDInterestitialEnable) {
					AppTracker.pause(mcxt.getApplicationContext()); // Pauses for this app
					// session.
				}
			} catch (Exception E) {

			}
		}

	}

	/**
	 * Call from each activity's onStart with the banner frame, placement name and cross button. It
	 * stores the activity and starts InitAds, whose onPostExecute later reads the fields set just
	 * below. It then rebuilds the exit dialog for this activity.
	 */
	public static void onStart(Activity act, FrameLayout bannerFrameLayout,
			String AdPlace, ImageView AdCrossButton) {
		mAct = null;

		mAct = act;

		mInitAdsObj = new InitAds();
		mInitAdsObj.execute("");

		mCurrentAdPlace = AdPlace;
		mBannerAddFramlayout = bannerFrameLayout;
		AdCrossingButton = AdCrossButton;
		CreateExitDialog(act);
	}

	/**
	 * Posts to the UI thread and replaces any earlier dialog, so getExitAd uses one tied to the
	 * latest activity given to onStart. "Yes" clears state through onExitApp and finishes the
	 * activity. "Rate Us" opens the store page for this package and finishes without onExitApp,
	 * and "Not Now" has no listener, so it only closes the dialog.
	 */
	private static void CreateExitDialog(final Activity mAct) {
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				bld = null;
				ExitDialog = null;
				bld = new AlertDialog.Builder(mAct);
				bld.setMessage("Are you sure to exit?");
				bld.setNeutralButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								onExitApp();
								mAct.finish();

							}
						});
				bld.setNegativeButton("Not Now", null);

				bld.setPositiveButton("Rate Us",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String url = "market://details?id="
										+ mAct.getPackageName();
								Intent i = new Intent(Intent.ACTION_VIEW);
								i.setData(Uri.parse(url));
								mAct.startActivity(i);
								mAct.finish();
							}
						});
				ExitDialog = bld.create();
			}
		});

	}

	/**
	 * Shown at most once per init cycle, and any failure from show() is swallowed.
	 */
	private static void ShowDebugDialog(final Activity mAct) {
		mAct.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder bldEx = new AlertDialog.Builder(mAct);
				bldEx.setMessage("TEST MODE IS ENABLED. DONT FORGET TO DISABLE IT BEFORE PUBLISHING. CURRENT SDK VERSION IS "
						+ CurrentVersion);
				bldEx.setNeutralButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						});

				try {
					bldEx.create().show();
				} catch (Exception E) {

				}
			}
		});

	}

	/**
	 * doInBackground only posts the SDK setup to the UI thread. onPostExecute then loads the
	 * banner and the direct deal, resumes the banner and StartApp, and shows the debug dialog.
	 */
	static class InitAds extends AsyncTask<String, Void, String> {
		StringBuilder mStringBuilder = new StringBuilder();

		@Override
		protected String doInBackground(String... urls) {
			Log("Initializing All Ads");
			onStartAsync(mAct);
			return null;
		}

		@Override
		protected void onPostExecute(String feed) {
			Log("All Ads Successfully Initialized");
			// The setup that onStartAsync posted has run before this; only an online setup lets the
			// public display methods act (canCallResume).
			// The banner is loaded only when both the frame and the parsed list exist. If the JSON
			// is still downloading, no banner appears until the next onStart.
			if (mBannerAddFramlayout != null && mAdData != null) {
				mBannerAddFramlayout.removeAllViews();
				getBanner(mCurrentAdPlace, mAct);
				// The direct deal uses the same placement as the banner and starts only once per
				// dismissAll cycle.
				LoadLeadBoltDirectDeal(mCurrentAdPlace, mAct);
				Log("Banner Ad Framelayout is not Null");
			} else {
				Log("Banner Ad Framelayout is Null");
			}

			resume();
			if (debugEnable) {
				if (Show_TestDialog) {
					if (mAct != null) {

						ShowDebugDialog(mAct);
						Show_TestDialog = false;
					}
				}
			}
		}
	}

	/**
	 * Inside this class a bare Log(...) call means this method, while Log.d means the platform
	 * class. Messages appear only in debug mode, apart from the version line in init and the
	 * orientation line in ShowRateDialog, which call Log.d directly.
	 */
	public static void Log(String msg) {
		if (debugEnable) {
			Log.d(TAG, msg);
		}

	}

	/**
	 * Returns true when the mobile or the Wi-Fi network reports CONNECTED or CONNECTING, and false
	 * otherwise. Any exception, including a null mcxt, also gives false. The else-if branch
	 * assigns the value already held, so it does not change the result. For example, Wi-Fi
	 * CONNECTING with no mobile network gives true.
	 */
	public static final boolean isInternetOn() {
		boolean valueReturn = false;
		try {
			// get Connectivity Manager object to check connection
			ConnectivityManager connec = (ConnectivityManager) mcxt
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Check for network connections
			NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED
					|| mobile.getState() == NetworkInfo.State.CONNECTING)
					|| wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING
					|| wifi.getState() == NetworkInfo.State.CONNECTED)) {

				valueReturn = true;

			} else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED
					|| wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {

				valueReturn = false;
			}

		} catch (Exception E) {
			valueReturn = false;
		}
		return valueReturn;
	}

	/**
	 * Fetches the configuration on a background thread into the shared mBuilder. On a
	 * MalformedURLException or IOException it falls back to the asset of the same name, and
	 * onPostExecute then parses the text on the UI thread.
	 */
	static class TenlogixData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... urls) {
			Log("Trying to Fetch Data from Server.");
			try {
				mURL = new URL(urls[0]);

				mscScanner = new Scanner(mURL.openStream());
				mBuilder = new StringBuilder();

				// Scanner.next() returns whitespace-separated tokens, and they are appended with
				// no separator. Every space and newline is therefore removed, including inside
				// JSON string values, so "a b" becomes "ab".
				while (mscScanner.hasNext()) {
					mBuilder.append(mscScanner.next());

				}
				Log(mBuilder.toString());
				mscScanner.close();
			} catch (MalformedURLException e) {
				Log("MalformedURLException:::: " + e);

				mBuilder = ReadFromfile(
						mcxt.getPackageName().toString() + ".txt", mcxt);
				Log("File Not Found Online: Trying to Read Locally");

			} catch (IOException e) {
				Log("IOException:::: " + e);
				mBuilder = ReadFromfile(
						mcxt.getPackageName().toString() + ".txt", mcxt);
				Log("File Not Found Online: Trying to Read Locally");

			}
			// The text is passed on through the static mBuilder, not through this return value.
			return null;
		}

		@Override
		protected void onPostExecute(String feed) {
			try {
				// Fills mAdData; until this runs, display methods find no placement. Any
				// exception, such as mAdData having been cleared by onExitApp during the download,
				// is only logged.
				parseJson(mBuilder.toString());
			} catch (Exception E) {
				Log("PostExecute Error TenlogixData::" + E);
			}
		}
	}

	/**
	 * Walks the table from largest to smallest and returns the first-column code of the first row
	 * whose width and height, scaled by density, fit the screen. Each miss sets the last row's
	 * code, which is therefore the result when nothing fits. For 1080x1920 at density 3, 2184 and
	 * 1404 exceed 1080 but 960 fits, giving the third row; for 1600x2560 at density 2, 1456 fits,
	 * giving the first row.
	 */
	private static Integer getOptimalSlotSize(Activity ctxt) {
		// Determine the screen width (less decorations) to use for the ad width.
		Display display = ((WindowManager)ctxt.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		double density = displayMetrics.density;
		double width = displayMetrics.widthPixels;
		double height = displayMetrics.heightPixels;

		// Find the biggest suitable size by looking at the list from largest to smallest.
		int mAdSize = 0;
		int[][] maparray = {
				{11,   728,   90    },
				{12,   468,   60    },
				{15,   320,   50    },
		};
		for(int a = 0; a < maparray.length; a++) {
			if(maparray[a][1] * density <= width && maparray[a][2] * density <= height){
				mAdSize = maparray[a][0];
				break;
			}

			mAdSize = 15; // by default
		}

		return mAdSize;
	}

	/**
	 * Estimates the diagonal in inches, using 160 times the density factor as dots per inch. Over
	 * 8 inches gives LEADERBOARD, over 6 gives FULL_BANNER, and anything else gives BANNER. For
	 * example, 1080x1920 at factor 3 is 480 dpi, 2.25 by 4 inches and a diagonal of about 4.59, so
	 * BANNER; 1600x2560 at factor 2 is 5 by 8, about 9.43, so LEADERBOARD.
	 */
	static AdSize getAdmobOptimalSize() {
		AdSize adsize = AdSize.BANNER;
		DisplayMetrics dm = mcxt.getResources().getDisplayMetrics();

		double density = (double)160 * dm.density;
		double x = Math.pow(dm.widthPixels/density, 2);
		double y = Math.pow(dm.heightPixels/density, 2);
		double screenInches = Math.sqrt(x+y);

		if(screenInches > 8.0){
			// 90x728 Leaderboard
			adsize = AdSize.LEADERBOARD;
		} else if (screenInches > 6.0) {
			// 60x468 Banner
			adsize = AdSize.FULL_BANNER;
		} else {
			// 50x320 Mobile Phone
			adsize = AdSize.BANNER;
		}

		return adsize;

	}
	/**
	 * Reads an asset line by line and joins the lines without separators. On any failure it
	 * returns what was read so far, which is empty for a missing file; both the init check and the
	 * download fallback rely on this.
	 */
	private static StringBuilder ReadFromfile(String fileName, Context context) {
		InputStream fIn = null;
		InputStreamReader isr = null;
		BufferedReader input = null;

		StringBuilder returnString = new StringBuilder();

		try {

			fIn = context.getResources().getAssets()
					.open(fileName, Context.MODE_WORLD_READABLE);
			isr = new InputStreamReader(fIn);
			input = new BufferedReader(isr);
			String line = "";

			while ((line = input.readLine()) != null) {
				returnString.append(line);
			}
		} catch (Exception e) {
			Log("Exception:catch::" + e);
		} finally {
			try {
				if (isr != null)
					isr.close();
				if (fIn != null)
					fIn.close();
				if (input != null)
					input.close();
			} catch (Exception e) {
				Log("ReadFromFile:Finally:::" + e);
			}
		}

		return returnString;
	}

	/**
	 * Reads the rated flag that the like-it button in ShowRateDialog sets.
	 */
	public static boolean isAppRatedByUser() {
		return DynamicPrefs.isRated();
	}

	/**
	 * Returns true when the dialog is posted, which happens while the app is not marked rated, and
	 * false otherwise; true does not mean the user has acted. Only the like-it button marks the
	 * app rated, so "not now" and "don't like it" let the dialog appear again on the next call.
	 * The dialog cannot be cancelled, so one of the three buttons must close it.
	 */
	public static boolean ShowRateDialog(final Activity mAct) {
		boolean value = false;

		if (!DynamicPrefs.isRated())
		{
			Screen_Orientation = mAct.getResources().getConfiguration().orientation;
			Log.d("Orientation", "" + Screen_Orientation);
			mAct.runOnUiThread(new Runnable() {
				public void run() {
					final Dialog feed_back_dialog = new Dialog(mAct);
					feed_back_dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					feed_back_dialog.setCancelable(false);
					feed_back_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					feed_back_dialog.setContentView(R.layout.gssratedialog);
					RelativeLayout mainLayout = (RelativeLayout) feed_back_dialog
							.findViewById(R.id.dialogmainlayout);
					// The background is chosen by a substring of the BrandName set at init. If
					// none matches, the layout keeps its own background, and the button images
					// change for one brand only.
					if (BrandName.contains("Ten")) {
						mainLayout.setBackgroundResource(R.drawable.tenlogix);
					} else if (BrandName.contains("GSS")) {
						mainLayout.setBackgroundResource(R.drawable.gssbgdialog);
					} else if (BrandName.contains("BooBoo")) {
						mainLayout
								.setBackgroundResource(R.drawable.booboodialog);
					}
					ImageView likeIt = (ImageView) feed_back_dialog
							.findViewById(R.id.likeitb);
					ImageView DontLikeIt = (ImageView) feed_back_dialog
							.findViewById(R.id.dontlikeitb);
					ImageView NotNow = (ImageView) feed_back_dialog
							.findViewById(R.id.notnowb);
					if (BrandName.contains("BooBoo")) {
						likeIt.setBackgroundResource(R.drawable.likeitdboo);
						DontLikeIt
								.setBackgroundResource(R.drawable.dontlikedboo);
						NotNow.setBackgroundResource(R.drawable.notnowdboo);

					}
					likeIt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							String url = "market://details?id="
									+ mAct.getPackageName();
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							mAct.startActivity(i);
							feed_back_dialog.dismiss();
							DynamicPrefs.setRating();
						}
					});
					DontLikeIt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							feed_back_dialog.dismiss();
							// Opens the feedback activity without marking the app rated.
							Intent i = new Intent(mAct, GSSFeedback.class);
							mAct.startActivity(i);
						}
					});
					NotNow.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							feed_back_dialog.dismiss();
						}
					});
					feed_back_dialog.show();
				}
			});

			value = true;
		}
		return value;
	}

}
