/*
 * Runs as a test but works as a launcher, with no assertions. It prints the application class
 * built from the manifest and the activity the link opened, then drives Tag Manager and the URL
 * read by hand. The results are left in the log and on stdout.
 */
package fr.peldeto.socialreward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorrinex.googletagmanager.GoogleTagManagerHelper;
import com.dralanix.uniwebview.UnityServiceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * Starts the app as its hosts do (README's start command). Android creates the application from the
 * manifest and opens the activity that a link resolves to (-Dlink=..., else
 * socialreward://reward?id=7); Unity's scripts then start Tag Manager, push to it and read the link.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link", "socialreward://reward?id=7")));
        // resolveActivity gives null when nothing handles the link, so an unknown scheme fails
        // here with a NullPointerException.
        String activity = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        // The resolved name is loaded by reflection and must be an Activity subclass; otherwise
        // asSubclass throws ClassCastException.
        Robolectric.buildActivity(Class.forName(activity).asSubclass(Activity.class), link).setup();
        System.out.println("Activity: " + activity + " opened with " + link.getData());

        GoogleTagManagerHelper tagManager = new GoogleTagManagerHelper();
        tagManager.initialize("GTM-56WPND");
        // Runs the work posted by the container load before anything is pushed.
        shadowOf(Looper.getMainLooper()).idle();
        // pushData is private, so it is reached by reflection, as Unity's bridge does.
        Method pushData = GoogleTagManagerHelper.class.getDeclaredMethod("pushData", String.class, String.class);
        pushData.setAccessible(true);
        pushData.invoke(tagManager, "screen", "home");
        new UnityServiceHelper().getNativeURL();
    }
}
