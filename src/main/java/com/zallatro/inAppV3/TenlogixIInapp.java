/*
 * Runs in-app purchases through an IabHelper for one activity and passes bought items to Prefs.
 * The constructor stores the key, casts the activity to UIUpdation and calls initInApp, which
 * starts helper setup and builds the purchase and consume listeners. LaunchPurchase starts a flow
 * only when purchaseInProgress is false; a successful purchase goes to PurchaseFinished, which
 * consumes it, and a successful consumption reaches consumeFinished, which grants coins or unlocks
 * by SKU, clears the flag and asks the activity to refresh. destroyHelper disposes the helper.
 */
package com.zallatro.inAppV3;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.zallatro.pancakemaker.R;
import com.zallatro.pancakemaker.Prefs;

public class TenlogixIInapp 
{
	// The helper object  
    public IabHelper mHelper;
    /**
     * The same activity as mCxt seen through UIUpdation; the constructor's cast throws
     * ClassCastException if the activity does not implement it.
     */
    UIUpdation mInterface;
    //Debug TAG
    boolean enableLog=false;
    public String TAG="TenlogixInnApp";
    Activity mCxt;
    
    // Set while a purchase flow is running
    public boolean purchaseInProgress;
    /**
     * Needed before any purchase; LaunchPurchase throws IllegalStateException while it is null.
     */
    String base64EncodedPublicKey = null;
    
    //Request code for the purchase flow
    static final int RC_REQUEST = 10001;
    
    String updateDate="23/12/2013 by Alex";
    
	public TenlogixIInapp(Activity cxActivity, String Base64Key) 
	{
		//initializing
		base64EncodedPublicKey  = Base64Key;
        mCxt=cxActivity; 
		mInterface= (UIUpdation) cxActivity;
		
		// Prefs is set up here because consumeFinished writes purchased items to it.
		Prefs.InitializePrefs(cxActivity);
		
		initInApp();
	}

	
	public void initInApp() 
	{
		Log.d(TAG, "Creating IAB helper. inApp Version Update on: "+updateDate);
        // Each call replaces mHelper, and destroyHelper nulls it; the purchase and consume
        // listeners return early once it is null, so callbacks arriving after disposal do nothing.
        mHelper = new IabHelper(mCxt, base64EncodedPublicKey);
        mHelper.enableDebugLogging(enableLog);
        
        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
        {
            public void onIabSetupFinished(IabResult result) 
            {
            	Log.d(TAG, "Setup finished.");
                
            	if (!result.isSuccess()) 
                {
            		purchaseInProgress = false;
            		// there was a problem.
            		complain("Problem setting up in-app billing: " + result);
                }
            	
                if (mHelper == null) return;
                
            }    
        });
	
