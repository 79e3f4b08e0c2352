/*
 * Checks that starting the app under Robolectric builds the manifest's application class and
 * stores it in DorrinexApplication.context. It also checks that the Parse stub receives the
 * manifest's keys, with the push service started last.
 */
package com.dorrinex.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.peldeto.socialreward.Logs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DorrinexApplicationTest {
    @Test
    public void startKeepsContextAndStartsParseFromManifest() {
        DorrinexApplication application = (DorrinexApplication) RuntimeEnvironment.getApplication();

        assertSame(application, DorrinexApplication.context);
        List<String> parse = Logs.of("Parse");
        assertTrue(parse.toString(), parse.contains(
                "initialize applicationId=socialreward-parse-application-id clientKey=socialreward-parse-client-key"));
        // The push-service line must be the last Parse entry, so it comes after initialize.
        assertEquals("push service started for applicationId=socialreward-parse-application-id", parse.get(parse.size() - 1));
    }
}
