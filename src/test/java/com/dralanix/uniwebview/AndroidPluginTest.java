/*
 * Checks both ways AndroidPlugin learns a URL, and that UnityServiceHelper hands each URL to Unity
 * only once. The first way is a view intent for a socialreward link that the manifest resolves to
 * AndroidPlugin. The second is a Parse push whose notification, once tapped, delivers a new intent
 * to the running activity.
 */
package com.dralanix.uniwebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import fr.peldeto.socialreward.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AndroidPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linkReachesUnityOnce() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("socialreward://reward?id=7"));
        // The manifest must route the link to AndroidPlugin; otherwise buildActivity would be
        // testing an intent the system never delivers there.
        assertEquals(AndroidPlugin.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(AndroidPlugin.class, link).setup();

        new UnityServiceHelper().getNativeURL();
        // The second read logs nothing, which shows that reading clears the kept URL.
        new UnityServiceHelper().getNativeURL();

        assertEquals(Collections.singletonList("Main.getURL(socialreward://reward?id=7)"), Logs.of("Unity"));
    }

    @Test
    public void tappedPushHandsItsIdToRunningGame() throws PendingIntent.CanceledException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<AndroidPlugin> game = Robolectric.buildActivity(AndroidPlugin.class, launcher).setup();
        // This first read happens before the push. The launcher intent carries no data, so nothing
        // is logged and the push id ends up as the only entry.
        new UnityServiceHelper().getNativeURL();

        ParseReceiverTest.push(app, ParseReceiverTest.PUSH);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getNotification(1).contentIntent.send();
        // Sending the tap only records a started activity; passing that intent to newIntent runs
        // onNewIntent, which keeps notificationID=n42.
        game.newIntent(shadowOf(app).getNextStartedActivity());
        new UnityServiceHelper().getNativeURL();

        assertEquals(Collections.singletonList("Main.getURL(notificationID=n42)"), Logs.of("Unity"));
    }
}
