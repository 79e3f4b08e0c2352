/*
 * Reads Robolectric's captured log for one tag and returns only the messages, in the order they
 * were logged, as a new list the caller may change.
 */
package fr.peldeto.socialreward;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What the app and its hosts logged under one tag, oldest first. */
public final class Logs {
    private Logs() {
    }

    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
