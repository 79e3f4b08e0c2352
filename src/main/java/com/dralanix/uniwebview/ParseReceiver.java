/*
 * Turns a Parse push broadcast into a notification that opens AndroidPlugin. The payload is the
 * JSON under the "data" extra. Its notificationID, p_title and p_alert fields each default to
 * empty when absent. A notification is posted only when both title and alert are non-empty, and
 * the id reaches AndroidPlugin as the "notificationID" extra.
 */
package com.dralanix.uniwebview;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseReceiver extends BroadcastReceiver {
    public static final String PARSE_NOTIFICATION_ID = "notificationID";
	private final String PARSE_NOTIFICATION_KEY = "data";
	private final String PARSE_NOTIFICATION_TITLE = "p_title";
	private final String PARSE_NOTIFICATION_MESSAGE = "p_alert";
	private final String PACKAGE_NAME = "fr.peldeto.socialreward";
	private final String ICON_NAME = "ic_launcher";

	  @Override
	public void onReceive(Context context, Intent intent) {
		
		for (String key : intent.getExtras().keySet())
		{
			if (key.equals(PARSE_NOTIFICATION_KEY))
			{
				try
				{
						// The extra is turned into a string and parsed. Malformed JSON is printed
						// and skipped, and no notification is posted.
						JSONObject jsonDatas = new JSONObject(intent.getExtras().get(key).toString());
						
						String id = "" ;
						if (jsonDatas.has(PARSE_NOTIFICATION_ID))
							id = jsonDatas.getString(PARSE_NOTIFICATION_ID);

						String title = "" ;
						if (jsonDatas.has(PARSE_NOTIFICATION_TITLE))
							title = jsonDatas.getString(PARSE_NOTIFICATION_TITLE);

						String alert = "" ;
						if (jsonDatas.has(PARSE_NOTIFICATION_MESSAGE))
							alert = jsonDatas.getString(PARSE_NOTIFICATION_MESSAGE);
						
						if (title.length() > 0 && alert.length() > 0)
						{
							showNotification(context, title, alert, id);
							// Returning ends the key loop after the first notification is posted.
							return;
						}
				} 
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
        }
	}
	  
    // Display a notification that opens AndroidPlugin with the notification id
    private void showNotification(Context context, String title, String message, String id)
    {
    		Intent notificationIntent = new Intent(context, AndroidPlugin.class);
    		notificationIntent.putExtra(PARSE_NOTIFICATION_ID, id);
    		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    		// Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent whose id extra is
    		// overwritten by each push. Together with the fixed notification id 1 below, each push
    		// replaces the one before.
    		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    		
    		Resources resources = context.getResources();
    		// The icon is looked up by name in the fixed PACKAGE_NAME package, not in the
    		// receiving context's package.
    		int icon = resources.getIdentifier(ICON_NAME, "drawable", PACKAGE_NAME);
    		
    		Notification.Builder mBuilder = new Notification.Builder(context).setSmallIcon(icon).setContentTitle(title).setContentText(message);
    	    mBuilder.setContentIntent(intent);
    	    mBuilder.setDefaults(Notification.DEFAULT_SOUND);
    	    mBuilder.setAutoCancel(true);
    	   
    	    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	    // mId allows you to update the notification later on.
    	    mNotificationManager.notify(1, mBuilder.build());
    }
}
