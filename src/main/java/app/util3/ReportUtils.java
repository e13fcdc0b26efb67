/*
 * Index bounds checks, and assembly of a bug report: populateReport copies tags, merges console
 * logs into the session's stored logs, posts each file attachment as a bus event, and attaches
 * user attributes and collected logs when their features are enabled.
 */
package app.util3;

import loaders.ContextLoader;
import com.instabug.library.Feature;
import com.instabug.library.core.InstabugCore;
import json.JsonBuilder;
import android.net.Uri;
import app.core5.EventBus;
import app.util2.CoreSettings;
import app.util2.ListItemClickHandler;
import logs.LogCollector;
import app.bugreport.BugAttachments;
import reports.ReportData;
import registry.KPropertyFactory;
import views.ViewInflater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public abstract class ReportUtils {

    public static final void checkIndex(int index, int size) {
        // Valid element indices run from 0 to size - 1; index 3 with size 3 throws.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(ViewInflater.buildMessage("index: ", index, size, ", size: "));
        }
    }

    public static final void checkPositionIndex(int index, int size) {
        // Unlike checkIndex, an index equal to size passes, marking the insertion point after the
        // last element.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(ViewInflater.buildMessage("index: ", index, size, ", size: "));
        }
    }

    public static final void checkRangeIndex(int fromIndex, int toIndex, int size) {
        // Bounds are checked before order, so (2, 5) with size 4 throws IndexOutOfBoundsException
        // while (3, 2) with size 4 throws IllegalArgumentException.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(KPropertyFactory.messageBuilder(fromIndex, toIndex, "fromIndex: ", ", toIndex: ", ", size: ").append(size)
                    .toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(ViewInflater.buildMessage("fromIndex: ", fromIndex, toIndex, " > toIndex: "));
        }
    }

    public static String collectHeaders(HashMap headers) {
        // Each entry is passed to logUserAction before the JSON is built; a key or value that is
        // not a String throws ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            UserAttributeUtils.logUserAction((String) entry.getKey(), (String) entry.getValue());
        }
        return JsonBuilder.build();
    }

    public static void populateReport(BugAttachments reportItem, ReportData reportData) {
        if (reportItem == null) {
            return;
        }
        ArrayList attachments = reportData.attachments;
        // Attachments are queued only when the shared pending list exists.
        if (KPropertyFactory.getState().pendingItems != null) {
            KPropertyFactory.getState().pendingItems.addAll(attachments);
        }
        // Throws NullPointerException if getInstance returns null, before any tags are read.
        CoreSettings.getInstance().getClass();
        reportItem.tags = CoreSettings.getTags();
        ArrayList userConsoleLogs = reportData.consoleLogs;
        LinkedList logsFor = ContextLoader.getLogsFor(reportItem.sessionId);
        // Stored session logs are extended; with none, a new list starts.
        if (logsFor == null) {
            logsFor = new LinkedList();
        }
        Iterator it = userConsoleLogs.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (next != null) {
                logsFor.add(next);
                continue;
            }
            // The NullPointerException from throw null is caught and logged, so one null entry
            // skips only itself and the loop goes on.
            try {
                // a null console log entry cannot be added
                throw null;
            } catch (Throwable error) {
                com.bumptech.glide.e_2.s("IBG-Core", "couldn't add user console logs", error);
            }
        }
        reportItem.userLogs = logsFor;
        for (Map.Entry entry : (Set<Map.Entry>) reportData.fileAttachments.entrySet()) {
            Uri uri = (Uri) entry.getKey();
            String str = (String) entry.getValue();
            // Each file attachment is posted as its own event carrying the URI and its string
            // value.
            EventBus.post("Instabug.addFileAttachment", new ListItemClickHandler(18, uri, str, false));
        }
        // the user attributes are attached only when the user data feature is ENABLED
        Feature.State enabled = Feature.State.ENABLED;
        if (InstabugCore.getFeatureState("USER_DATA") == enabled) {
            reportItem.userAttributesJson = collectHeaders(reportData.userData);
        }
        if (InstabugCore.getFeatureState("INSTABUG_LOGS") == enabled) {
            reportItem.consoleLog = LogCollector.collect();
        }
    }
}
