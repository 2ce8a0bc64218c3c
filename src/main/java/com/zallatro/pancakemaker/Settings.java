/*
 * Holds the game's settings as static fields in one place: a fixed app name, switches for sound
 * and music, service identifiers, camera size and unlock thresholds.
 */
package com.zallatro.pancakemaker;

/**
 * Store various settings.
 *
 */
public class Settings {
    public static final String AppName = "Pan Cake Maker";
    static String EatingBg;
    static String MainBg;
    /**
     * Sound and music both start enabled; these fields are not final, so code in this package can
     * change them at runtime, and the change holds for the whole process.
     */
    static boolean SoundsEnable = true;
    static boolean MusicEnable = true;
    static String placePlayID = "YOUR_PLACEPLAY_ID";
    static String admobId = "YOUR_ADMOB_ID";
    static String FBID = "YOUR_FACEBOOK_APP_ID";
    static boolean FirstTime = true;
    static boolean CommingFromPlay = false;
    /**
     * A width of 960 and a height of 540 give a 16:9 ratio (960 / 540 = 1.777...).
     */
    static int CameraWidth = 960;
    static int CameraHeight = 540;
    static String FlurryID = "YOUR_FLURRY_API_KEY";
    static int FruitUnlockingValue = 100;
    static int CreamUnlockingValue = 100;
    static int SyrupUnlockingValue = 200;
    static int BiscuitUnlockingValue = 200;
    static int MoreUnlockingValue = 100;
    static int HolidaysUnlockingValue = 200;
    static int RatingValue = 50;
    public static String ItemName = "Pan Cake";
    public static String PocketChangeId = "YOUR_POCKETCHANGE_APP_ID";
    public static final String inMobiID = "YOUR_INMOBI_ID";
    public static final String PHtag = "pancake_making";
    public static final String PHToken = "YOUR_PLAYHAVEN_TOKEN";
    public static final String PHSecret = "YOUR_PLAYHAVEN_SECRET";
}
