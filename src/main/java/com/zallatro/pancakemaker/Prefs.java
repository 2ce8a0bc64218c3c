/*
 * Holds every saved preference and counter in one private SharedPreferences file, kept in static
 * fields. `InitializePrefs` must run before any other method, because until then the fields are
 * null, and `isNull` reports that state. Setters commit at once. Several getters are counters that
 * return the stored value and save it plus one, so each call uses up one number. The item-unlock
 * getters check a free range first, then the unlock-all flag, then a per-item flag.
 */
package com.zallatro.pancakemaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Prefs 
{
	static SharedPreferences.Editor myprefEdit;
	static SharedPreferences myPref;
	static Context myCxt;
	
	public static void InitializePrefs(Context cxt)
	{
		// The file name is the literal text "R.values.prefs", not a resource lookup.
		myPref = cxt.getSharedPreferences("R.values.prefs", Context.MODE_PRIVATE);
		myprefEdit = myPref.edit();
		myCxt = cxt;
	}
	
	public static boolean isNull()
	{
		// True until `InitializePrefs` has run; it lets callers avoid using the null static
		// fields.
		if(myPref == null || myprefEdit == null)
			return true;
		else
			return false;
	}

	public static void setSounds(boolean x) 
	{
		// Also updates the in-memory flag, so running screens such as the eating panel see the
		// change without reading the preference again.
		Settings.SoundsEnable = x;
		myprefEdit.putBoolean("Sounds", x).commit();
	}
	public static boolean getSounds() {
		return myPref.getBoolean("Sounds", true);
	}
	
		public static void setMusic(boolean x) 
	{
		Settings.MusicEnable = x;
		myprefEdit.putBoolean("Music", x).commit();
	}
	public static boolean getMusic() {
		return myPref.getBoolean("Music", true);
	}
	
	public static int getFileName() 
	{
		// Returns 0 on the first call and then 1, 2 and so on. A caller that throws the result
		// away still uses up that number.
		int x = myPref.getInt("FileName", 0);
		myprefEdit.putInt("FileName", x+1).commit();
		return x;
	}
	
	private static boolean isInternetOn() {
		try {
			ConnectivityManager connec = (ConnectivityManager) myCxt.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Mobile and Wi-Fi are checked in that order; a type the device lacks has no
			// NetworkInfo and is not connected, and any exception is treated as offline.
			NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED
					|| mobile.getState() == NetworkInfo.State.CONNECTING)
					|| wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTING
					|| wifi.getState() == NetworkInfo.State.CONNECTED)) {

				return true;

			} else if (mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED
					|| wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED) {

				return false;
			}

		} catch (Exception e) {
			return false;
		}
		// Reached when neither network is connected or connecting, or when neither one reports
		// DISCONNECTED.
		return false;
	}
	
	//Coins Calculation
	static int getCoins ()
	{
		// The key is spelled "Coinss" as stored; renaming it would lose saved balances.
		return myPref.getInt("Coinss", 0);
	}
	public static void setCoins (int x)
	{
		// Adds to the balance instead of replacing it; a negative `x` spends, e.g. 10 then
		// `setCoins(-3)` gives 7.
		myprefEdit.putInt("Coinss", getCoins() + x).commit();
		Log.d("TenlogixInnApp", x + ":: Coins Updated ");
	}
	
	static void setFruits(int number) 
	{
		// Each item gets its own key built from the prefix plus the index, e.g. "Fruits7".
		myprefEdit.putBoolean("Fruits"+number, true).commit();
	}
	static boolean getFruits(int x) 
	{
		// Items 0 to 4 are free; e.g. item 5 is unlocked only by the unlock-all flag or by its own
		// "Fruits5" flag.
		if(x <= 4)//Free Items
			return true;
		else if(getunlockAll())
			return true;
		
		return myPref.getBoolean("Fruits"+x, false);
	}
	
	static void setCreams(int number) {
		myprefEdit.putBoolean("Creams"+number, true).commit();
		
	}
	static boolean getCreams(int x) {
		
		if(x <= 4)//Free Items
			return true;
		else if(x == 8 || x == 10 || x == 12 || x == 20)//Free Items
			return true;
		else if(getunlockAll())
			return true;
		return myPref.getBoolean("Creams"+x, false);
	}
	
	static void setBiscuits(int number) {
		myprefEdit.putBoolean("Biscuits"+number, true).commit();
		
	}
	static boolean getBiscuits(int x) {
		
		if(x <= 4)
			return true;
		else if(getunlockAll())
			return true;
		return myPref.getBoolean("Biscuits"+x, false);
	}
	
	static void setSyrups(int number) {
		myprefEdit.putBoolean("Syrups"+number, true).commit();
		
	}
	static boolean getSyrups(int x) {
		
		if(x <= 4)
			return true;
		else if(getunlockAll())
			return true;
		return myPref.getBoolean("Syrups"+x, false);
	}
	
	static void setMoreItems(int number) {
		myprefEdit.putBoolean("MoreItems"+number, true).commit();
		
	}
	static boolean getMoreItems(int x) {
		
		if(x <= 4)
			return true;
		else if(x == 7 || x == 9)
			return true;
		else if(getunlockAll())
			return true;
		return myPref.getBoolean("MoreItems"+x, false);
	}
	
	public static void setFB()
	{
		myprefEdit.putBoolean("FB", false).commit();
	}
	
	public static boolean getFB()
	{
		// Defaults to true, so it reads true until `setFB` has been called once.
		return myPref.getBoolean("FB", true);
	}
	
	
	static void setHolidays(int number) {
		myprefEdit.putBoolean("Holidays"+number, true).commit();
		
	}
	static boolean getHolidays(int x) {
		// The free range for holidays goes up to 6, wider than the other categories.
		if(x <= 6)
			return true;
		else if(getunlockAll())
			return true;
		return myPref.getBoolean("Holidays"+x, false);
	}
		
	
	static boolean showWelcome() 
	{
		// True until `setWelcome` stores false; `showOptions`/`setOptions` follow the same
		// pattern.
		return myPref.getBoolean("Welcome", true);
	}
	
	public static void setWelcome() 
	{
		myprefEdit.putBoolean("Welcome", false).commit();
	}	
	
	static boolean showOptions() 
	{
		return myPref.getBoolean("Options", true);
	}
	
	public static void setOptions() 
	{
		myprefEdit.putBoolean("Options", false).commit();
	}	
	
	public static String getDate()
	{
		// Returns an empty string if no date has been saved.
		return myPref.getString("Date", "");
	}
	
	public static void setDate(String x)
	{
		myprefEdit.putString("Date", x);
		myprefEdit.commit();
	}
	
	public static boolean isshortcutCreated()
	{
		return myPref.getBoolean("isshortcutCreated", false);
	}
	
	public static void setShortcut()
	{
		myprefEdit.putBoolean("isshortcutCreated", true).commit();
	}
	
	//All Items Unlocked Key
	public static void setunlockAll()
	{
		myprefEdit.putBoolean("setunlockAll", true).commit();
	}
	public static boolean getunlockAll()
	{
		return myPref.getBoolean("setunlockAll", false);
	}
	
	public static boolean isNotFirstTime()
	{
		return myPref.getBoolean("notFirstTime", false);
	}
	public static void setNotFirstTime()
	{
		myprefEdit.putBoolean("notFirstTime", true).commit();
	}
	
	// Returns true only the first time it is called
	public static boolean showPCDialog()
	{
		boolean x = myPref.getBoolean("showPCDialog", true);
		// Writes false after reading, so the saved value changes even when the caller ignores the
		// result.
		myprefEdit.putBoolean("showPCDialog", false).commit();
		return x;
	}
			
	public static int getPCRewardAmountforinapp()
	{
		// These reward counters start at 1: calls return 1, 2, 3 and so on, and each call saves
		// the next value.
		int x = myPref.getInt("getPCRewardAmountforinapp", 1);
		myprefEdit.putInt("getPCRewardAmountforinapp", myPref.getInt("getPCRewardAmountforinapp", 1)+1).commit();
		return x;
	}
	
	public static int getPCRewardAmountforFruit()
	{
		int x = myPref.getInt("getPCRewardAmountforFruit", 1);
		myprefEdit.putInt("getPCRewardAmountforFruit", myPref.getInt("getPCRewardAmountforFruit", 1)+1).commit();
		return x;	
	}
	
	public static int getPCRewardAmountforCream()
	{
		int x = myPref.getInt("getPCRewardAmountforCream", 1);
		myprefEdit.putInt("getPCRewardAmountforCream", myPref.getInt("getPCRewardAmountforCream", 1)+1).commit();
		return x;	
	}
	
