/*
 * Holds one ad placement's name and the ad type and name pairs enabled for it, with a flag telling
 * whether any pair was added.
 */
package com.zallatro.dynamicads;

import java.util.ArrayList;

public class AdPlace 
{
	public ArrayList<AdTypes> mAdTypes;
	private String AdPlacename;
	private boolean adsAdded; 
	public AdPlace(String Adplacename) 
	{
		AdPlacename=Adplacename;
		mAdTypes= new ArrayList<AdTypes>();
		
	}
	public String getPlacementName() {
		return AdPlacename;
		
	}
	public void AdAdType(String adType,String AdName) 
	{
		mAdTypes.add(new AdTypes(adType,AdName));
		// adsAdded is never set back to false here, and AdData reads it to decide whether to start
		// a new place.
		adsAdded = true;
	}
	
	public boolean getAdsAdded(){
		return adsAdded;  
	}
	
	public void reset(String newAdPlacement)
	{
		
	}
	
	public void printEnabledAdTypes()
	{
		
		if(mAdTypes.size()>0)
		{
			TenlogixAds.Log("*************"+AdPlacename+"***************");
		
		for (int i = 0; i < mAdTypes.size(); i++) 
		{
			
			TenlogixAds.Log(mAdTypes.get(i).getAdType()+" :: " +  mAdTypes.get(i).getAdName());
			
		}
	}
	}	
	
	/**
	 * Case-insensitive search by type; the first matching entry's name is returned, and "****"
	 * when nothing matches or the list is empty.
	 */
	public String getAdName(String AdType) {
		for(int i=0;i<mAdTypes.size();i++) {
			if(mAdTypes.get(i).AdType.equalsIgnoreCase(AdType)) {
				return mAdTypes.get(i).AdName;
			}
		}
		return "****";
	} 
}
