/*
 * Runs the pancake decorating screen as an AndEngine activity. It sizes the camera to the device
 * screen and shows a full-screen loading sprite. On the first update frame it builds
 * DecorationScene, then switches to it once every texture of that scene reports being loaded to
 * hardware. Game code reaches the UI through myHandler by posting small integer codes for toasts,
 * ads, dialogs, the rate prompt or a Facebook photo post; fields such as message, PathName,
 * UnlockCost, ItemNumber, itemType and IcingDialogNumber carry each message's data and must be set
 * before the code is sent. Unlocks spend coins through Prefs, record a per-category achievement
 * through Play Games and clear the lock on the matching scene items, while lifecycle methods drive
 * background music, analytics sessions and ad banners.
 */
package com.zallatro.pancakemaker;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.flurry.android.FlurryAgent;
import com.zallatro.dynamicads.TenlogixAds;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.inmobi.analytics.InMobiAnalytics;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivityGP;

public class DecoratingActivity extends LayoutGameActivityGP {

		GoogleApiClient mClient;
		/**
		 * Guards the loading scene's update handler so that DecorationScene is constructed only
		 * once, on the first frame, not on every frame.
		 */
		private boolean isInitializationsCalled;
		/**
		 * Text for the next toast; MakeToast writes it and handler code 0 reads it, so a second
		 * MakeToast before the first is handled replaces the text.
		 */
		private String message;
		private ProgressDialog progressDialog;
		/**
		 * Each dialog is kept in a field so that its own Not Now or Decorate More button can
		 * dismiss it; IcingDialog and UnlockDialog are rebuilt each time codes 3 and 4 are
		 * handled, while ExitDialog is built once in MakeDialogs.
		 */
		private AlertDialog IcingDialog,LockedDialog,UnlockDialog;
		/**
		 * Inputs read by handler codes 3, 4 and 5. UnlockCost is the coin price, ItemNumber
		 * matches an item's myName, itemType picks the category (1 toppings, 2 icings, 3 cookies,
		 * 4 syrups, 5 more items, 6 holiday items) and IcingDialogNumber picks the warning text,
		 * where 3 means Syrups and 5 means Cookies.
		 */
		int UnlockCost = 0,ItemNumber,RemainingCoins = 0,itemType,IcingDialogNumber;

		/**
		 * File path of the rendered pancake image, stored by PosttoWall and read when handler code
		 * 1 starts Facebook authorization.
		 */
		private String PathName;

		//Handlers Here
		Handler delayHandler;
		/**
		 * Created in onLoadResources and bound to the thread that creates it, so every UI action
		 * that update-thread code requests is funnelled through its handleMessage.
		 */
		Handler myHandler;
		//Classes Here
		DecorationScene DecScene;
		public SceneManager scnManager;

		//Sprites Here
		Sprite Loading;
		//Ads Here
		public String AdPlace = "Decoration";
		/**
		 * Scratch values holding the percentage computed inside getX and getY.
		 */
		float x,y;
		//Scenes Here
		Scene LoadingScene;

		//Sizes here
		public int CAMERA_WIDTH,CAMERA_HEIGHT;

		public ZoomCamera mCamera;
		public Engine myEngine;


		Facebook facebook; fbRequestListener fbrq;
		Sound ClickSound,RateSound;
		Music bgMusic;
		ImageView adcrossingbtn;
		public FrameLayout AddsLayout;
		/**
		 * Counts onPause calls so that onResume can tell a return to the screen (count above zero)
		 * from the first start, where music is started by setDecoration instead.
		 */
		int resume_counter;

		//#####################################################################################
		//[[[[[[[[[[[[[[[[[[[[[[[Necessary Functions]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]
		//#####################################################################################

