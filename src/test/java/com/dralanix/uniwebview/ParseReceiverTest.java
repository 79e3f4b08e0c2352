/*
 * Sends GCM receive broadcasts carrying Parse-style JSON and checks what ParseReceiver posts:
 * notification id 1, with title and text from p_title and p_alert, the launcher icon, and a tap
 * intent to AndroidPlugin carrying the notificationID value. A later push replaces that
 * notification. Bad JSON, or an empty title or alert, posts nothing.
 */
package com.dralanix.uniwebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import fr.peldeto.socialreward.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ParseReceiverTest {
    /**
     * Shared with AndroidPluginTest, which expects the id n42 to reach Unity.
     */
    static final String PUSH = "{\"p_title\":\"Bonus\",\"p_alert\":\"You won 50 points\",\"notificationID\":\"n42\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** A GCM push broadcast as Parse's pushes reach the app. */
    static void push(Context context, String data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // The category names the app's package, as GCM broadcasts do.
        intent.addCategory("fr.peldeto.socialreward");
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushPostsNotificationOneThatOpensAndroidPlugin() {
        push(app, PUSH);

        Notification notification = notifications.getNotification(1);
        assertEquals("Bonus", shadowOf(notification).getContentTitle());
        assertEquals("You won 50 points", shadowOf(notification).getContentText());
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AndroidPlugin.class.getName(), opened.getComponent().getClassName());
        assertEquals("n42", opened.getStringExtra(ParseReceiver.PARSE_NOTIFICATION_ID));

        push(app, "{\"p_title\":\"Bonus\",\"p_alert\":\"You won 60 points\",\"notificationID\":\"n43\"}");
        // Every push uses id 1, so the second replaces the first and only one remains.
        assertEquals(1, notifications.size());
        assertEquals("You won 60 points", shadowOf(notifications.getNotification(1)).getContentText());
    }

    @Test
    public void malformedOrIncompletePushPostsNothing() {
        // These are, in order, truncated JSON, an empty title and an empty alert.
        push(app, "{\"p_title\":\"Bonus\"");
        push(app, "{\"p_title\":\"\",\"p_alert\":\"You won 50 points\"}");
        push(app, "{\"p_title\":\"Bonus\",\"p_alert\":\"\"}");

        assertEquals(0, notifications.size());
    }
}
