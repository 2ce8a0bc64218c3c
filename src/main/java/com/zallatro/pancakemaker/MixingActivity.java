/*
 * Runs the pancake mixing stage. It builds a landscape engine whose camera matches the screen in
 * pixels, then shows a full-screen loading image. On the first update of that loading scene it
 * constructs the kitchen and seven mixing scenes. Once every scene's textures are on the hardware,
 * SceneManager switches to the kitchen and starts the music, and later scene changes go through
 * the same SceneManager. The back key posts to myHandler, which shows the exit dialog built by
 * MakeDialogs. The lifecycle methods open and close analytics sessions, attach ads and pause or
 * resume the music.
 */
package com.zallatro.pancakemaker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.zallatro.dynamicads.TenlogixAds;
import com.inmobi.analytics.InMobiAnalytics;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import java.io.IOException;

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
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class MixingActivity extends LayoutGameActivity {

	/**
	 * Screen size in pixels, read in onLoadEngine. getX, getY and the scenes scale against these
	 * values, so they must be set before any scene is built.
	 */
	public int CAMERA_WIDTH, CAMERA_HEIGHT;
	public ZoomCamera mCamera;
	/**
	 * The same engine as mEngine, kept public so the scenes can reach its texture and sound
	 * managers.
	 */
	public Engine myEngine;
	/**
	 * All the scene fields stay null until CallInitializations runs, and AllScenesLoaded and
	 * SceneManager dereference them without checks.
	 */
	KitchenScene KitchenScn;
	MixingScene MixScn;
	MixingScene1 MixScn1;
	MixingScene2 MixScn2;
	MixingScene3 MixScn3;
	MixingScene4 MixScn4;
	MixingScene5 MixScn5;
	MixingScene6 MixScn6;
	Music bgMusic;
	Sound ClickSound;
	AlertDialog ExitDialog;
	/**
	 * Message 0 shows the exit dialog and a back-press ad. Message 1 puts the assistant into the
	 * kitchen with a hint.
	 */
	public Handler myHandler;
	Assistance myAssist;
	Scene LoadingScene;
	Sprite Loading;
	/**
	 * Set after the first CallInitializations, so the scenes are built once even though the update
	 * handler runs every frame.
	 */
	private boolean isInitializationsCalled; 
	public SceneManager scnManager;
	Handler delayHandler;
	ImageView adCrossingButton;
	private RevMob revmob;
	private RevMobFullscreen fullscreen;
	/**
	 * Counts pauses. onResume restarts the music only after at least one pause.
	 */
	private int resume_counter;
	public FrameLayout AddsLayout;
	/**
	 * Placement name passed to every ad call made from this activity.
	 */
	final String AdPlace="Mixing";

private ProgressDialog progressDialog;
	@Override
	public Engine onLoadEngine() {

		// The camera is given the physical pixel size, so one scene unit equals one pixel, and the
		// ratio policy keeps that same aspect.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		CAMERA_HEIGHT = metrics.heightPixels;
		CAMERA_WIDTH = metrics.widthPixels;

		mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions EO = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera)
				.setNeedsSound(true).setNeedsMusic(true);

		// Touch events run on the update thread, so touch handlers that switch scenes share a
		// thread with the update loop.
		EO.getTouchOptions().setRunOnUpdateThread(true);
		EO.getRenderOptions().disableExtensionVertexBufferObjects();
		mEngine = new Engine(EO);
		myEngine = mEngine;
		return mEngine;
	}

	@Override
	public void onLoadResources() {
		// These base paths are static in the factories, and every later asset name is resolved
		// relative to them.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		SoundFactory.setAssetBasePath("mfx/");// File address regarding Sound
												// Folder
		MusicFactory.setAssetBasePath("mfx/");// File address regarding Music
												// Folder
		FontFactory.setAssetBasePath("fonts/");
		Prefs.InitializePrefs(this);

		// ======Loading Sounds=========
		try {
			bgMusic = MusicFactory.createMusicFromAsset(
					getMusicManager(), this, "kitchenmusic.ogg");
			ClickSound = SoundFactory
					.createSoundFromAsset(myEngine.getSoundManager(), this,
							"click.ogg");
		} catch (IllegalStateException e) {
			
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

		// The activity's own get_sprite does not record this atlas in any scene list, so the
		// loading image is not part of AllScenesLoaded.
		Loading = new Sprite(0, 0, get_sprite(1024, 1024, "load.png"));
		Loading.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		LoadingScene = new Scene();
		// Created here so that it already exists when the loading scene's update handler calls
		// setKitchen.
		scnManager = new SceneManager();
//======================Back Pressed Dialog Messages=========================
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					ExitDialog.show();
					TenlogixAds.getBackPressAd(AdPlace, MixingActivity.this);

				} else if (msg.what == 1) {
					// The arrow goes to layout point (100, 60). On a 1920 by 1080 screen that
					// becomes (200, 120).
					KitchenScn.attachChild(myAssist);
					myAssist.Arrow.setPosition(getX(100), getY(60));
					myAssist.SetText("Open Cabinets. \nPlace all Items on the Shelf");
				}
			}
		};
		 myHandler.sendEmptyMessage(3);
		// Builds ExitDialog up front so that message 0 always has a dialog to show.
		MakeDialogs(); 

	}
	/**
	 * The banner is half the display width and 50 pixels high, placed at the origin. The integer
	 * math truncates, so a width of 1281 gives 640.
	 */
	public void showBannerRev(){
		int devWidth = getWindowManager().getDefaultDisplay().getWidth();
		int bannerWidth = devWidth * 1/2;
		revmob.showBanner(this, 1, 0, 0, bannerWidth, 50);
	}
	public void showFullRev(){
		// A new fullscreen ad object is created on every call.
		fullscreen = revmob.createFullscreen(this, null);
		fullscreen.show();
		}

	
	
	@Override
	public Scene onLoadScene() {

		// The loading image is attached first, so it is what renders while the scenes' textures
		// upload.
		LoadingScene.attachChild(Loading);

		// The font size is 2% of the screen width; a 1280-pixel screen gives 25.6.
		mFontTexture = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mFont = FontFactory.createFromAsset(mFontTexture, this,
				"GROBOLD_0.ttf", CAMERA_WIDTH * 0.02f, true,
				Color.rgb(87, 22, 0));
		myEngine.getTextureManager().loadTexture(mFontTexture);
		myEngine.getFontManager().loadFont(mFont);
		// This single assistant instance is shared by all scenes, each of which reattaches it when
		// shown. It must exist before any scene is attached.
		myAssist = new Assistance(
				0,
				0,
				get_sprite(512, 256, "extras/textbox.png"),
				this,
				mFont,
				/* arrow */get_animatd_sprite(256, 64, 2, 1,
						"extras/arrow.png"));
		LoadingScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The scenes are built on the first update rather than in onLoadResources, so the
				// loading image can render while their textures are queued and uploaded.
				runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						if (!isInitializationsCalled) {
							CallInitializations();
							isInitializationsCalled = true;
						}
						// The check runs every frame until it passes; the kitchen then replaces the
						// loading scene, which is no longer updated, so it is set once.
						if (AllScenesLoaded()) {
							scnManager.setKitchen();
						}
					}
				});
			}
		});

		return LoadingScene;
	}

	@Override
	public void onLoadComplete() {

	}

	private BitmapTextureAtlas mFontTexture;
	private Font mFont;

	/**
	 * Each scene queues its own textures as it is constructed. AllScenesLoaded then polls those
	 * textures until they are on the hardware.
	 */
	public void CallInitializations() {
		KitchenScn = new KitchenScene(this);
		MixScn = new MixingScene(this);
		MixScn1 = new MixingScene1(this);
		MixScn2 = new MixingScene2(this);
		MixScn3 = new MixingScene3(this);
		MixScn4 = new MixingScene4(this);
		MixScn5 = new MixingScene5(this);
		MixScn6 = new MixingScene6(this);
	}

	/**
	 * Returns false as soon as any texture of any scene has not reached the hardware, and resets
	 * that scene's counter to 0. A scene with no textures counts as loaded. Every counter starts
	 * again from 0 on each call, so it counts one pass only.
	 */
	public boolean AllScenesLoaded() {
		KitchenScn.myTextureCount = 0;
		MixScn.myTextureCount = 0;
		MixScn1.myTextureCount = 0;
		MixScn2.myTextureCount = 0;
		MixScn3.myTextureCount = 0;
		MixScn4.myTextureCount = 0;
		MixScn5.myTextureCount = 0;
		MixScn6.myTextureCount = 0;

		for (int i = 0; i < KitchenScn.myTextures.size(); i++) {
			if (KitchenScn.myTextures.get(i).isLoadedToHardware()) {
				KitchenScn.myTextureCount++;
			} else {
				KitchenScn.myTextureCount = 0;
				return false;
			}
		}

		for (int i = 0; i < MixScn.myTextures.size(); i++) {
			if (MixScn.myTextures.get(i).isLoadedToHardware()) {
				MixScn.myTextureCount++;
			} else {
				MixScn.myTextureCount = 0;
				return false;
			}
		}

		for (int i = 0; i < MixScn1.myTextures.size(); i++) {
			if (MixScn1.myTextures.get(i).isLoadedToHardware()) {
				MixScn1.myTextureCount++;
			} else {
				MixScn1.myTextureCount = 0;
				return false;
			}
		}

		for (int i = 0; i < MixScn2.myTextures.size(); i++) {
			if (MixScn2.myTextures.get(i).isLoadedToHardware()) {
				MixScn2.myTextureCount++;
			} else {
				MixScn2.myTextureCount = 0;
				return false;
			}
		}

		for (int i = 0; i < MixScn3.myTextures.size(); i++) {
			if (MixScn3.myTextures.get(i).isLoadedToHardware()) {
				MixScn3.myTextureCount++;
			} else {
				MixScn3.myTextureCount = 0;
				return false;
			}
		}

		for (int i = 0; i < MixScn4.myTextures.size(); i++) {
			if (MixScn4.myTextures.get(i).isLoadedToHardware()) {
				MixScn4.myTextureCount++;
			} else {
				MixScn4.myTextureCount = 0;
				return false;
			}
		}

		for (int i = 0; i < MixScn5.myTextures.size(); i++) {
			if (MixScn5.myTextures.get(i).isLoadedToHardware()) {
				MixScn5.myTextureCount++;
			} else {
				MixScn5.myTextureCount = 0;
				return false;
			}
		}

		for (int i = 0; i < MixScn6.myTextures.size(); i++) {
			if (MixScn6.myTextures.get(i).isLoadedToHardware()) {
				MixScn6.myTextureCount++;
			} else {
				MixScn6.myTextureCount = 0;
				return false;
			}
		}

		// No loop returned, so every counter already equals its list's size at this point.
		if (KitchenScn.myTextureCount == KitchenScn.myTextures.size()
				&& MixScn.myTextureCount == MixScn.myTextures.size()
				&& MixScn1.myTextureCount == MixScn1.myTextures.size()
				&& MixScn2.myTextureCount == MixScn2.myTextures.size()
				&& MixScn3.myTextureCount == MixScn3.myTextures.size()
				&& MixScn4.myTextureCount == MixScn4.myTextures.size()
				&& MixScn5.myTextureCount == MixScn5.myTextures.size()
				&& MixScn6.myTextureCount == MixScn6.myTextures.size())
			return true;
		else
			return false;

	}

	/**
	 * Creates one atlas per image, queues it for upload, and places the image at (0, 0). The atlas
	 * must be at least as large as the image.
	 */
	private TextureRegion get_sprite(int width, int height, String asset_name) {

		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
				this, asset_name, 0, 0);

	}

	/**
	 * Splits the image into columns by rows equal frames on its own atlas, queued for upload the
	 * same way.
	 */
	private TiledTextureRegion get_animatd_sprite(int width, int height,
			int columns, int rows, String asset_name) {

		BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				texture, this, asset_name, 0, 0, columns, rows);

	}

	/**
	 * Only the back key is consumed. Other keys return false and are left to the system.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {

				myHandler.sendEmptyMessage(0);

			} catch (Exception e) {
				// If posting to the handler fails, the activity leaves straight to the main menu
				// without asking.
				finish();
				startActivity(new Intent(this, MainMenuActivity.class));
			}
			returnValue = true;
		}
		return returnValue;
	}

	/**
	 * The dialog is not cancelable, so only its two buttons close it. "Yes" opens the main menu
	 * and finishes this activity; "Not Now" only dismisses the dialog.
	 */
	void MakeDialogs() {// /all dialogs are in this function
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure to go to main menu?")
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						startActivity(new Intent(MixingActivity.this,
								MainMenuActivity.class));

						finish();
					}
				})
				.setNegativeButton("Not Now",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								ExitDialog.dismiss();
							}
						});
		ExitDialog = builder.create();
	}

	@Override
	protected int getLayoutID() {

		// The layout must contain the render surface view named below and the adslayout frame used
		// in onStart.
		return R.layout.mixingads;
	}

	@Override
	protected int getRenderSurfaceViewID() {

		return R.id.xmllayoutRenderSurfaceView;
	}

	
	
	/**
	 * Analytics sessions open before super.onStart. The ad frame and banner are then set up on
	 * every start.
	 */
	@Override
	public void onStart() {
		// ================Flurry Agent==========
		FlurryAgent.onStartSession(this, Settings.FlurryID);//Flurry API key
		// ================for Secure Https transmission
		FlurryAgent.setUseHttps(true);
		// ================Activity Start Log
		FlurryAgent.onPageView();
		// Paired with endSection("mixing") in onStop, so each start opens the section it ends.
		InMobiAnalytics.beginSection("mixing");

	  super.onStart();

	  FrameLayout layout = (FrameLayout)this.findViewById(R.id.adslayout);
	  TenlogixAds.onStart(this, layout, AdPlace, null);

	//================revmob=========================
	  revmob = RevMob.start(this);
	  revmob = RevMob.start(this);
	  revmob.createBanner(this);
	  showBannerRev();
  	}

	@Override
	public void onStop() {
	FlurryAgent.onEndSession(this);
	InMobiAnalytics.endSection("mixing");
	super.onStop();
	}
	
	

	float x,y;
	public float getX(float v)
	{
		// The input is read as a point on a 960-wide layout and scaled to a percentage of the real
		// width. For example, 480 on a 1280-wide screen gives 50%, which is 640.
		x=(v/960)*100;
		return (x/100)*CAMERA_WIDTH;
	}
	public float getY(float v)
	{
		// Same as getX but against a height of 540. For example, 270 on a 720-high screen gives
		// 360.
		y=(v/540)*100;
		return (y/100)*CAMERA_HEIGHT;
	}

	/**
	 * Each method logs a timed analytics event and then sets the engine's scene. setMixing3 and
	 * setMixing6 also request an ad before switching.
	 */
	public class SceneManager
	{
		public void setKitchen()
		{
			// The music starts only when the kitchen is set, so the loading screen is silent. Each
			// call to setKitchen calls play again.
			if (Settings.MusicEnable) {
				bgMusic.setLooping(true);
				bgMusic.play();
			}
			FlurryAgent.logEvent("Kitchen", true );
			mEngine.setScene(KitchenScn);
		}
		public void setMixing()
		{
			FlurryAgent.logEvent("MixScene", true );
			mEngine.setScene(MixScn);
		}
		public void setMixing1()
		{
			FlurryAgent.logEvent("MixScn1", true );
			mEngine.setScene(MixScn1);
		}
		public void setMixing2()
		{
			FlurryAgent.logEvent("MixScn2", true );
			mEngine.setScene(MixScn2);
		}
		public void setMixing3()
		{
			FlurryAgent.logEvent("MixScn3", true );
			TenlogixAds.getDialogAd(AdPlace, MixingActivity.this);
			mEngine.setScene(MixScn3);
		}
		public void setMixing4()
		{
			FlurryAgent.logEvent("MixScn4", true );
			mEngine.setScene(MixScn4);
		}
		public void setMixing5()
		{
			FlurryAgent.logEvent("MixScn5", true );
			mEngine.setScene(MixScn5);
		}
		public void setMixing6()
		{
			FlurryAgent.logEvent("MixScn6", true );
			TenlogixAds.getInterestitial(AdPlace, MixingActivity.this);
			mEngine.setScene(MixScn6);
		}
		
	}
	@Override
	protected void onPause() {
				// Incremented before anything else, so any resume after this counts as a return
				// from a pause.
				resume_counter++;
	try{
	bgMusic.pause();
	}catch (Exception e) {
	Log.d("Error", "Error in onPause    "+e);
	}
	super.onPause();
	// Ads are paused after super.onPause, and onResume resumes them the same way.
	TenlogixAds.onPause();
	}
	@Override
	protected void onResume() {
	// As on the first start, the music plays only if enabled and once the kitchen has been set.
	if(resume_counter > 0 && Settings.MusicEnable && myEngine.getScene() != LoadingScene){
	try{
	bgMusic.play();
	}catch(Exception e){
	Log.d("Error", "Error in onResume    "+e);
	}
	}
	super.onResume();
	TenlogixAds.onResume();
	}

	@Override
	protected void onDestroy() {
		// Ads are dismissed before super.onDestroy tears down the activity.
		TenlogixAds.dismissAll();
		super.onDestroy();
	}
}
