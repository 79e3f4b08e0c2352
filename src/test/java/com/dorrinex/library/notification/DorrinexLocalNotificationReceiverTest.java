/*
 * Sends the receiver explicit broadcasts and reads back what it posted through Robolectric's
 * notification manager shadow: title, text, big text, icon, auto-cancel and a tap intent to
 * DorrinexActivity. The first broadcast gets id 10000 and each later one the next id, so each
 * notification is kept rather than replaced. Each tap intent keeps its own utm value.
 */
package com.dorrinex.library.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorrinex.library.DorrinexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DorrinexLocalNotificationReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** The game's explicit broadcast, as an alarm sends it. */
    private void broadcast(String title, String text, String utm) {
        Intent intent = new Intent(app, DorrinexLocalNotificationReceiver.class)
                .putExtra("contentTitle", title)
                .putExtra("contentText", text);
        // A null utm leaves the extra out, to check that the receiver still posts without it.
        if (utm != null) {
            intent.putExtra("utm", utm);
        }
        app.sendBroadcast(intent);
        // Broadcast delivery runs on the main looper; idling it makes onReceive run before the
        // test reads notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachBroadcastPostsItsOwnNotificationOpeningDorrinexActivity() {
        broadcast("Daily reward", "Come back for your 20 coins", "daily reward");

        Notification first = notifications.getNotification(10000);
        assertEquals("Daily reward", shadowOf(first).getContentTitle());
        assertEquals("Come back for your 20 coins", shadowOf(first).getContentText());
        assertEquals("Come back for your 20 coins", shadowOf(first).getBigText());
        // The icon is looked up by name: notif_icon among the drawables of the app's own package.
        assertEquals(app.getResources().getIdentifier("notif_icon", "drawable", app.getPackageName()),
                first.getSmallIcon().getResId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, first.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(DorrinexActivity.class.getName(),
                shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        // The utm value is wrapped, so daily reward becomes notificationID=daily+reward, with URL
        // encoding turning the space into a plus.
        assertEquals("notificationID=daily+reward", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("utm"));

        broadcast("Daily reward", "Your chest is ready", "daily chest");
        assertEquals(2, notifications.size());
        assertEquals("Your chest is ready", shadowOf(notifications.getNotification(10001)).getContentText());
        assertEquals("notificationID=daily+chest",
                shadowOf(notifications.getNotification(10001).contentIntent).getSavedIntent().getStringExtra("utm"));
        // The first tap intent must still hold its own utm after the second broadcast, which shows
        // the two pending intents were not merged.
        assertEquals("notificationID=daily+reward", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("utm"));

        broadcast("Weekly reward", "Come back tomorrow", null);
        assertNotNull(notifications.getNotification(10002));
    }
}
