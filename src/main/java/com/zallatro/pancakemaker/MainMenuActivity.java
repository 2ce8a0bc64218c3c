/*
 * Runs the game's main menu activity: it sizes an AndEngine camera to the screen, loads the menu
 * music and a full-screen loading sprite, and shows a loading scene. On each frame that scene
 * builds the menu and help scenes, then switches to the menu once their textures are on the
 * hardware. Ad networks are started in onCreate, and TenlogixAds, Flurry and InMobi sessions
 * follow the activity lifecycle. myHandler turns integer messages from the menu logic and the back
 * key into ad calls. SceneManager and onKeyDown move the engine between MenuScene and helpScene,
 * and the sign-in callbacks keep SignedIn and the menu's Google tile in step.
 */
package com.zallatro.pancakemaker;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.flurry.android.FlurryAgent;
import com.zallatro.dynamicads.TenlogixAds;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.inmobi.analytics.InMobiAnalytics;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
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

public class MainMenuActivity extends LayoutGameActivityGP implements AdColonyAdListener, AdColonyAdAvailabilityListener
{
    /**
     * Passed to AdColony.configure together with ZONE_1; ZONE_1 is also the zone of every video ad
     * built in video_runnable.
     */
    public static final String APP_ID = "YOUR_ADCOLONY_APP_ID";
    public static final String ZONE_1 = "YOUR_ADCOLONY_ZONE_ID";
    public ZoomCamera mCamera;
    Sprite Loading;
    Music bgMusic;
    /**
     * Becomes true once AllScenesLoaded succeeds; the loading handler switches to the menu only
     * after that.
     */
    boolean load;
    /**
     * Wall-clock time in milliseconds when CallInitializations ran; the loading handler measures
     * the 3000 ms first-launch wait from it.
     */
    Long MiliSec;
    Scene LoadingScene;
    public SceneManager scnManager;
    /**
     * Counts onPause calls, so onResume can tell the first resume (0) from a later return to the
     * activity.
     */
    int resume_counter;
    GoogleApiClient mClient;
    private float x, y;
    private RevMob revmob;
    /**
     * Guards the loading handler so the menu and help scenes are built only on its first update.
     */
    private boolean isInitializationsCalled;
    private RevMobFullscreen fullscreen;
    String mExchangerID = "YOUR_EXCHANGER_ID";
    String mInMobiID = "YOUR_INMOBI_ID";
    String mAdmobID = "YOUR_ADMOB_BANNER_ID";
    String mDirectTapID = "YOUR_DIRECTTAP_ID";
    String mStartAppDevID = "YOUR_STARTAPP_DEV_ID";
    String mStartAppAppID = "YOUR_STARTAPP_APP_ID";
    String mChartboostID = "YOUR_CHARTBOOST_APP_ID";
    String mChartboostSignature = "YOUR_CHARTBOOST_SIGNATURE";
    String mLeadBoltInterID = "YOUR_LEADBOLT_INTERSTITIAL_ID";
    String mLeadBoltDialogID = "YOUR_LEADBOLT_DIALOG_ID";
    String mPlayHavenToken = "YOUR_PLAYHAVEN_TOKEN";
    String mPlayHavenSecret = "YOUR_PLAYHAVEN_SECRET";
    String mLeadBoltDDID = "YOUR_LEADBOLT_DD_ID";
    String mAdmobInterID = "YOUR_ADMOB_INTERSTITIAL_ID";
    /**
     * Screen size in pixels, set in onLoadEngine; getX, getY and the loading sprite scale to it.
     */
    public int CAMERA_WIDTH, CAMERA_HEIGHT;
    public LimitedFPSEngine myEngine;
    /**
     * Read by onSignInSucceeded to decide whether to open the achievements screen, and cleared
     * there.
     */
    public boolean SignInClicked;
    public boolean SignedIn;
    /**
     * Placement name passed to every TenlogixAds call and to the InMobi section here.
     */
    String AdPlace = "MainMenu";
    Help helpScene;
    MainMenuScene MenuScene;
    Handler video_handler;
    Runnable video_runnable;
    public Handler myHandler;
    private ProgressDialog progressDialog;


