/*
 * Turns a JSON object of ad settings into a list of AdPlace entries, each carrying the one place
 * name passed in. Each top-level key is an ad type whose value is JSON text mapping ad names to
 * flags; every name whose flag text contains "true" is added to the last AdPlace. For later keys a
 * new AdPlace is appended only when the last one received an ad; otherwise the last is reset and
 * reused. After each key, every place's enabled entries are logged.
 */
package com.zallatro.dynamicads;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdData 
{
	String AdPlace;
	String AdType;  
	
	ArrayList<AdPlace> mAdPlaces;
	JSONObject mobj;
	
	public AdData(String adplace, JSONObject mJobj ) 
	{
		AdPlace=adplace;
		mobj=mJobj;
		mAdPlaces = new ArrayList<AdPlace> ();
		
		Iterator<String> keys = mobj.keys();
		String key;

		while( keys.hasNext() )
        {
			try 
            {
                key = keys.next();
              
                String value = mobj.getString(key);
                
                // Example: {"banner":"{\"netA\":\"true\",\"netB\":\"no\"}"} adds one AdTypes with
                // type banner and name netA.
                JSONObject AdTypeJson=new JSONObject(value);
                Iterator<String> AdNameKey = AdTypeJson.keys();
                
                
				//if this is not the first AdPlace: a new one follows an AdPlace which has Ads added, and an AdPlace which has no Ads added is reused
				
                
				if(mAdPlaces.size() > 0)
				{
					
					if(mAdPlaces.get(mAdPlaces.size()-1).getAdsAdded() == true)
					{
							mAdPlaces.add(new AdPlace(AdPlace));
					}
					else
					{
							mAdPlaces.get(mAdPlaces.size()-1).reset(AdPlace);
					}
				}
				
				//This is the first AdPlace
				else
				{
					mAdPlaces.add(new AdPlace(AdPlace));
				}
				
                
                
                while(AdNameKey.hasNext())
                {
                	
                	String key2=AdNameKey.next();
                	
                	
                	
                		if(AdTypeJson.getString(key2).contains("true"))
                				{
                				mAdPlaces.get(mAdPlaces.size()-1).AdAdType(key,key2);
                				}
                }
                for (int i = 0; i < mAdPlaces.size(); i++)
                {
                    
                    mAdPlaces.get(i).printEnabledAdTypes();
                }
               
            }
               
				
		 catch (JSONException e) {
			// A key whose value is missing or is not parseable JSON text is skipped before any
			// AdPlace is touched, and the loop goes on with the next key.
			e.printStackTrace();
		}
	}
	}
	
	public ArrayList<AdPlace>  getAllAdPlaces(){
		
		return mAdPlaces;
	}

	
	
}
