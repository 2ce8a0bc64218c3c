/*
 * Shows a full-screen Panel view that stays on and appears over the lock screen, and awards the
 * "eat your pancake" achievement through Google Play Games. Prefs records the award locally, so
 * the unlock request is made only while that flag is unset. unlockAchievement stores the id in
 * achId, then either unlocks at once or starts sign-in, and onSignInSucceeded finishes any pending
 * unlock. Each start opens a Flurry session, ended in onStop, and shows RevMob ads. Pressing Back
 * leaves for MainMenuActivity.
 */
package com.zallatro.pancakemaker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;
import com.zallatro.dynamicads.TenlogixAds;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.revmob.RevMob;
import com.revmob.ads.fullscreen.RevMobFullscreen;

import org.anddev.andengine.ui.activity.GoogleGameActivityBasic;

public class Eating extends GoogleGameActivityBasic {
    // ===========================================================
    // Fields
    // ===========================================================
    GoogleApiClient mClient;
    /**
     * Id of an achievement still waiting for sign-in to complete; null means no unlock is pending.
     */
    String achId = null;
    private RevMob revmob;
    private RevMobFullscreen fullscreen;
    private ProgressDialog progressDialog;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // These flags let the activity show over the keyguard and keep the screen on, and
        // FLAG_FULLSCREEN hides the status bar.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This client is not the signed-in one: unlockAchievement checks the base class's helper,
        // and the unlocks go through getApiClient() from the base class.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Games.API).addApi(Plus.API).addApi(AppStateManager.API)
                // add other APIs and scopes here as needed
                .addScope(Games.SCOPE_GAMES).addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(AppStateManager.SCOPE_APP_STATE);
        mClient = builder.build();
        setContentView(new Panel(this));

        Log.d("Ads", "StartApp Smartwall Called");
        // Prefs must be initialized before the achievement flag below is read.
        Prefs.InitializePrefs(this);
        if (Prefs.isAchievementUnlocked(getString(R.string.achievement_eat_your_pan_cake)) == false) {
            // The flag is stored before the unlock is requested, so later launches skip this block
            // whether or not sign-in and the unlock finish.
            Prefs.setAchievementUnlocked(getString(R.string.achievement_eat_your_pan_cake));

            unlockAchievement(getString(R.string.achievement_eat_your_pan_cake));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes this activity, opens the main menu and consumes the key; any other key is
        // reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

            Intent startMain = new Intent(this,
                    com.zallatro.pancakemaker.MainMenuActivity.class);
            startActivity(startMain);
            return true;
        } else {
            return false;
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public void onStart() {
        // Starts the Flurry session before super.onStart; onStop ends it.
        FlurryAgent.onStartSession(this, Settings.FlurryID);
        FlurryAgent.setUseHttps(true);
        FlurryAgent.onPageView();

        super.onStart();

        revmob = RevMob.start(this);
        showFullRev();
        revmob = RevMob.start(this);
        revmob.createBanner(this);
        showBannerRev();

    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }

    public void showBannerRev() {
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // Integer arithmetic gives half the display width, with odd widths truncated: 1280 gives
        // 640 and 1281 also gives 640.
        width = width * 1 / 2;
        revmob.showBanner(this, 1, 0, 0, width, 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TenlogixAds.dismissAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TenlogixAds.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TenlogixAds.onPause();
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {
        // achId is non-null here only when unlockAchievement had to start sign-in; the unlock then
        // runs and the achievements list opens with request code 1.
        if (achId != null) {
            Games.Achievements.unlock(getApiClient(), achId);
            startActivityForResult(
                    Games.Achievements.getAchievementsIntent(getApiClient()), 1);

        }
        // Clearing the id keeps a later sign-in from repeating the unlock.
        achId = null;

    }

    public void showFullRev() {

        fullscreen = revmob.createFullscreen(this, null);
        fullscreen.show();
    }

    /**
     * If already signed in, unlocks now and opens the achievements list; otherwise
     * keeps the id and starts sign-in, and onSignInSucceeded completes the unlock.
     */
    public void unlockAchievement(String Ach_ID) {

        Log.d("Ach", "Unlocking ACH");
        achId = Ach_ID;
        if (mHelper.isSignedIn()) {
            Games.Achievements.unlock(getApiClient(), achId);
            startActivityForResult(
                    Games.Achievements.getAchievementsIntent(getApiClient()), 1);
            achId = null;
        } else {
            beginUserInitiatedSignIn();
        }

    }

}