    public void onCreate(Bundle pSavedInstanceState)
    {
    	// Ad ids are registered before initTenlogixAds and before super.onCreate, so the wrapper
    	// is set up before the engine activity starts.
    	TenlogixAds.setAdIds(mExchangerID,mInMobiID,mAdmobID,mDirectTapID,
        		mStartAppDevID, mStartAppAppID, mChartboostID,
        		mChartboostSignature, mLeadBoltInterID, mLeadBoltDialogID,
        		mPlayHavenToken, mPlayHavenSecret, mLeadBoltDDID,mAdmobInterID);
    	TenlogixAds.initTenlogixAds(getApplicationContext(), "Tenlogix", false);
        super.onCreate(pSavedInstanceState);
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Games.API).addApi(Plus.API).addApi(AppStateManager.API)
         .addScope(Games.SCOPE_GAMES).addScope(Plus.SCOPE_PLUS_LOGIN).addScope(AppStateManager.SCOPE_APP_STATE);
        mClient = builder.build();
         revmob = RevMob.start(this);
        showFullRev();
         // createBanner works on the session returned here and must run before showBannerRev
         // displays the banner.
         revmob = RevMob.start(this);
         revmob.createBanner(this);
         showBannerRev();
         // Only configures AdColony and prepares the video runnable; the video plays later, when
         // availability is reported.
         showAdVideo();
        
    }
	
    @Override
    public Engine onLoadEngine() 
    {
		// The camera uses the display's pixel size, and that size is copied into Settings for the
		// other scenes.
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CAMERA_HEIGHT = metrics.heightPixels;
        CAMERA_WIDTH = metrics.widthPixels;
        Settings.CameraWidth=CAMERA_WIDTH;
        Settings.CameraHeight=CAMERA_HEIGHT;
        mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        EngineOptions EO = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
        EO.setNeedsSound(true);
        EO.setNeedsMusic(true);
        // Touch events run on the update thread, the same thread that runs the loading handler's
        // runnables.
        EO.getTouchOptions().setRunOnUpdateThread(true);
        EO.getRenderOptions().disableExtensionVertexBufferObjects();
        // Frame rate is capped at 55 updates per second.
        myEngine = new LimitedFPSEngine(EO,55);
        return myEngine;
    }
    @Override
    public void onLoadResources() 
    {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");
        // On failure the stack trace is printed and loading continues.
        try 
        {
         	bgMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), MainMenuActivity.this, "menumusic.ogg");
        }
    	catch (final IllegalStateException e) 
        {
    		e.printStackTrace();
        }
    	catch (final IOException e) 
        {
    		e.printStackTrace();
        }
        
        
        // Prefs must be initialized before the sound and music flags are read from it.
        Prefs.InitializePrefs(this);
     	Settings.SoundsEnable=Prefs.getSounds();
    	Settings.MusicEnable=Prefs.getMusic();
    	// The first launch shows load1.png and later launches show load.png. Both go into a
    	// 1024x1024 atlas and are stretched to the camera size.
    	if (Settings.FirstTime)
        {
        	Loading = new Sprite(0,0, get_sprite(1024, 1024, "load1.png"));
        }
        else
        {
        	Loading = new Sprite(0,0, get_sprite(1024, 1024, "load.png"));
        }
      
       
        Loading.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        LoadingScene = new Scene();
        scnManager=new SceneManager();
        myHandler=new Handler()
        {
        	@Override
        	public void handleMessage(Message msg)
        	{
        		// Message 1 shows the exit ad and is sent by the back key on the menu. Message 2
        		// shows the rate prompt if the user has not rated, otherwise an interstitial, and
        		// is sent by setMainMenu after play. Message 4 shows the offer.
        		if (msg.what==1)
        		{
        				TenlogixAds.getExitAd(AdPlace, MainMenuActivity.this);
        		}
        		else if (msg.what==2)
        		{
        			if (!TenlogixAds.isAppRatedByUser())
        	        {
        				TenlogixAds.ShowRateDialog(MainMenuActivity.this);
        	        }
        				
        			else
        				TenlogixAds.getInterestitial(AdPlace, MainMenuActivity.this);
        		
				}
        		else if (msg.what==4)
        		{
        			TenlogixAds.getOffer(AdPlace, MainMenuActivity.this);
				}
        	}
        };
		
        
    	
    }
    
    /**
     * Builds a RevMob full-screen ad on the current revmob session and shows it at once, so revmob
     * must be started first.
     */
    public void showFullRev()
    {
    	fullscreen = revmob.createFullscreen(this, null);
		fullscreen.show(); 
    }
    public void showAdVideo()
    {
    	
    	// Configures AdColony with APP_ID and ZONE_1 and registers this activity for availability
    	// changes, which trigger the video.
    	AdColony.configure(this, "version:1.0,store:google", APP_ID, ZONE_1);
    	AdColony.addAdAvailabilityListener(this);
    	// On devices AdColony does not report as a tablet, the activity is kept in landscape, as
    	// the engine was configured.
    	if (!AdColony.isTablet()) 
    	{
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}


    	video_handler = new Handler();
    	// Each run builds a new video ad for ZONE_1 with this activity as listener;
    	// onAdColonyAdAvailabilityChange posts it.
    	video_runnable = new Runnable() 
    	{
    		public void run() 
    		{
    		  	AdColonyVideoAd ad = new AdColonyVideoAd(ZONE_1).withListener(MainMenuActivity.this);
    		  	ad.show();
    		        
    		}
 	   	};
    }
    /**
     * The banner is centred horizontally, half the screen width wide and 50 high; a
     * 1280-pixel-wide display gives a 640x50 banner.
     */
    public void showBannerRev()
    {
    	Display display = getWindowManager().getDefaultDisplay();
	    int width = display.getWidth();   //the screen width.
	    int	half_width = width/2;
	    revmob.showBanner(this, Gravity.CENTER_HORIZONTAL, 0, 0, half_width, 50); 
    }
    
    @Override
    public void onAdColonyAdStarted(AdColonyAd ad) 
    {
    	Log.d("AdColony","onAdColonyAdStarted");
    }
	@Override
	public Scene onLoadScene() 
	{
		LoadingScene.attachChild(Loading);
		// Each engine update posts one runnable to the update thread, and that runnable drives the
		// whole loading sequence.
		LoadingScene.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset() 
			{
				
			}
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				runOnUpdateThread(new Runnable()
				{
					@Override
					public void run() 
					{
						// The first pass builds the menu and help scenes and stamps MiliSec, so
						// the 3000 ms wait counts from scene creation.
						if (!isInitializationsCalled)
						{
							CallInitializations();
							isInitializationsCalled=true;
							MiliSec = System.currentTimeMillis();
						}
						
						// A first launch waits at least 3000 ms; later launches go to the menu as
						// soon as load is set. load is tested before AllScenesLoaded updates it,
						// so the switch comes one update after the textures are found loaded.
						// Example: on a first launch with textures ready at 1 s, the menu appears
						// at about 3 s.
						if ( System.currentTimeMillis() - MiliSec >= 3000 || !Settings.FirstTime)
						{
							if (load)
							{
								scnManager.setMainMenu();
								// Clearing FirstTime makes the condition above pass at once on
								// later checks.
								Settings.FirstTime=false;
							}
						}
						if (AllScenesLoaded())
						{
							load=true;
						}
					}
				});
			}
		});
		 return LoadingScene;
	}
	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) 
	{
		Log.d("AdColony","onAdColonyAdAttemptFinished");
	}
	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zoneId)
	{
		// Only a change to available posts the video; video_handler and video_runnable come from
		// showAdVideo.
		if (available)
		{	
			video_handler.post(video_runnable);
		}
	}
	@Override
	public void onLoadComplete() 
	{
		
	}
	/**
	 * Both scenes take this activity; AllScenesLoaded reads their myTextures, so they must be
	 * built first.
	 */
	public void CallInitializations()
	{
		MenuScene = new MainMenuScene(MainMenuActivity.this);
		helpScene = new Help(MainMenuActivity.this);
	}
	
	public class SceneManager
	{		
		public SceneManager ()
		{
		}
		
		/**
		 * Starts looping music if enabled and queues the rate prompt or an interstitial after a
		 * game. It then shows either the daily bonus or an interstitial before making MenuScene
		 * the engine scene.
		 */
		public void setMainMenu()
		{
			if (Settings.MusicEnable)
			{
				bgMusic.setLooping(true);
				bgMusic.play();
			}
			if (Settings.CommingFromPlay)
			{
				myHandler.sendEmptyMessage(2);
			}
	        SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy/MM/dd");
            Date date = new Date();
            String ActualDate=dateFormat.format(date);
            // The bonus shows at most once per calendar day: the stored date must differ from
            // today's yyyy/MM/dd string and Prefs.showWelcome() must be false, and the date is
            // saved before showing. Otherwise an interstitial is requested.
            if (!Prefs.getDate().equalsIgnoreCase(ActualDate) && !Prefs.showWelcome())
            {
            	Prefs.setDate(ActualDate);
            	MenuScene.showBonus();
            }
            else
            {
            	TenlogixAds.getInterestitial(AdPlace,MainMenuActivity.this);
            }
            
            // The true argument makes this a timed Flurry event.
            FlurryAgent.logEvent("MainMenu", true);
			myEngine.setScene(MenuScene);
			// Tile 1 of the Google button marks the signed-in state; onSignInSucceeded sets the
			// same tile when the menu already exists.
			if (SignedIn)
			{
				MenuScene.Google.setCurrentTileIndex(1);
			}
		}
		
		/**
		 * Shows helpScene; the back key in onKeyDown returns to MenuScene.
		 */
		public void SetHelp()
		{
			FlurryAgent.logEvent("Help", true);
			myEngine.setScene(helpScene);
		}
	}
	/**
	 * Maps a coordinate from a 960-wide layout onto the camera width through a percentage: 480
	 * becomes 50, so on a 1280-pixel-wide screen it returns 640.
	 */
	public float getX(float pX_click) 
	{
			x = (pX_click / 960) * 100;
			return (x / 100) * CAMERA_WIDTH;
	}
		
	/**
	 * Same mapping for a 540-high layout: 270 becomes 50, giving 360 on a 720-pixel-tall screen.
	 */
	public float getY(float pY_click) 
	{
		y = (pY_click / 540) * 100;
		return (y / 100) * CAMERA_HEIGHT;
	}
	
	/**
	 * Returns true only when every texture of both scenes reports isLoadedToHardware. Each scene's
	 * myTextureCount counts this pass only: it starts at 0 and is reset to 0 on the first texture
	 * not yet loaded.
	 */
	public boolean AllScenesLoaded()
	{
		MenuScene.myTextureCount = 0;
		helpScene.myTextureCount = 0;
		for (int i=0;i<MenuScene.myTextures.size();i++)
		{
			if(!MenuScene.myTextures.get(i).isLoadedToHardware())
			{
				MenuScene.myTextureCount = 0;
				return false;
			}
			else
			{
				MenuScene.myTextureCount++;
			}
		}
		
		for (int i=0;i<helpScene.myTextures.size();i++)
		{
			if(!helpScene.myTextures.get(i).isLoadedToHardware())
			{
				helpScene.myTextureCount = 0;
				return false;
			}
			else
			{
				helpScene.myTextureCount++;
			}
		}
		
		// A scene with no textures counts as loaded, since its count of 0 equals its size of 0.
		if (MenuScene.myTextureCount==MenuScene.myTextures.size() && helpScene.myTextureCount==helpScene.myTextures.size())
			return true;
		else
			return false;
	}
	private TextureRegion get_sprite(final int width, final int height, final String asset_name) 
	{
		// Each call makes its own atlas of the given size and loads it into the texture manager,
		// then cuts the region from the atlas's top-left corner.
		final BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		getTextureManager().loadTexture(texture);
		return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, this, asset_name, 0, 0);
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) 
	{
	    if (pKeyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	Log.d("Yes","ON");
	    	
	    	// On the menu, back asks myHandler for the exit ad and consumes the key; if sending
	    	// throws, the activity finishes.
	    	if (myEngine.getScene()==MenuScene)
	    	{
	    		try 
					{
						myHandler.sendEmptyMessage(1);
						return true;
				}
					catch (Exception e) 
					{
						finish();
					}
	    	}
	    	else if (myEngine.getScene()==helpScene)
	    	{
	    		// From help, the menu is reattached and shown; the method then returns false,
	    		// reporting the key as not handled.
	    		MenuScene.onAttached();
	    		myEngine.setScene(MenuScene);
	        }
	    	
	    	
	    }       
	    return false;
	    
	}
	  @Override
	    protected int getLayoutID() 
	    {
	        return R.layout.mainmenuads;
	    }

	    @Override
	    protected int getRenderSurfaceViewID() 
	    {
	        return R.id.xmllayoutRenderSurfaceView;
	    }
	    
	    @Override
		protected void onResume() 
	    {
			// Skipped on the first resume, because only onPause raises resume_counter. On later
			// resumes with music enabled, the menu track is released, reloaded and played in a
			// loop. Any error is logged, and super.onResume still runs.
			if (resume_counter > 0) 
			{
				try 
				{
					if (Settings.MusicEnable)
					{
						try 
				        {
				         	bgMusic.release();
				         	bgMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), MainMenuActivity.this, "menumusic.ogg");
				        }
				    	catch (final IllegalStateException e) 
				        {
				    		e.printStackTrace();
				        }
				    	catch (final IOException e) 
				        {
				    		e.printStackTrace();
				        }
				    	bgMusic.setLooping(true);
				    	bgMusic.play();
					}
				}
				catch(Exception e)
				{
					Log.d("Error","Error in  onResume  " + e);
				}
	    	}
			 super.onResume();
			 TenlogixAds.onResume();
	    }
	
	    @Override
		protected void onPause() 
	    {
			// Counted before pausing so that the next onResume reloads the music.
			resume_counter++;
			try 
			{
				bgMusic.pause();
			}
			catch(Exception e)
			{
				Log.d("Error","Error in onPause   " + e);
			}
            super.onPause();
            TenlogixAds.onPause();
	    }
	
		@Override
		  public void onStart() 
	    {
		    // The Flurry session starts before super.onStart; the ad wrapper is then attached to
		    // the adslayout frame of the mainmenuads layout.
		    FlurryAgent.onStartSession(this, Settings.FlurryID);
		    FlurryAgent.setUseHttps(true);
	        FlurryAgent.onPageView();
		    super.onStart();
	        FrameLayout ll = (FrameLayout) findViewById(R.id.adslayout);
	        TenlogixAds.onStart(this, ll, AdPlace, null);
	        
	        InMobiAnalytics.beginSection(AdPlace);
		  }
		
		  @Override
		  public void onStop()
		  {
		    // Ends the Flurry session and the InMobi section opened in onStart.
		    FlurryAgent.onEndSession(this);
		    InMobiAnalytics.endSection(AdPlace);
		    super.onStop();
		  }
	    @Override
		protected void onDestroy()
	    {
			// Dismisses ads and removes this activity as the AdColony availability listener added
			// in showAdVideo.
			TenlogixAds.dismissAll();
			AdColony.removeAdAvailabilityListener(this);
		    super.onDestroy();
	
	    }
	@Override
	public void onSignInFailed() 
	{
		
	}
	@Override
	public void onSignInSucceeded() 
	{
		// Achievements open only for a sign-in the user started, with request code 1. SignedIn is
		// set either way, and the menu's Google tile is updated if MenuScene exists.
		if (SignInClicked) 
		{
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
			SignInClicked = false;
		}
		SignedIn = true;	
		if (MenuScene != null)
		{
			MenuScene.Google.setCurrentTileIndex(1);
		}
	}
	public void beginUserSignIn() 
	{
	    // Starts the base class's user sign-in flow; success arrives in onSignInSucceeded.
	    beginUserInitiatedSignIn();
	}
	public void signmeOut()
	{
		// Signs out through the base class and clears SignedIn.
		signOut();
		SignedIn=false;
	}

}
