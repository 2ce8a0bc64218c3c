package com.zallatro.inAppV3;

public interface UIUpdation 
{
	//*************************************************************************
	// implemented by the activity passed to TenlogixIInapp;
	// called after a purchase has been consumed
	//*************************************************************************
	public void updateUI();
}