public static int getPCRewardAmountforBiscuit()
{
	int x = myPref.getInt("getPCRewardAmountforBiscuit", 1);
	myprefEdit.putInt("getPCRewardAmountforBiscuit", myPref.getInt("getPCRewardAmountforBiscuit", 1)+1).commit();
	return x;	
}
public static int getPCRewardAmountforMore()
{
	int x = myPref.getInt("getPCRewardAmountforMore", 1);
	myprefEdit.putInt("getPCRewardAmountforMore", myPref.getInt("getPCRewardAmountforMore", 1)+1).commit();
	return x;	
}
public static int getPCRewardAmountforHoliday()
{
	int x = myPref.getInt("getPCRewardAmountforHoliday", 1);
	myprefEdit.putInt("getPCRewardAmountforHoliday", myPref.getInt("getPCRewardAmountforHoliday", 1)+1).commit();
	return x;	
}
public static int getPCRewardAmountforSyrup()
{
	int x = myPref.getInt("getPCRewardAmountforSyrup", 1);
	myprefEdit.putInt("getPCRewardAmountforSyrup", myPref.getInt("getPCRewardAmountforSyrup", 1)+1).commit();
	return x;	
}
public static int getPCRewardAmountforFB()
{
	int x = myPref.getInt("getPCRewardAmountforFB", 1);
	myprefEdit.putInt("getPCRewardAmountforFB", myPref.getInt("getPCRewardAmountforFB", 1)+1).commit();
	return x;	
}
	
	public static int getPanCakeCount()
	{
		int x = myPref.getInt("getPanCakeCount", 0);
		myprefEdit.putInt("getPanCakeCount", x+1).commit();
		// Logs the value just saved, one more than the value returned.
		Log.d("PanCakeCount", " "+myPref.getInt("getPanCakeCount", 0));
		return x;
	}	
	
	public static boolean isAchievementUnlocked(String name)
	{
		// The achievement name is used as the key itself, so it must not equal any other key in
		// this file, such as "Sounds".
		return myPref.getBoolean(name, false);
	}
	public static void setAchievementUnlocked(String name)
	{
		myprefEdit.putBoolean(name, true).commit();
	}

}
