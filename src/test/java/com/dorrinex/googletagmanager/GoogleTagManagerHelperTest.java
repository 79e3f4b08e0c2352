/*
 * Checks under Robolectric that the helper loads a container through the Tag Manager stub, stores
 * it in ContainerHolderSingleton and reports success to Unity. It also checks that the helper's
 * private push methods put the expected maps into the data layer. Before each test, the launcher
 * activity is opened, which makes it UnityPlayer.currentActivity. The stored holder is then
 * cleared, and the main looper is drained so that work the load posted has run before the
 * assertions.
 */
package com.dorrinex.googletagmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralanix.uniwebview.AndroidPlugin;

import fr.peldeto.socialreward.Logs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GoogleTagManagerHelperTest {
    private final GoogleTagManagerHelper helper = new GoogleTagManagerHelper();
    private final Locale locale = Locale.getDefault();

    @Before
    public void startGameAndTagManager() {
        Robolectric.buildActivity(AndroidPlugin.class).setup();
        // The static holder outlives a single test; clearing it means the success check proves
        // that this test's own load stored a holder.
        ContainerHolderSingleton.setContainerHolder(null);
        helper.initialize("GTM-56WPND");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restoreLocale() {
        // pushesReachDataLayer changes the JVM default locale, and restoring it keeps later tests
        // unaffected.
        Locale.setDefault(locale);
    }

    /** Unity's Java bridge reaches the helper's private methods by reflection. */
    private void call(String name, String... values) throws Exception {
        Class<?>[] types = new Class<?>[values.length];
        Arrays.fill(types, String.class);
        // Every parameter is taken as String, so the name plus the argument count selects the
        // method; pushDataPeugeot takes ten.
        Method method = GoogleTagManagerHelper.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(helper, (Object[]) values);
    }

    @Test
    public void initializeKeepsLoadedContainerAndTellsUnity() {
        assertTrue(ContainerHolderSingleton.getContainerHolder().getStatus().isSuccess());
        assertEquals(Collections.singletonList("GoogleAnalytics.IsGTMActif(Success)"), Logs.of("Unity"));
    }

    @Test
    public void pushesReachDataLayer() throws Exception {
        // With Locale.FRANCE, the expected language and country are both fr.
        Locale.setDefault(Locale.FRANCE);

        call("pushData", "screen", "shop");
        call("pushDataPeugeot", "brand", "/shop", "page", "Shop", "l1", "l2", "owner", "site", "family", "");
        // An empty tenth argument leaves pageCategory out of the map, while a non-empty one adds
        // it as the last entry.
        call("pushDataPeugeot", "brand", "/shop", "page", "Shop", "l1", "l2", "owner", "site", "family", "rewards");

        String page = "brand=brand, virtualPageURL=/shop, event=page, pageName=Shop, language=fr, country=fr, "
                + "siteTypeLevel1=l1, siteTypelevel2=l2, siteOwner=owner, siteTarget=site, siteFamily=family";
        assertEquals(Arrays.asList(
                "push {screen=shop}",
                "push {" + page + "}",
                "push {" + page + ", pageCategory=rewards}"), Logs.of("DataLayer"));
    }
}
