package com.appfireworks.android.listener;

/** Stand-in for AppFireworks: module (Direct Deal) callbacks. */
public interface AppModuleListener {
	void onModuleLoaded();

	void onModuleFailed();

	void onModuleClosed();
}
