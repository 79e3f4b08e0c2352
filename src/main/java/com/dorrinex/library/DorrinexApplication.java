/*
 * Publishes the application context in a static field and starts Parse push when the process
 * starts. The Parse application id and client key are read from the "applicationId" and
 * "clientKey" meta-data entries of the app's own manifest entry.
 */
package com.dorrinex.library;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.parse.Parse;
import com.parse.PushService;

public class DorrinexApplication extends Application {

	public static Context context;
	
	private String	TAG = "DorrinexApplication";

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before any receiver reads DorrinexApplication.context, or they see null.
		DorrinexApplication.context = getApplicationContext();
		
		Log.d(TAG, "Create Application.");
		_initParse();
	}
	
	private void _initParse() {
		Log.d(TAG, "Init Parse.");
		try {
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        	Bundle bundle = ai.metaData;
        	String applicationId = bundle.getString("applicationId");
        	String clientKey = bundle.getString("clientKey");

    	    // Initialize Parse
			Parse.initialize(this, applicationId, clientKey);
    	    Parse.setLogLevel(Parse.LOG_LEVEL_VERBOSE);
    	    PushService.startServiceIfRequired(this);

	    } catch (PackageManager.NameNotFoundException e) {
	    	// Only a package lookup failure is caught here. It is logged, and Parse stays
	    	// uninitialized.
	    	Log.e(TAG, e.toString());
	    } 
	}
}
