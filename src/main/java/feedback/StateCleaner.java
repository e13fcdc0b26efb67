/*
 * Clears the bug-reporting store once every tracked flag is set, then resets the flags so that the
 * next clear waits for all of them again. Any error is captured as a Kotlin Result failure and
 * passed to ResultLogger.
 */
package feedback;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;

import app.util3.ResultLogger;

import app.executor.OrderedExecutor;

import requests.BugReportingRequests;

public final class StateCleaner {
    public final OrderedExecutor dispatcher;
    public final BugReportingRequests store;
    /**
     * Keyed by Integer with Boolean values. An empty map counts as all set, so cleanse clears the
     * store on every call.
     */
    public final LinkedHashMap flags;

    public StateCleaner(OrderedExecutor orderedExecutor, BugReportingRequests bug_reporting_store) {
        this.dispatcher = orderedExecutor;
        this.store = bug_reporting_store;
        this.flags = new LinkedHashMap();
    }

    public final void cleanse() {
        Object result;
        try {
            LinkedHashMap linkedHashMap = this.flags;
            // cleans only when there are no flags or every flag is set
            boolean allSet = true;
            if (!linkedHashMap.isEmpty()) {
                Iterator iterator = linkedHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (!((Boolean) ((Map.Entry) iterator.next()).getValue()).booleanValue()) {
                        allSet = false;
                        break;
                    }
                }
            }
            if (allSet) {
                this.store.clear();
                Iterator iterator2 = linkedHashMap.keySet().iterator();
                while (iterator2.hasNext()) {
                    // Replacing the value of an existing key is not a structural change to a
                    // LinkedHashMap, so writing during this key iteration does not throw
                    // ConcurrentModificationException. For example, {1=true, 2=true} clears the
                    // store and becomes {1=false, 2=false}.
                    linkedHashMap.put(((Number) iterator2.next()).intValue(), Boolean.FALSE);
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable err) {
            result = ResultKt.createFailure(err);
        }
        ResultLogger.logIfFailed(6, result, "Couldn't cleanse", null);
    }
}
