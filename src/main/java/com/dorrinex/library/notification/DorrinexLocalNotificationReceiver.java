/*
 * Turns a local-notification broadcast into a status-bar notification that reopens
 * DorrinexActivity. Title, text and a "utm" value come from the intent extras. The utm is
 * URL-encoded into a "notificationID=..." string for the activity. The notification is built with
 * the API that the SDK level allows. Each one takes the next value of a static counter as its id,
 * so earlier notifications stay visible.
 */
package com.dorrinex.library.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.dorrinex.library.DorrinexActivity;
import com.dorrinex.library.DorrinexApplication;

import java.net.URLEncoder;
import java.util.Date;

public class DorrinexLocalNotificationReceiver extends BroadcastReceiver {

    private String 	TAG = "DorrinexLocalNotificationReceiver";
    /**
     * Shared by every broadcast in the process, and it starts again at 10000 when the process
     * restarts.
     */
    private static int notificationID = 10000;
    
    @Override
    @SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
    	
    	Log.d(TAG, "=========> Retrieve local notification <=========");
    	
        Bundle bundle = intent.getExtras();
        String title = bundle.getString("contentTitle");
        String message = bundle.getString("contentText");
        String id = bundle.getString("utm");

        Log.d(TAG, "Title: " + title + " Message: " + message + " ID: " + id);
        
        try{
	        long when = new Date().getTime();
	        
	    	String package_name = DorrinexApplication.context.getPackageName();
	    	int differencePos = 16;
	    	// Drops the first 16 characters. A shorter package name throws into the catch below,
	    	// and no notification is posted.
	    	String bundle_name = package_name.substring(differencePos);
	    	if(id != null) {
	    		// For example, a utm of "spring sale" becomes "notificationID=spring+sale". A null
	    		// utm stays null and is passed on as null.
	    		String encodedUTM = URLEncoder.encode(id, "UTF-8");
	    		id = "notificationID="+ encodedUTM;
			}
	    	
	    	Intent notificationIntent = new Intent(context, DorrinexActivity.class);
	    	notificationIntent.putExtra("utm", id);
	    	// If DorrinexActivity is already in the task, the activities above it are closed and
	    	// the existing instance receives this intent instead of a new copy being started.
	    	notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	// The notification's id as request code gives each notification its own PendingIntent;
	    	// FLAG_UPDATE_CURRENT replaces the extras of one left from before a restart.
	    	PendingIntent intentPending = PendingIntent.getActivity(context, notificationID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    	
	        Resources res = context.getResources();
	        int iconID = res.getIdentifier("notif_icon", "drawable", DorrinexApplication.context.getPackageName());
	        
	    	Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), iconID);
	    	
	    	Notification notif;
	    	// Builder exists from Honeycomb, and BigTextStyle and build() from Jelly Bean. Between
	    	// those levels getNotification() takes the place of build(), and older devices use the
	    	// Notification constructor.
	    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
	    	{
	        	Notification.Builder builder = new Notification.Builder(context)
	        			.setContentTitle(title)
	        			.setContentText(message)
	        			.setSmallIcon(iconID)
	        			.setLargeIcon(largeIcon)
	        			.setContentIntent(intentPending);
	        	
	        	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
	        	{
	        		Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
	        		bigTextStyle.setBigContentTitle(title); 
	        		bigTextStyle.bigText(message);
	        		builder.setStyle(bigTextStyle);
	        	}
	        	
	        	// The pattern is in milliseconds: no delay, 500 on, 100 off, 400 on.
	        	builder.setVibrate(new long[] { 0, 500, 100, 400 })
    				.setWhen(when)
    				.setAutoCancel(true);
	        	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
	        	{
	        		notif = builder.build();
	        	}
	    		else 
	    		{
	    			notif = builder.getNotification();
	    		}
	
	        }
	    	else
	    	{
	            notif = new Notification(iconID,
	            		message,
	                    when);
	            notif.setLatestEventInfo(DorrinexApplication.context, title, message, intentPending);
	            notif.flags |= Notification.FLAG_AUTO_CANCEL;
	    	}
	    	
	        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	        // The post-increment posts with the same value used as the PendingIntent request code
	        // above, then moves the counter on for the next broadcast.
	        nm.notify(notificationID++, notif);
	    }
        catch (Exception e)
        {
        	Log.e(TAG, "LocalNotification Service - ERROR - Unable to create the notification");
        }
    }
}
