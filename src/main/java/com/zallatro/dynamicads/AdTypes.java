/*
 * One enabled ad entry pairing an ad type with an ad name; AdEnabled starts true.
 */
package com.zallatro.dynamicads;

public class AdTypes 
{
	public String AdType;
	boolean AdEnabled;
	public String AdName;

	public AdTypes(String adtype,String adName) 
	{
		AdType=adtype;
		AdEnabled=true;
		AdName=adName;
	}

	public String getAdType() {
		return AdType;
	}

	public String getAdName() {
		return AdName;
	}

	
}