        mPurchaseFinishedListener = new  IabHelper.OnIabPurchaseFinishedListener() 
        {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase)
            {
                Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

                // if we were disposed of in the meantime, quit.
                if (mHelper == null) return;

                // Each failure path clears purchaseInProgress so another purchase can be launched.
                if (result.isFailure()) 
                	{
                		purchaseInProgress = false;
                		complain("Error purchasing: " + result);
                		return;
                	}
                if (!verifyDeveloperPayload(purchase)) 
                	{
                		purchaseInProgress = false;
                		complain("Error purchasing. Authenticity verification failed.");
                		return;
                	}

                Log.d(TAG, "Purchase successful.");
                PurchaseFinished(purchase);
            }
        };
        
        // Callback for when a consumption is finished
        mConsumeFinishedListener= new IabHelper.OnConsumeFinishedListener() 
        {
            public void onConsumeFinished(Purchase purchase, IabResult result) 
            {
                Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

                // if we were disposed of in the meantime, quit.
                if (mHelper == null) return;

                // Items are granted only on success here; a failed consumption is just logged.
                if (result.isSuccess()) 
                {
                    // successfully consumed, so we apply the effects of the item
                    Log.d(TAG, "Consumption successful. Provisioning.");
                    consumeFinished(purchase);
                }
                else 
                {
                    complain("Error while consuming: " + result);
                }

                Log.d(TAG, "End consumption flow.");
            }
        };
	}
	
	
   /**
    * Logs at error level with a **** prefix; it carries progress messages as well as errors.
    */
   void complain(String message)
   {
   	   Log.e(TAG,"****"+ message);
   }
   
   void alert(String message) 
   {
       if(enableLog) {
	       AlertDialog.Builder bld = new AlertDialog.Builder(mCxt);
	       bld.setMessage(message);
	       bld.setNeutralButton("OK", null);
	       Log.d(TAG, "Showing alert dialog: " + message);
	       bld.create().show();
       }
       purchaseInProgress = false;
   }

   
   //Launching InApp Purchase
   public void LaunchPurchase(String SKU)
  {
       // The flag blocks a second flow until the current purchase is consumed or fails; a repeated
       // call while it is set only logs.
       if(!purchaseInProgress)
        {
            purchaseInProgress=true;
            
            
	        // No developer payload is generated; an empty string is used.
	        String payload = "";
	        
	        if (base64EncodedPublicKey == null)
	        {
	            throw new IllegalStateException("You have not setup Base64Key. Please call setBase64PublicKey() before launching any purchase.");
	        }
	
	        // The result comes back through mPurchaseFinishedListener, with RC_REQUEST tagging
	        // this flow and an empty payload.
	        mHelper.launchPurchaseFlow(mCxt, SKU, RC_REQUEST,mPurchaseFinishedListener, payload);
	    }
        
        else
        {
            Log.d(TAG, "Launch Purchased Canceled: purchaseinProgress the flag is not reset.");
        }
   }
   
   //always accepts the purchase
   boolean verifyDeveloperPayload(Purchase p) 
   {
	   return true;
   }
   
   // Called when a purchase is finished
   IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
       

   	// Called when consumption is complete
   IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
   
      public void PurchaseFinished(Purchase purchase)
    {
       complain("PurchaseFinished: " + purchase.getSku());
       // The outcome arrives at mConsumeFinishedListener, which calls consumeFinished on success.
       mHelper.consumeAsync(purchase,mConsumeFinishedListener);
    }
    
    
   public void consumeFinished(Purchase purchase)
   {
       complain("Cosuming Item: " + purchase.getSku());
       // The test SKU check stands apart from the chain below, so the resource-based SKUs are
       // still compared after it.
       if(purchase.getSku().equalsIgnoreCase("android.test.purchased")) 
		{
			Prefs.setCoins(5000);
			complain("Test inApp Purchase is Successful You are ready to Go Live with current inApp Setup");
		}
       
       
       
	   //Coin packs
		if(purchase.getSku().equalsIgnoreCase(mCxt.getString(R.string.gc100))) 
		{
			// SKUs are matched case-insensitively against string resources; for example the gc400
			// SKU passes 400 to Prefs.setCoins. An unknown SKU grants nothing but still clears the
			// flag and refreshes the UI.
			Prefs.setCoins(100);
			complain("Updating Prefs for "+purchase.getSku());
		}
		
		else if(purchase.getSku().equalsIgnoreCase(mCxt.getString(R.string.gc400))) 
		{
			Prefs.setCoins(400);
			complain("Updating Prefs for "+purchase.getSku());
		}
		

		else if(purchase.getSku().equalsIgnoreCase(mCxt.getString(R.string.gc1000))) 
		{
			Prefs.setCoins(1000);
			complain("Updating Prefs for "+purchase.getSku());
		}
		

		else if(purchase.getSku().equalsIgnoreCase(mCxt.getString(R.string.gc2000))) 
		{
			Prefs.setCoins(2000);
			complain("Updating Prefs for "+purchase.getSku());
		}
		
		else if(purchase.getSku().equalsIgnoreCase(mCxt.getString(R.string.gc5000))) 
		{
			Prefs.setCoins(5000);
			complain("Updating Prefs for "+purchase.getSku());
		}


		else if(purchase.getSku().equalsIgnoreCase(mCxt.getString(R.string.gc7000))) 
		{
			Prefs.setCoins(7000);
			complain("Updating Prefs for "+purchase.getSku());
		}
		
		//Unlock All Characters
		else if(purchase.getSku().equalsIgnoreCase("unlockall")) 
		{
			Prefs.setunlockAll();
			complain("Updating Prefs for "+purchase.getSku());
		}
       purchaseInProgress=false;
       complain("Item Consumed***: "+purchase.getSku());
       
       //********************************************
       //*use this to update UI data in main class. *
       //********************************************
       try
       {
    	   // Any exception from the activity's updateUI is caught and dropped, and the purchase
    	   // state above is already saved by then.
    	   mInterface.updateUI();
       }
       catch(Exception e){}
   }
   
   //used in onDestroy method of main class
   public void destroyHelper()
   {
	   // Nulling mHelper after dispose makes pending listener callbacks return early, and the null
	   // check makes a second call do nothing.
	   if (mHelper != null) 
       {
           mHelper.dispose();
           mHelper = null;
           purchaseInProgress=false;
       }
   }
}
