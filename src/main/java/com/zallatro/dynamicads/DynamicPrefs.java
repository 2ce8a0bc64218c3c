/*
 * Keeps a generated user ID and an app-rated flag in the same preferences file name that DataPrefs
 * opens, through static fields that InitializePrefs fills once and the other methods read;
 * getUserID returns null until setUserID has run.
 */
package com.zallatro.dynamicads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DynamicPrefs {
	
	static SharedPreferences myPref;
	static SharedPreferences.Editor myprefEdit;
	
	public static void InitializePrefs(Context cxt) 
	{
		if(myPref==null)
		{
			myPref = cxt.getSharedPreferences("R.values.prefs",Context.MODE_PRIVATE);
			myprefEdit= myPref.edit();
		}
		
	}
	
	//USER INFO
	public static void setUserID()
	{
		// The ID is created once, so later calls find it stored and do nothing; its value is "gss"
		// followed by the local time as yyyyMMdd_HHmmss.
		if(getUserID() == null)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
			String currentDateandTime = sdf.format(new Date());
		    
		    myprefEdit.putString("mUserID", "gss"+currentDateandTime).commit();
		    Log.d("mUserID", "gss"+currentDateandTime);
		}
	}
	
	public static String getUserID()
	{
		return myPref.getString("mUserID", null);
	}
	
	//GSS APP RATING
	public static boolean isRated()
	{
		return myPref.getBoolean("GSSAppRatedOrNot", false);
	}
	
	public static void setRating()
	{
		myprefEdit.putBoolean("GSSAppRatedOrNot", true).commit();
	}
}
