/*
 * An AndEngine activity that hosts the pancake frying and stove scenes inside an XML layout that
 * also holds an ad area. onLoadEngine sizes a landscape camera to the display's pixels.
 * onLoadResources loads the font, helper assets, music and loading sprite, builds the exit dialog
 * and its Handler, and creates a home-screen shortcut once. onLoadScene returns a loading scene
 * whose per-frame handler builds both scenes once and polls AllScenesLoaded until their textures
 * are on the GPU. SceneManager.setStove then switches to the stove and starts the music. getX and
 * getY scale coordinates from a 960x540 design onto the real screen.
 */
package com.zallatro.pancakemaker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class FryingActivity extends LayoutGameActivity {

    public ZoomCamera mCamera;

    /**
     * The display size in pixels, set in onLoadEngine. That runs before onLoadResources, which
     * uses it to size the font and the loading sprite.
     */
    public int CAMERA_HEIGHT;
    public int CAMERA_WIDTH;
    Font mFont;
    BitmapTextureAtlas mFontTexture;
    Scene LoadingScene;
    Sprite Loading;
    public SceneManager scnManager;
    FryingScene fryScene;
    /**
     * Ensures CallInitializations runs on only the first loading-scene update.
     */
    private boolean isInitializationsCalled;
    AlertDialog ExitDialog;
    private FrameLayout layout;

    /**
     * Message 0 shows ExitDialog. The Handler is created in onLoadResources, so it is null until
     * then, and onKeyDown catches the resulting exception.
     */
    public Handler myHandler;

    Music bgMusic;
    /**
     * Counts onPause calls; onResume treats a value above zero as a return from a pause rather
     * than the first start.
     */
    int resume_counter;
    float x;
    float y;
    StoveScene StvScene;
    public Engine myEngine;
    AssistanceFrying myAssist;
    String AdPlace = "Frying";
    ImageView adcrossingbtn;
    private RevMob revmob;

    private RevMobFullscreen fullscreen;
    private ProgressDialog progressDialog;

    @Override
    public Engine onLoadEngine() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager()
                .getDefaultDisplay().getMetrics(displaymetrics);
        // Camera and resolution policy take the display's current pixel size directly, so the
        // scene's units are screen pixels.
        CAMERA_HEIGHT = displaymetrics.heightPixels;
        CAMERA_WIDTH = displaymetrics.widthPixels;
        mCamera = new ZoomCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);


        final EngineOptions engineOptions = new EngineOptions(true,
                EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
                CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true)
                .setNeedsMusic(true);


        // Touch events are delivered on the update thread, the same thread that runs the
        // runOnUpdateThread work and scene logic.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        engineOptions.getRenderOptions().disableExtensionVertexBufferObjects();
        mEngine = new Engine(engineOptions);
        // myEngine is the same engine object; SceneManager and onResume use it to switch and
        // inspect scenes.
        myEngine = mEngine;


        return mEngine;
    }

    @Override
    public void onLoadResources() {

        // Later asset names are relative to these folders: "load.png" resolves to gfx/load.png and
        // "musicfrying.ogg" to mfx/musicfrying.ogg.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        SoundFactory.setAssetBasePath("mfx/");
        MusicFactory.setAssetBasePath("mfx/");
        FontFactory.setAssetBasePath("fonts/");
        mFontTexture = new BitmapTextureAtlas(512, 512,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The font size is 2% of the screen width, for example 25.6 on a 1280-pixel-wide display.
        mFont = FontFactory.createFromAsset(mFontTexture, FryingActivity.this,
                "GROBOLD_0.ttf", CAMERA_WIDTH * 0.02f, true, Color.rgb(87, 22,
                        0));
        // The font's atlas and the font itself must be registered with their managers before any
        // text can be drawn.
        mEngine.getTextureManager().loadTexture(mFontTexture);
        mEngine.getFontManager().loadFont(mFont);

        myAssist = new AssistanceFrying(0, 0, get_sprite(512, 256,
                "extras/textbox.png"), this, mFont, get_animatd_sprite(256, 64,
                2, 1, "extras/arrow.png"));

        // music

        try {
            // If loading fails, the exception is only printed and bgMusic stays null; onPause and
            // onResume catch exceptions from their music calls.
            bgMusic = MusicFactory.createMusicFromAsset(
                    mEngine.getMusicManager(), this, "musicfrying.ogg");

        } catch (final IllegalStateException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // loading scene
        Loading = new Sprite(0, 0, get_sprite(1024, 1024, "load.png"));
        Loading.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
        LoadingScene = new Scene();
        scnManager = new SceneManager();

        // ExitDialog must exist before the Handler below can show it.
        MakeDialogs();

        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Any other message value is ignored.
                if (msg.what == 0) {
                    ExitDialog.show();

                    TenlogixAds.getBackPressAd(AdPlace, FryingActivity.this);
                }
            }
        };
        Prefs.InitializePrefs(this);

        // The flag is stored after the attempt, and shortcut() swallows its own exceptions, so the
        // broadcast is tried once even if it fails.
        if (Prefs.isshortcutCreated() == false) {
            shortcut();
            Prefs.setShortcut();
        }

    }

    public void showBannerRev() {
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        width = width * 1 / 2;
        revmob.showBanner(this, 1, 0, 0, width, 50);
    }

    public void showFullRev() {

        fullscreen = revmob.createFullscreen(this, null);
        fullscreen.show();
    }

    @Override
    public Scene onLoadScene() {
        // Attach loading screen
        LoadingScene.attachChild(Loading);
        // Runs on every frame for as long as LoadingScene is the engine's scene.
        LoadingScene.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(float pSecondsElapsed) {

                runOnUpdateThread(new Runnable() {

                    @Override
                    public void run() {
                        // The first pass builds both scenes; AllScenesLoaded, in the same pass,
                        // then reads their texture lists, which exist only after this call.
                        if (!isInitializationsCalled) {
                            CallInitializations();
                            isInitializationsCalled = true;

                        }

                        if (AllScenesLoaded()) {

                            // Once this passes the stove becomes the scene; the loading scene and
                            // this handler are then no longer updated, so setStove runs once.
                            scnManager.setStove();
                        }

                    }
                });

            }

            @Override
            public void reset() {

            }
        });

        return LoadingScene;
    }

    @Override
    public void onLoadComplete() {

    }

    public void CallInitializations() {
        // Each scene receives this activity; AllScenesLoaded reads their myTextures and
        // myTextureCount.
        fryScene = new FryingScene(FryingActivity.this);
        StvScene = new StoveScene(FryingActivity.this);
    }

    // ////// Class For Scene Management//////////

    public class SceneManager {

        public void setFrying() {
            // The true argument makes this a timed Flurry event.
            FlurryAgent.logEvent("FryingScene", true);
            myEngine.setScene(fryScene);


            // An interstitial is requested each time the frying scene is shown.
            TenlogixAds.getInterestitial(AdPlace, FryingActivity.this);

        }

        public void setStove() {
            // The music loops and starts only when the setting is on.
            if (Settings.MusicEnable) {
                bgMusic.setLooping(true);

                bgMusic.play();
            }
            FlurryAgent.logEvent("StoveScene", true);
            myEngine.setScene(StvScene);

        }

    }

    /**
     * Counters start at 0 on each call, so the sizes match only when every texture passed in the
     * same call.
     */
    public boolean AllScenesLoaded() {
        fryScene.myTextureCount = 0;
        StvScene.myTextureCount = 0;
        // The checks run in list order and stop at the first texture not yet on the GPU. With
        // three textures and the second unloaded, the count is reset to 0, false is returned and
        // the stove list is not examined.
        for (int i = 0; i < fryScene.myTextures.size(); i++) {
            if (fryScene.myTextures.get(i).isLoadedToHardware()) {
                fryScene.myTextureCount++;
            } else {
                fryScene.myTextureCount = 0;
                return false;
            }
        }

        for (int i = 0; i < StvScene.myTextures.size(); i++) {
            if (StvScene.myTextures.get(i).isLoadedToHardware()) {
                StvScene.myTextureCount++;
            } else {
                StvScene.myTextureCount = 0;
                return false;
            }
        }
        // Reached only when both loops finish, so each count equals its list size; empty lists
        // give 0 == 0 and return true.
        if (fryScene.myTextureCount == fryScene.myTextures.size()
                && StvScene.myTextureCount == StvScene.myTextures.size()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Each call makes and loads its own atlas of the given size and places the image at 0,0, so
     * the image must fit inside width x height.
     */
    private TextureRegion get_sprite(int width, int height, String asset_name) {
        final BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        getTextureManager().loadTexture(texture);
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
                this, asset_name, 0, 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Back normally goes through the Handler to the exit dialog. If sending throws,
                // for instance while the Handler is still null, the activity goes straight to the
                // main menu. Back is always consumed.
                myHandler.sendEmptyMessage(0);
            } catch (Exception e) {

                finish();

                Intent startMain = new Intent(this,
                        com.zallatro.pancakemaker.MainMenuActivity.class);
                startActivity(startMain);
            }

            return true;
        } else {
            return false;
        }
    }

    void MakeDialogs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setMessage("Are you sure to go to main menu?").setCancelable(false)
                .setIcon(R.drawable.ic_launcher)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(FryingActivity.this, MainMenuActivity.class));
                        FryingActivity.this.finish();

                    }
                })
                .setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {

                        ExitDialog.dismiss();

                    }
                });
        ExitDialog = builder.create();
    }

    @Override
    protected int getLayoutID() {

        // This layout must contain the render surface below, plus the adslayout and adcrossingbtn
        // views looked up in onCreate.
        return R.layout.fryinggl;
    }

    @Override
    protected int getRenderSurfaceViewID() {

        return R.id.xmllayoutRenderSurfaceView;
    }

    @Override
    protected void onResume() {
        // Music is resumed only after a pause has happened, only when it is enabled and once the
        // stove has been set, as on the first start; see resume_counter.
        if (resume_counter > 0 && Settings.MusicEnable && myEngine.getScene() != LoadingScene) {
            try {
                bgMusic.play();
            } catch (Exception e) {
                Log.d("Error", "Error in    " + e);
            }
        }

        super.onResume();
        TenlogixAds.onResume();
    }

    @Override
    protected void onPause() {
        // The count goes up before the music pauses, so the next onResume may resume it.
        resume_counter++;
        try {
            bgMusic.pause();
        } catch (Exception e) {
            Log.d("Error", "Error in    " + e);
        }
        super.onPause();
        TenlogixAds.onPause();
    }

    @Override
    public void onStart() {
        FlurryAgent.onStartSession(this, Settings.FlurryID);
        FlurryAgent.setUseHttps(true);
        FlurryAgent.onPageView();
        // Paired with endSection("frying") in onStop, so each start opens the section it ends.
        InMobiAnalytics.beginSection("frying");

        super.onStart();
        // The ad container found in onCreate is passed here; onCreate has already run by the time
        // onStart is called.
        TenlogixAds.onStart(this, layout, AdPlace, null);

        revmob = RevMob.start(this);
        revmob = RevMob.start(this);
        revmob.createBanner(this);
        showBannerRev();

    }

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {

        super.onCreate(pSavedInstanceState);

        // super.onCreate installs the layout from getLayoutID, so these lookups made after it find
        // their views.
        layout = (FrameLayout) findViewById(R.id.adslayout);

        adcrossingbtn = (ImageView) findViewById(R.id.adcrossingbtn);
        adcrossingbtn.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        InMobiAnalytics.endSection("frying");
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        TenlogixAds.dismissAll();

    }

    public float getX(float value) {
        // Scales a coordinate from the 960-wide design: 480 gives x = 50, and on a 1280-pixel
        // screen returns 640. The intermediate percentage is kept in the x field.
        x = (value / 960) * 100;
        return (x / 100) * CAMERA_WIDTH;
    }

    public float getY(float value) {
        // The same scaling against a 540-high design: 270 gives 50, or 360 on a 720-pixel-high
        // screen.
        y = (value / 540) * 100;
        return (y / 100) * CAMERA_HEIGHT;
    }

    private TiledTextureRegion get_animatd_sprite(int width, int height,
                                                  int collumn, int row, String asset_name) {
        BitmapTextureAtlas texture = new BitmapTextureAtlas(width, height,
                TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        getTextureManager().loadTexture(texture);

        // The atlas is cut into collumn x row equal tiles; the 256x64 arrow with 2x1 gives two
        // 128x64 frames.
        return BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
                texture, this, asset_name, 0, 0, collumn, row);

    }

    void shortcut() {
        try {
            Intent shortcutIntent = new Intent();
            String app = "Pan Cake Maker";

            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // This value is replaced below by an intent for MainMenuActivity, which is what the
            // shortcut opens.
            shortcutIntent
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, app);

            shortcutIntent
                    .putExtra(
                            Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                            Intent.ShortcutIconResource.fromContext(
                                    FryingActivity.this,
                                    R.drawable.ic_launcher));

            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                    new Intent(getApplicationContext(), MainMenuActivity.class));
            // The launcher's INSTALL_SHORTCUT broadcast reads the name, icon and target intent
            // from these extras.
            shortcutIntent
                    .setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            // Asks the launcher not to add a second copy of a shortcut that already exists.
            shortcutIntent.putExtra("duplicate", false);
            FryingActivity.this.sendBroadcast(shortcutIntent);

        } catch (Exception e) {
        }
    }

}
