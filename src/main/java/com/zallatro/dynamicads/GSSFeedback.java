/*
 * Shows a branded feedback screen and, when OK is tapped, closes it and starts an email intent to
 * a brand-specific address. The background image and the address are both picked from
 * TenlogixAds.BrandName by substring tests in the order "Ten", "GSS", "Boo", so a name containing
 * more than one gets the first match; the image also depends on TenlogixAds.Screen_Orientation.
 * The email carries the app name in the subject and the app version and device details in the
 * body.
 */
package com.zallatro.dynamicads;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zallatro.pancakemaker.R;

import java.util.List;

public class GSSFeedback extends Activity {
	Button Ok;
	String emailAddress;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gssfeedback);
		FrameLayout mainFrame = (FrameLayout) findViewById(R.id.gsssdkmainframelayout);
		
		
		
		//For Portrait Screens
		if (TenlogixAds.Screen_Orientation == Configuration.ORIENTATION_PORTRAIT) {
			// A brand matching none of the three keeps the layout's own background.
			if (TenlogixAds.BrandName.contains("Ten")) {
				mainFrame.setBackgroundResource(R.drawable.feedpottl);
			} else if (TenlogixAds.BrandName.contains("GSS")) {
				mainFrame.setBackgroundResource(R.drawable.feedpotgss);
			} else if (TenlogixAds.BrandName.contains("Boo")) {
				mainFrame.setBackgroundResource(R.drawable.feedpotbooboo);
			} 
		}
		
		else {
			// Any orientation value other than portrait, including undefined, takes the landscape
			// images.
			if (TenlogixAds.BrandName.contains("Ten")) {
				mainFrame.setBackgroundResource(R.drawable.feedlandtl);
			} else if (TenlogixAds.BrandName.contains("GSS")) {
				mainFrame.setBackgroundResource(R.drawable.feedlandgss);
			} else if (TenlogixAds.BrandName.contains("Boo")) {
				mainFrame.setBackgroundResource(R.drawable.feedlandbooboo);
			} 
		}
		
		
		Ok=(Button) findViewById(R.id.ok);
		Ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// finish only schedules the activity to close, so sendEmail still runs and starts
				// the email activity from this context.
				finish();
				sendEmail();
			}
		});
	}
	
	protected void sendEmail() {
		
		PackageManager manager = this.getPackageManager();
	    PackageInfo Pinfo = null;
	    String body = "";
	    
	    try {
	    	Pinfo = manager.getPackageInfo(this.getPackageName(), 0);
	    	// If the package lookup fails, the body stays empty and the email goes out without
	    	// these details.
	    	body = "App Name: "+this.getString(R.string.app_name)+"\nVersionCode: "+Pinfo.versionCode+"\nDevice : "+android.os.Build.MANUFACTURER + " "+android.os.Build.MODEL + " " +android.os.Build.VERSION.RELEASE;
	    	
	    } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    
	    if (TenlogixAds.BrandName.contains("Ten")) {
			emailAddress= "feedback@studio-one.example";
		} else if (TenlogixAds.BrandName.contains("GSS")) {
			emailAddress= "feedback@studio-two.example";
		} else if (TenlogixAds.BrandName.contains("Boo")) {
			emailAddress= "bugs@studio-three.example";
		} 
	    
	    // With no brand match, emailAddress keeps its earlier value, null on the first send.
	    String[] emailAddressList = {emailAddress};
		
		Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Issues with "+this.getString(R.string.app_name));
        
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, emailAddressList);
        
        //Prefer the Gmail app if it is installed
        PackageManager pm = getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		ResolveInfo best = null;
		// The last matching activity wins; with no match the intent is left for the system to
		// resolve as usual.
		for(ResolveInfo info : matches)
		    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) best = info;
		if (best != null) intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        //Sending EMAIL
        startActivity(intent);
         
	}

}