		@Override
		public Engine onLoadEngine() {
			// The camera uses the real screen size in pixels, and the same size is published
			// through Settings for other classes; a 1280x720 display gives a 1280x720 camera.
			final DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			CAMERA_HEIGHT = displaymetrics.heightPixels;
			CAMERA_WIDTH = displaymetrics.widthPixels;
			Settings.CameraHeight = CAMERA_HEIGHT;
			Settings.CameraWidth = CAMERA_WIDTH;
			this.mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			EngineOptions EO = new EngineOptions(true,  EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true).setNeedsMusic(true);
			// Touch events are delivered on the engine update thread, the same thread that runs
			// scene updates and the runOnUpdateThread blocks used throughout this class.
			EO.getTouchOptions().setRunOnUpdateThread(true);
			EO.getRenderOptions().disableExtensionVertexBufferObjects();
			mEngine = new Engine(EO);
			myEngine = mEngine;
			return mEngine;
		}
		@Override
		public void onLoadResources() {
			// Base asset folders must be set before any createFromAsset call below, because the
			// names passed later, such as "load.png" and "click.ogg", are relative to them.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			SoundFactory.setAssetBasePath("mfx/"); MusicFactory.setAssetBasePath("mfx/");
			// Prefs is initialized before setNotFirstTime and before any coin, unlock or
			// achievement lookup in the handler.
			Prefs.InitializePrefs(this);
			Prefs.setNotFirstTime();
			// Audio load failures are only printed, so bgMusic, ClickSound or RateSound can remain
			// unset when an asset fails to load.
			try {
				bgMusic=MusicFactory.createMusicFromAsset(getMusicManager(),DecoratingActivity.this,"decmusic.ogg");
				ClickSound=SoundFactory.createSoundFromAsset(myEngine.getSoundManager(),DecoratingActivity.this,"click.ogg");
				RateSound=SoundFactory.createSoundFromAsset(myEngine.getSoundManager(),DecoratingActivity.this,"rate.ogg");

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The loading image sits in its own 1024x1024 atlas and is stretched to the full
			// camera size, whatever the screen's aspect ratio.
			Loading = new Sprite(0, 0, get_sprite(1024, 1024, "load.png")); Loading.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
			LoadingScene = new Scene(); scnManager= new SceneManager();
				// Dispatches UI work by msg.what: 0 shows a toast, 555 an interstitial ad, 1
				// starts the Facebook post, 2 opens the exit dialog with a back-press ad, 3 the
				// unused-category warning, 4 the unlock confirmation, 5 the not-enough-coins
				// dialog, and 6 the rate prompt.
				myHandler = new Handler() {
				public void handleMessage(Message msg) {
					if(msg.what==0){
						Toast.makeText(DecoratingActivity.this, message, Toast.LENGTH_SHORT).show();
					}else
					if(msg.what==555){
						TenlogixAds.getInterestitial(AdPlace, DecoratingActivity.this);
					}
					else if(msg.what==1){ //posting on fb
						AuthFB(1, PathName);
					}else if(msg.what == 2){
						ExitDialog.show();
						TenlogixAds.getBackPressAd(AdPlace,DecoratingActivity.this);
					}
					else if(msg.what==3){ //warning about an unused item category
						// Each of the six branches builds the same two-button dialog and differs
						// only in the category it names: 1 Toppings, 2 Icings, 3 Syrups, 4 More
						// Items, 5 Cookies, 6 Holiday Items.
						if(IcingDialogNumber==1){
							Builder builder = new Builder(DecoratingActivity.this);
							builder.setMessage("You have not utilized Toppings.This will reduce your score.").setCancelable(false).setIcon(R.drawable.ic_launcher)
							.setTitle("Are you sure to continue?").
							setPositiveButton("Continue", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Continue skips the warning and asks the scene for its
									// rating; getRating runs on the update thread because it
									// changes scene entities.
									runOnUpdateThread(new Runnable() { public void run() { DecScene.getRating(); } });
								}
							}).setNegativeButton("Decorate More",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									IcingDialog.dismiss(); 
								}
							});
							IcingDialog = builder.create();
						}else
							if(IcingDialogNumber==2){
								Builder builder = new Builder(DecoratingActivity.this);
								builder.setMessage("You have not utilized Icings.This will reduce your score.").setCancelable(false).setIcon(R.drawable.ic_launcher)
								.setTitle("Are you sure to continue?").
								setPositiveButton("Continue", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										runOnUpdateThread(new Runnable() { public void run() { DecScene.getRating(); } });
									}
								}).setNegativeButton("Decorate More",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										IcingDialog.dismiss(); 
									}
								});
								IcingDialog = builder.create();
							}else
								if(IcingDialogNumber==3){
									Builder builder = new Builder(DecoratingActivity.this);
									builder.setMessage("You have not utilized Syrups.This will reduce your score.").setCancelable(false).setIcon(R.drawable.ic_launcher)
									.setTitle("Are you sure to continue?").
									setPositiveButton("Continue", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											runOnUpdateThread(new Runnable() { public void run() { DecScene.getRating(); } });
										}
									}).setNegativeButton("Decorate More",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											IcingDialog.dismiss(); 
										}
									});
									IcingDialog = builder.create();
								}else
									if(IcingDialogNumber==4){
										Builder builder = new Builder(DecoratingActivity.this);
										builder.setMessage("You have not utilized More Items.This will reduce your score.").setCancelable(false).setIcon(R.drawable.ic_launcher)
										.setTitle("Are you sure to continue?").
										setPositiveButton("Continue", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												runOnUpdateThread(new Runnable() { public void run() { DecScene.getRating(); } });
											}
										}).setNegativeButton("Decorate More",new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												IcingDialog.dismiss(); 
											}
										});
										IcingDialog = builder.create();
									}
									else
										if(IcingDialogNumber==5){
											Builder builder = new Builder(DecoratingActivity.this);
											builder.setMessage("You have not utilized Cookies.This will reduce your score.").setCancelable(false).setIcon(R.drawable.ic_launcher)
											.setTitle("Are you sure to continue?").
											setPositiveButton("Continue", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													runOnUpdateThread(new Runnable() { public void run() { DecScene.getRating(); } });
												}
											}).setNegativeButton("Decorate More",new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int which) {
													IcingDialog.dismiss(); 
												}
											});
											IcingDialog = builder.create();
										}
										else
											if(IcingDialogNumber==6){
												Builder builder = new Builder(DecoratingActivity.this);
												builder.setMessage("You have not utilized Holiday Items.This will reduce your score.").setCancelable(false).setIcon(R.drawable.ic_launcher)
												.setTitle("Are you sure to continue?").
												setPositiveButton("Continue", new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														runOnUpdateThread(new Runnable() { public void run() { DecScene.getRating(); } });
													}
												}).setNegativeButton("Decorate More",new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														IcingDialog.dismiss(); 
													}
												});
												IcingDialog = builder.create();
											}
						// Shows whichever dialog the branches above built; this relies on
						// IcingDialogNumber being one of 1 to 6 when code 3 is sent.
						IcingDialog.show(); 
					} 
					else
						if(msg.what==4){
							// Only a preview for the dialog text: with 500 coins and a cost of 200
							// it reads Remaining Coins: 300; coins are actually charged only when
							// Unlock is pressed.
							RemainingCoins = Prefs.getCoins()-UnlockCost;
							Builder temp = new Builder(DecoratingActivity.this);
							temp.setMessage("Unlock Cost: "+UnlockCost+" Coins"+"\nRemaining Coins: "+RemainingCoins).setCancelable(false)
							.setIcon(R.drawable.ic_launcher).setTitle("This Item is Locked").
							setPositiveButton("Unlock", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Each category branch follows the same order: log the reward
									// event, store the unlocked item and pass the negated cost to
									// Prefs.setCoins, grant that category's achievement the first
									// time only, then clear the lock on matching scene items.
									if(itemType==1){
										try{
										FlurryAgent.logEvent("FruitsReward");
										}
										catch (Exception e){
											e.printStackTrace();
										}
										Prefs.setFruits(ItemNumber); Prefs.setCoins(-UnlockCost);
										// The Prefs flag makes each category's achievement go to
										// Play Games once; later unlocks in the same category skip
										// unlockAchievement.
										if(!Prefs.isAchievementUnlocked(getString(R.string.achievement_unlock_toppings))){
										 		Prefs.setAchievementUnlocked(getString(R.string.achievement_unlock_toppings));
											 unlockAchievement(getString(R.string.achievement_unlock_toppings));
										 }
										// Every scene item whose myName matches the bought item
										// loses its lock sprite and flag on the engine's update
										// thread, so the change shows without reloading the scene.
										runOnUpdateThread(new Runnable() { public void run() {
										for(int i=0;i<DecScene.MyFruits.size();i++){
											if(DecScene.MyFruits.get(i).myName==ItemNumber){
												DecScene.MyFruits.get(i).myLock.detachSelf();
												DecScene.MyFruits.get(i).locked=false;
												}
											}
										}});
									}else 
										if(itemType==2){
											try{
											FlurryAgent.logEvent("CreamReward");
											}
											catch (Exception e){
												e.printStackTrace();
											}
											Prefs.setCreams(ItemNumber); Prefs.setCoins(-UnlockCost); 
											if(!Prefs.isAchievementUnlocked(getString(R.string.achievement_unlock_icings))){
												Prefs.setAchievementUnlocked(getString(R.string.achievement_unlock_icings));
												 unlockAchievement(getString(R.string.achievement_unlock_icings));
											 }
											// Same as for toppings: items in MyCreams whose myName
											// equals ItemNumber drop their lock sprite and their
											// locked flag on the update thread.
											runOnUpdateThread(new Runnable() { public void run() {
											for(int i=0;i<DecScene.MyCreams.size();i++){
												if(DecScene.MyCreams.get(i).myName==ItemNumber){
													DecScene.MyCreams.get(i).myLock.detachSelf();
													DecScene.MyCreams.get(i).locked=false;
												}
											}
											}});
										}else
										if(itemType==3){
											try{
												FlurryAgent.logEvent("BiscuitReward");
												}
												catch (Exception e){
													e.printStackTrace();
												}
											Prefs.setBiscuits(ItemNumber); Prefs.setCoins(-UnlockCost); 
											if(!Prefs.isAchievementUnlocked(getString(R.string.achievement_unlock_cookies))){
												Prefs.setAchievementUnlocked(getString(R.string.achievement_unlock_cookies));
												 unlockAchievement(getString(R.string.achievement_unlock_cookies));
											 }
											// Applies the same unlock to the cookie list
											// MyBiscuits.
											runOnUpdateThread(new Runnable() { public void run() {
											for(int i=0;i<DecScene.MyBiscuits.size();i++){
												if(DecScene.MyBiscuits.get(i).myName==ItemNumber){
													DecScene.MyBiscuits.get(i).myLock.detachSelf();
													DecScene.MyBiscuits.get(i).locked=false;
												}
											}
											}});
										}else 
											if(itemType==4){
												try{
													FlurryAgent.logEvent("SyrupReward");
													}
													catch (Exception e){
														e.printStackTrace();
													}
												Prefs.setSyrups(ItemNumber); Prefs.setCoins(-UnlockCost); 
												if(!Prefs.isAchievementUnlocked(getString(R.string.achievement_unlock_syrups))){
													Prefs.setAchievementUnlocked(getString(R.string.achievement_unlock_syrups));
													unlockAchievement(getString(R.string.achievement_unlock_syrups));
												 }
												// Applies the same unlock to the syrup list
												// MYSyrups.
												runOnUpdateThread(new Runnable() { public void run() {
												for(int i=0;i<DecScene.MYSyrups.size();i++){
													if(DecScene.MYSyrups.get(i).myName==ItemNumber){
														DecScene.MYSyrups.get(i).myLock.detachSelf();
														DecScene.MYSyrups.get(i).locked=false;
													}
												}
												}});
											}else 
												if(itemType==5){
													try{
														FlurryAgent.logEvent("MoreReward");
														}
														catch (Exception e){
															e.printStackTrace();
														}
													Prefs.setMoreItems(ItemNumber); Prefs.setCoins(-UnlockCost);
													if(!Prefs.isAchievementUnlocked(getString(R.string.achievement_unlock_more_items))){
														Prefs.setAchievementUnlocked(getString(R.string.achievement_unlock_more_items));
														 unlockAchievement(getString(R.string.achievement_unlock_more_items));
													 }
													// Applies the same unlock to myMoreItems.
													runOnUpdateThread(new Runnable() { public void run() {
													for(int i=0;i<DecScene.myMoreItems.size();i++){
														if(DecScene.myMoreItems.get(i).myName==ItemNumber){
															DecScene.myMoreItems.get(i).myLock.detachSelf();
															DecScene.myMoreItems.get(i).locked=false;
														}
													}
													}});
												}else 
													if(itemType==6){
														try{
															FlurryAgent.logEvent("HolidayReward");
															}
															catch (Exception e){
																e.printStackTrace();
															} 
														Prefs.setHolidays(ItemNumber); Prefs.setCoins(-UnlockCost); 
														if(!Prefs.isAchievementUnlocked(getString(R.string.achievement_unlock_holiday_items))){
															Prefs.setAchievementUnlocked(getString(R.string.achievement_unlock_holiday_items));
															 unlockAchievement(getString(R.string.achievement_unlock_holiday_items));
														 }
														// Applies the same unlock to the holiday list
														// MYHolidays.
														runOnUpdateThread(new Runnable() { public void run() {
														for(int i=0;i<DecScene.MYHolidays.size();i++){
															if(DecScene.MYHolidays.get(i).myName==ItemNumber){
																DecScene.MYHolidays.get(i).myLock.detachSelf();
																DecScene.MYHolidays.get(i).locked=false;
															}
														} 
														}});
													}
								}
							}).setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									UnlockDialog.dismiss(); 
								}
							});
							UnlockDialog = temp.create();
							UnlockDialog.show();
						}
						else 
							if(msg.what==5){
								 {
									// Shown when the player has fewer coins than UnlockCost; Get
									// Coins opens the Store activity, and this screen stays
									// underneath.
									Builder temp = new Builder(DecoratingActivity.this);
									temp.setMessage("Required Coins: "+UnlockCost+"\nTotal Coins: "+Prefs.getCoins()).setCancelable(false)
									.setIcon(R.drawable.ic_launcher).setTitle("Less Gold Coins.").
									setPositiveButton("Get Coins", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											startActivity(new Intent(DecoratingActivity.this,Store.class));
										}
									}).setNegativeButton("Not Now",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											LockedDialog.dismiss(); 
										}
									});
									LockedDialog = temp.create();
									LockedDialog.show();
								}
							}else if (msg.what == 6) { // rate and review
								// Code 6 shows the rating dialog only if TenlogixAds does not
								// report the app as already rated; otherwise it only shows a
								// toast.
								if (!TenlogixAds.isAppRatedByUser()) {
									TenlogixAds.ShowRateDialog(DecoratingActivity.this);
								} else {
									MakeToast("You have already rated Pan Cake Maker");
								}
							}
						super.handleMessage(msg);
					};
				};
			// Marks in Settings that this screen was reached, then at once requests an
			// interstitial and builds the exit dialog, so ExitDialog exists before any back press
			// posts code 2.
			Settings.CommingFromPlay = true;
			myHandler.sendEmptyMessage(555);
			MakeDialogs();
		}
		/**
		 * Builds a new RevMob fullscreen ad each call; it needs revmob, which is first assigned in
		 * onStart.
		 */
		public void showFullRev() {
			fullscreen = revmob.createFullscreen(this, null);
			fullscreen.show();
		}
		@Override
		public Scene onLoadScene() {
			this.LoadingScene.attachChild(this.Loading);
			// This handler runs every frame while the loading scene is shown. The first frame
			// constructs DecorationScene, which keeps that loading work behind the loading image,
			// and later frames poll the textures until setDecoration swaps scenes.
			this.LoadingScene.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() { }
				@Override
				public void onUpdate(final float pSecondsElapsed) {
					DecoratingActivity.this.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							if(!isInitializationsCalled){
								CallInitializations(); isInitializationsCalled = true;
							}
							if(AllScenesLoaded()){
								scnManager.setDecoration();
							}
						}
					});
				}
			});
			return this.LoadingScene;
		}
		@Override
		public void onLoadComplete() { 
			 
		}
		/**
		 * DecScene is null until this runs, so code that reads DecScene earlier, such as the back
		 * key handler, can throw.
		 */
		public void CallInitializations(){ 
			DecScene = new DecorationScene(this);
		}
		/**
		 * Walks DecScene.myTextures in order. The first texture not yet loaded resets
		 * myTextureCount to 0 and returns false, and each loaded texture adds one. With 3 textures
		 * all loaded and a count starting at 0, the count reaches 3, matches the size and returns
		 * true.
		 */
		public boolean AllScenesLoaded(){

			for(int i=0;i<DecScene.myTextures.size();i++){
				if(DecScene.myTextures.get(i).isLoadedToHardware())
					DecScene.myTextureCount++;
				else{
					DecScene.myTextureCount=0;
					return false;
				}
			}
			if(DecScene.myTextureCount == DecScene.myTextures.size())
				return true; else return false;
		}
		/**
		 * Creates an atlas of the given size, registers it with the texture manager and places the
		 * asset at its top-left corner; the image must fit within width by height.
		 */
		private TextureRegion get_sprite(int width, int height, String asset_name) {
			BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			getTextureManager().loadTexture(texture);
			return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this,asset_name, 0, 0);
		}
		//#####################################################################################
		//[[[[[[[[[[[[[[[[[[[[[[[Necessary Functions]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]
		//#####################################################################################
		public void MakeToast(String Msg){
			message = Msg;
			myHandler.sendEmptyMessage(0);
		}
		/**
		 * Reports the outcome of the asynchronous photo upload: success shows a confirmation toast
		 * and logs the FBReward event, while each failure callback shows the same generic toast.
		 */
		class fbRequestListener implements AsyncFacebookRunner.RequestListener {

			@Override
			public void onComplete(final String response, final Object state) {
				MakeToast("Image uploaded successfully check your Facebook Albums.");
				try{
					FlurryAgent.logEvent("FBReward");
				}
				catch (Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onIOException(final IOException e, final Object state) {
				MakeToast("Unable to post at this time.");
			}
			@Override
			public void onFileNotFoundException(final FileNotFoundException e,
					final Object state) {
				MakeToast("Unable to post at this time.");
			}
			@Override
			public void onMalformedURLException(
					final MalformedURLException e, final Object state) {
				MakeToast("Unable to post at this time.");
			}
			@Override
			public void onFacebookError(final FacebookError e, final Object state) {
				MakeToast("Unable to post at this time.");
			}
		}
		void OpenSharing(String FilePath){
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+FilePath));
			startActivity(Intent.createChooser(share, "Share Image"));
		} 
		/**
		 * Creates a new Facebook session and forces the authorization dialog each time; only what
		 * equal to 1 leads to a post after authorization, and errors or cancellation do nothing.
		 */
		public void AuthFB(final int what,final String FilePath){
			facebook = new Facebook(Settings.FBID);
			facebook.authorize(this, new String[] {"friends_birthday,publish_stream"}, Facebook.FORCE_DIALOG_AUTH, new Facebook.DialogListener() {

				@Override
				public void onComplete(Bundle values) {
					if(what==1)
						postImageonWall(FilePath,"I have made this Pan Cake my self. How is it?. Try it now from Android Market. Download Now https://play.google.com/store/apps/details?id=" +
								getPackageName());

				}
				@Override
				public void onFacebookError(FacebookError e) {
				}

				@Override
				public void onError(DialogError e) {
				}

				@Override
				public void onCancel() { }
			});
		}

		/**
		 * Decodes the saved image, re-encodes it as PNG (the quality of 100 does not affect
		 * lossless PNG) and posts the bytes with message, filename and caption to me/photos; the
		 * result arrives in fbRequestListener.
		 */
		public void postImageonWall(String FilePath,String msg) {
			fbrq = new fbRequestListener();
			Bitmap bi = BitmapFactory.decodeFile(FilePath);
			AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(facebook);
			//Add byte array of your image with profile name
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bi.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			Bundle params = new Bundle();
			params = new Bundle();
			params.putString("message",msg);
			params.putString("filename", "Pan Cake Maker"); 
			params.putByteArray("image", byteArray);
			params.putString("caption", "I made a Pan Cake.");
			mAsyncRunner.request("me/photos", params, "POST", fbrq, null);
		}
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// The Facebook login result returns through this method, and authorizeCallback
			// completes it. Any exception is ignored, for example when facebook is still null
			// because AuthFB never ran.
			super.onActivityResult(requestCode, resultCode, data);

			try{
				facebook.authorizeCallback(requestCode, resultCode, data);
			} catch (Exception c){}
		}
		/**
		 * Entry point for posting a saved image; it goes through myHandler code 1 so that
		 * authorization starts from the handler's thread.
		 */
		void PosttoWall(String s){
			PathName = s;myHandler.sendEmptyMessage(1);

		}
		public boolean onKeyDown(int keyCode, KeyEvent event) {

			try{
				// Back is always consumed. If the rating panel is attached it is closed through
				// okRatingClicked on the update thread, otherwise code 2 opens the exit dialog.
				// Other keys, including Menu which falls through, return false.
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if(DecScene.Rating.hasParent()){
						runOnUpdateThread(new Runnable() { public void run() { DecScene.okRatingClicked(); } });
					}else {
						myHandler.sendEmptyMessage(2);
					}

					return true;
				case KeyEvent.KEYCODE_MENU:
				}
				return false;

			}
			catch(Exception e){
				// Any exception here, such as DecScene or its Rating still being null during
				// loading, ends this activity and opens the main menu instead.
				finish();
				startActivity(new Intent(DecoratingActivity.this, MainMenuActivity.class));
			}
			return true;
		}
		AlertDialog ExitDialog;
		/**
		 * Built once from onLoadResources. Yes opens the main menu and finishes this activity, and
		 * Not Now only dismisses the dialog.
		 */
		void MakeDialogs(){
			Builder Temp; 
			Temp = new Builder(DecoratingActivity.this);
			Temp.setMessage("Are you sure to go to main menu?").setCancelable(false).setIcon(R.drawable.ic_launcher)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					startActivity(new Intent(DecoratingActivity.this,MainMenuActivity.class));
					DecoratingActivity.this.finish();
				}
			}).setNegativeButton("Not Now",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ExitDialog.dismiss(); 
				}
			});
			ExitDialog = Temp.create();
		}

		protected int getLayoutID() {
			return R.layout.decorationads;
		}
		private RevMobFullscreen fullscreen;
		private RevMob revmob;

		/**
		 * The banner is fixed at 50 pixels high and half the display width, placed at the origin;
		 * a 1280-pixel-wide display gives a 640 by 50 banner.
		 */
		public void showBannerRev() {
			int height = 50,width;
			Display display = getWindowManager().getDefaultDisplay();			
			width = display.getWidth() * 1/2;
			revmob.showBanner(DecoratingActivity.this, 1, 0, 0, width, height);
		}

    @Override
    protected void onCreate(Bundle pSavedInstanceState) { 
        super.onCreate(pSavedInstanceState);
            delayHandler = new Handler();
    		AddsLayout = (FrameLayout) findViewById(R.id.adslayout);
    		adcrossingbtn = (ImageView)findViewById(R.id.adcrossingbtn);
    		 GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);

             // The client asks for the Games, Plus and AppState APIs and their scopes; achievement
             // calls in this class use getApiClient() and mHelper rather than mClient.
             builder.addApi(Games.API).addApi(Plus.API)
             	.addApi(AppStateManager.API)	.addScope(Games.SCOPE_GAMES)
     			   .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(AppStateManager.SCOPE_APP_STATE);

             mClient = builder.build();
    		// hides the ad area for 30 seconds when the cross button is tapped
    		adcrossingbtn.setOnClickListener(new View.OnClickListener() 
    		{
    			@Override
        		public void onClick(View v) 
        		{
    				adcrossingbtn.setVisibility(View.INVISIBLE); 
    				AddsLayout.setVisibility(View.INVISIBLE);; 
        		
        		delayHandler.postDelayed(new Runnable() 
        		{
					public void run() {
						adcrossingbtn.setVisibility(View.VISIBLE);
						AddsLayout.setVisibility(View.VISIBLE);;
					}
				}, 30000);
				};
			});
    		// The close button is shown only when TenlogixAds reports an internet connection.
    		if (TenlogixAds.isInternetOn()) {
    			adcrossingbtn.setVisibility(View.VISIBLE);
    	} else
    		adcrossingbtn.setVisibility(View.INVISIBLE);

    }
		@Override
		protected int getRenderSurfaceViewID() {
			return R.id.xmllayoutRenderSurfaceView;
		}
		@Override
		protected void onPause() {
			// Counted before pausing the music so that the next onResume sees a value above zero.
			resume_counter++;
			try {
				bgMusic.pause();
			} catch (Exception e) {
				Log.d("Error","Error in    " + e);
			}
			super.onPause();

			TenlogixAds.onPause(); 
		}
		@Override
		protected void onResume() {

			if (resume_counter > 0 && Settings.MusicEnable) {
				try {
					// Music is recreated from the asset on each return, the paused player released;
					// like the first start (setDecoration) it loops, and only when music is enabled.
					bgMusic.release();
					bgMusic = MusicFactory.createMusicFromAsset(getMusicManager(),this, "decmusic.ogg");
					bgMusic.setLooping(true);
					bgMusic.play();
				} catch (Exception e) {
					Log.d("Error", "Error in    " + e);
				}
			}
			super.onResume();

			// Ad handling resumes after super.onResume, mirroring onPause, which calls
			// TenlogixAds.onPause after super.onPause.
			TenlogixAds.onResume(); 
		}

		/**
		 * Starts the Flurry session and page view, then after super.onStart looks up the ad
		 * container again and hands it with the close button to TenlogixAds. Finally it starts
		 * RevMob and shows its half-width banner.
		 */
		public void onStart(){
			FlurryAgent.onStartSession(this, Settings.FlurryID);
			FlurryAgent.setUseHttps(true);
			FlurryAgent.onPageView();
			// Paired with endSection("decoration") in onStop, so each start opens the section it ends.
			InMobiAnalytics.beginSection("decoration");

			super.onStart();
			AddsLayout = (FrameLayout) findViewById(R.id.adslayout);
			TenlogixAds.onStart(this, AddsLayout, AdPlace, adcrossingbtn);
			
			revmob = RevMob.start(this);
			
			revmob = RevMob.start(this);
			revmob.createBanner(this);
			showBannerRev();
		}
		public void onStop(){

			// Ends the Flurry session opened in onStart.
			FlurryAgent.onEndSession(this);

			InMobiAnalytics.endSection("decoration");

			super.onStop();
		}
		protected void onDestroy() {
			super.onDestroy();
			// Closes any ads still shown by TenlogixAds once the activity is destroyed.
			TenlogixAds.dismissAll();
		}
		//==========================================================================================================
		//=========================================================Scene Manager====================================
		//==========================================================================================================
		public class SceneManager{
			/**
			 * Called from the loading scene's handler once every texture is loaded; starts looping
			 * music only when Settings.MusicEnable is set, logs a timed event and makes DecScene
			 * the engine's scene.
			 */
			public void setDecoration(){
				if (Settings.MusicEnable)
				{
					bgMusic.setLooping(true);
					bgMusic.play();
				}
				FlurryAgent.logEvent("DecotationScene", true);
				myEngine.setScene(DecScene);
			}
		}
		
		
		//--------------------------------Playgames-----------------------------------
		
		
		
		
			public float getX(float value){
				// Maps an x on a 960-wide layout to the screen by way of a percentage: 480 becomes
				// 50 percent, which is 640 on a 1280-pixel camera.
				x = value/960*100;
				return x/100*CAMERA_WIDTH;
			}
			public float getY(float value){
				// The same mapping for y on a 540-high layout: 270 becomes 50 percent, which is
				// 360 on a 720-pixel camera.
				y = value/540*100;
				return y/100*CAMERA_HEIGHT;
			}	
			//#####################################################################################
			//[[[[[[[[[[[[[[[[[[[[[[[Necessary Functions For Game Services]]]]]]]]]]]]]]]]]]]]]]]]]]]]
			//#####################################################################################
			
			
			@Override
			public void onSignInFailed() {
			}
			@Override
			public void onSignInSucceeded() {
				// Finishes an unlock that unlockAchievement deferred until sign-in, opens the
				// achievements screen, then clears achId so later sign-ins unlock nothing.
				if(achId!=null){
					Games.Achievements.unlock(getApiClient(),achId);
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
				}
				achId = null;
			}
			
			
			/**
			 * Achievement waiting for sign-in; null when nothing is pending.
			 */
			String achId = null;
			/**
			 * When signed in, unlocks right away and shows the achievements screen with request
			 * code 1. Otherwise it keeps the ID in achId and starts sign-in, and onSignInSucceeded
			 * completes the unlock.
			 */
			public void unlockAchievement(String Ach_ID){
				Log.d("PanCakeCount", "Unlocking ACH");
				achId = Ach_ID;
				if(mHelper.isSignedIn()){
					Games.Achievements.unlock(getApiClient(),achId);
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
					achId = null;
					}
				else
					beginUserInitiatedSignIn();
			}
			
			/**
			 * Shows the achievements screen only when already signed in; otherwise Login starts
			 * sign-in and this call shows nothing.
			 */
			public void ShowAchievements(){
				if(Login())
						startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
					}
			/**
			 * Returns true only if already signed in. Otherwise it starts user-initiated sign-in
			 * and returns false, so callers need a second call after sign-in completes.
			 */
			public boolean Login(){
				if(mHelper.isSignedIn())
					{
					return true;
					}
				else
				{
					beginUserInitiatedSignIn();
					return false;
				}
			}
    
		}
