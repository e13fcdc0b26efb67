/*
 * Builds a JSON array of SDK event counts from the sdk_events table and hands it out as a
 * collector result. queryEventCounts gets a repository from DependencyProvider and initializes the
 * provider. It reads rows only when the SDK_EVENTS preference is on, maps them with SdkEventMapper
 * and keeps those with a positive count. loadSdkEvents runs that query under a lock and pairs the
 * array with a flag saying whether nothing could be produced.
 */
package app.platform;

import app.callback.Dispatcher;
import app.callback.InsertNonFatalTask;

import app.providers.DependencyProvider;

import app.util2.CorePreferences;

import app.util3.ErrorMessages;
import app.util3.Logger2;

import collectors.DataCollector;

import com.bumptech.glide.e_2;

import common.NameValuePair;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;

import org.json.JSONArray;
import org.json.JSONObject;

import android.database.Cursor;

import sdkevent.SdkEvent;

import app.database.Database;

public final class SdkEventStore implements DataCollector {
    /**
     * Returns null when the feature is off, no database is reached, the query fails or it yields
     * no rows; otherwise an array of key/count objects, which is empty if every row has a count of
     * zero or less.
     */
    public static JSONArray queryEventCounts() {
        try {
            DependencyProvider provider = DependencyProvider.INSTANCE;
            InsertNonFatalTask sessionRepository = provider.obtainSessionRepository();
            provider.initialize();

            // A missing preferences instance counts as disabled, and an absent SDK_EVENTS setting
            // defaults to false.
            boolean isEventsFeatureEnabled = CorePreferences.getInstance() != null && CorePreferences.getInstance().isFeatureEnabled("SDK_EVENTS", false);

            if (!isEventsFeatureEnabled) {
                sessionRepository = null;
            }

            JSONArray allEvents = null;

            if (sessionRepository != null) {
                Database database = (Database) ((Dispatcher) sessionRepository.target).target;
                List events;
                if (database != null) {
                    Object queryResult;
                    // Any failure while querying or reading becomes a Result failure instead of
                    // escaping, so it is reported below and leaves the event list null.
                    try {
                        Cursor cursor = database.query("sdk_events", null, null, null);
                        if (cursor == null) {
                            queryResult = null;
                        } else {
                            try {
                                queryResult = SdkEventMapper.readAll(cursor);
                            } catch (Throwable readError) {
                                // Close the cursor while keeping the read error as the primary one
                                CloseableKt.closeFinally(cursor, readError);
                                throw readError;
                            }
                            // Closed here only on the success path; when reading threw, the catch
                            // above has already closed it.
                            cursor.close();
                        }
                    } catch (Throwable error) {
                        queryResult = ResultKt.createFailure(error);
                    }

                    Throwable queryError = queryResult instanceof Result.Failure ? ((Result.Failure) queryResult).exception : null;
                    if (queryError != null) {
                        String message = ErrorMessages.get(null, queryError);
                        Logger2.report(0, message, queryError);
                        e_2.s("IBG-Core", message, queryError);
                    }
                    events = (List) (queryResult instanceof Result.Failure ? null : queryResult);
                } else {
                    events = null;
                }

                e_2.q("IBG-Core", (events == null || events.isEmpty()) ? "queryAllEvents " + events : "queryAllEvents " + events);

                if (events != null) {
                    if (events.isEmpty()) {
                        events = null;
                    }

                    if (events != null) {
                        // Rows with count zero or below are dropped; e.g. rows (a,3) and (b,0)
                        // give [{"key":"a","count":3}].
                        List countedEvents = new ArrayList<>();
                        for (Object element : events) {
                            if (((SdkEvent) element).count > 0) countedEvents.add(element);
                        }

                        allEvents = new JSONArray();

                        for (Object element : countedEvents) {
                            SdkEvent event = (SdkEvent) element;
                            JSONObject eventJson = new JSONObject();
                            eventJson.put("key", event.key);
                            eventJson.put("count", event.count);
                            allEvents.put(eventJson);
                        }
                    }
                }
            }

            return allEvents;
        } catch (Throwable thrown) {
            // Any exception from the steps above, including a JSONException from put, propagates
            // unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Locks on the string literal sdk_events, which is interned, so any other code synchronizing
     * on the same literal shares this lock. The first part of the pair holds that name with the
     * counts, or an empty array when the query returned null; the second part is true exactly in
     * that null case.
     */
    @Override
    public final Pair loadSdkEvents() {
        Object lock = "sdk_events";

        synchronized (lock) {
            JSONArray eventCounts = queryEventCounts();
            return new Pair(
                    new NameValuePair((lock instanceof String) ? (String) lock : null, eventCounts != null ? eventCounts : new JSONArray()),
                    eventCounts == null);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method always throws; the return type only lets callers write throw
        // sneakyThrow(...), and the erased cast to T lets a checked exception pass.
        throw (T) thrown;
    }
}
