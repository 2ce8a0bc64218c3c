/*
 * Static accessors for boolean, string and int values in one private SharedPreferences file;
 * InitializePrefs must run first, since the getters and setters use the static fields it sets.
 */
package com.zallatro.dynamicads;

import android.content.Context;
import android.content.SharedPreferences;

public class DataPrefs 
{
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
	
	/**
	 * Unset keys read as false here, null for strings and 0 for ints.
	 */
	public static boolean getBooleanValue(String name)
	{
		return myPref.getBoolean(name, false);
	}
	
	public static void setBooleanValue(String name,boolean value)
	{
		// commit writes synchronously; its success result is dropped.
		myprefEdit.putBoolean(name, value).commit();
	}

	public static String getStringValue(String name)
	{
		return myPref.getString(name, null);
	}
	
	public static void setStringValue(String name,String value)
	{
		myprefEdit.putString(name, value).commit();
	}

	public static int getIntValue(String name)
	{
		return myPref.getInt(name, 0);
	}
	
	public static void setIntValue(String name,int value)
	{
		myprefEdit.putInt(name, value).commit();
	}
	
	
	
}
