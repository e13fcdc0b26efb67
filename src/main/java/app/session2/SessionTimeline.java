/*
 * Keeps a list of timeline entries sorted by start time and answers time queries over it. One
 * query finds which entry's params apply at a moment, and others find the start or end boundary
 * that lies next or last. The value one above Long.MIN_VALUE marks an entry with no end time. The
 * same list is also the batch of sessions that a sync reports on. onSuccess posts events, resets
 * stored counters and moves the entries to synced state, while onError hands the error to a cached
 * syncer.
 */
package app.session2;

import collect.ContactsProjection;
import collect.ParamIterator;
import collect.ParamValues;
import collect.UrlParams;

import syncing.SessionSyncer;
import syncing.SyncConfig;
import syncing.SyncStore;
import syncing.SyncVersion;
import callbacks.ResultConsumer;
import cues.TimelineEntry;
import checks.Log2;
import state.SessionStateHolder;
import state.SessionStateMachine;
import prefs.SyncPreferences;
import events.RateLimitedSessions;
import events.SyncedSessions;
import kotlin.Lazy;
import app.core4.CoreHub;
import com.bumptech.glide.e_2;
import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.util.TimeUtils;
import timeline.Timeline;
import status.SyncStatus;
import session.factory.ServiceLocator;
import logging.IBGLogger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionTimeline implements ResultConsumer, Timeline {

    /**
     * Ordered by ascending startTime; addEntry keeps that order, and every lookup scans the list
     * on that assumption. The second constructor uses the passed list directly and does not copy
     * it.
     */
    public final ArrayList entries;

    public SessionTimeline() {
        entries = new ArrayList();
    }

    public SessionTimeline(ArrayList list) {
        entries = list;
    }

    @Override
    public void onError(Object exception) {
        Throwable ex;
        SessionSyncer syncer;

        ex = (Throwable) exception;
        // A null error is ignored, so nothing is synced or logged.
        if (ex == null) {
            return;
        }
        ServiceLocator locator = ServiceLocator.INSTANCE;
        SyncDelegate delegate = SyncDelegate.DEFAULT;
        Lazy cache = ServiceLocator.mapLazy;
        // Reuse a cached syncer while it is still reachable, otherwise create and cache a new one.
        Reference reference = (WeakReference) ((HashMap) cache.getValue()).get(SessionSyncer.class.getName());
        Object cached;
        if (reference != null && (cached = reference.get()) != null) {
            syncer = (SessionSyncer) cached;
        } else {
            SyncVersion version;
            syncer = new SessionSyncer(new SyncConfig(version = SyncVersion.V3_SESSION), delegate, version);
            ((HashMap) cache.getValue()).put(SessionSyncer.class.getName(), new WeakReference<>(syncer));
        }
        // A false result from sync is only logged together with the error; nothing is retried
        // here.
        if (!syncer.sync(ex, entries)) {
            e_2.s("IBG-Core", "something went wrong while syncing sessions", ex);
        }
    }

    @Override
    public UrlParams getSnapshotAt(long l) {
        int idx;
        ParamIterator empty;
        TimelineEntry entry;
        long end;

        // Example with entries starting at 10 (ending 20) and at 30 (no end): at 25 the index is 1
        // and entry 10 ended at 20, so empty params come back. At 35 the index is 2, and the open
        // entry 30 gives its params.
        idx = findInsertionIndex(l);
        // Zero means the list is empty or every entry starts after l.
        if (idx == 0) {
            empty = UrlParams.EMPTY_ITERATOR;
            return ParamValues.EMPTY;
        }
        entry = (TimelineEntry) entries.get(idx - 1);
        end = entry.endTime;
        if (end != -9223372036854775807L) {
            if (l >= end) {
                empty = UrlParams.EMPTY_ITERATOR;
                return ParamValues.EMPTY;
            }
        }
        return entry.params;
    }

    @Override
    public long nextBoundaryAfter(long l) {
        TimelineEntry last;
        long end;
        long start;
        int i;
        TimelineEntry curr;

        // Returns the nearest start or end strictly after l, or Long.MIN_VALUE when there is none.
        // With the same entries, l = 15 gives 20, the end of entry 10 before the next start. l =
        // 25 gives 30, and l = 35 gives Long.MIN_VALUE because the last entry never ends.
        if (entries.isEmpty()) {
            return Long.MIN_VALUE;
        }
        if (l < ((TimelineEntry) entries.get(0)).startTime) {
            return ((TimelineEntry) entries.get(0)).startTime;
        }
        i = 1;
        while (i < entries.size()) {
            curr = (TimelineEntry) entries.get(i);
            if (l < curr.startTime) {
                end = ((TimelineEntry) entries.get(i - 1)).endTime;
                start = curr.startTime;
                if (end != -9223372036854775807L) {
                    // An end counts only when it falls after l and before the next start;
                    // otherwise the next start is the boundary.
                    if (end > l && end < start) {
                        return end;
                    }
                }
                return start;
            }
            i++;
        }
        last = (TimelineEntry) ContactsProjection.last(entries);
        end = last.endTime;
        if (end != -9223372036854775807L) {
            if (l < end) {
                return end;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public long previousBoundaryAt(long l) {
        TimelineEntry last;
        long end;
        int i;
        TimelineEntry curr;
        long start;

        // Returns the latest start or end at or before l. It returns the no-end marker when the
        // list is empty or l precedes every start. With entries 10 (ending 20) and 30: l = 25
        // gives 20, l = 15 gives 10, and l = 30 gives 30.
        if (entries.isEmpty()) {
            return -9223372036854775807L;
        }
        if (l < ((TimelineEntry) entries.get(0)).startTime) {
            return -9223372036854775807L;
        }
        i = 1;
        while (i < entries.size()) {
            start = ((TimelineEntry) entries.get(i)).startTime;
            if (l == start) {
                return start;
            }
            if (l < start) {
                curr = (TimelineEntry) entries.get(i - 1);
                end = curr.endTime;
                if (end != -9223372036854775807L) {
                    if (end <= l) {
                        return end;
                    }
                }
                return curr.startTime;
            }
            i++;
        }
        last = (TimelineEntry) ContactsProjection.last(entries);
        end = last.endTime;
        if (end != -9223372036854775807L) {
            if (l >= end) {
                return end;
            }
        }
        return last.startTime;
    }

    @Override
    public void clear() {
        entries.clear();
    }

    @Override
    public boolean addEntry(TimelineEntry entry, long l) {
        boolean isActive;
        int i;
        long start;
        TimelineEntry curr;
        TimelineEntry last;

        start = entry.startTime;
        // An entry must have a real start time; the no-end marker is rejected as a start.
        Log2.checkArgument(start != -9223372036854775807L);
        // The result is true only if two things hold: the new entry covers l (it started by l and
        // has not yet ended), and no existing entry that starts later than it has already started
        // by l.
        isActive = true;
        if (start > l || entry.endTime != -9223372036854775807L && l >= entry.endTime) {
            isActive = false;
        }
        i = entries.size() - 1;
        while (i >= 0) {
            curr = (TimelineEntry) entries.get(i);
            // Scanning from the end places the entry after all entries with an equal or earlier
            // start, so entries with equal starts keep insertion order. Example: with entries 10
            // and 30, adding start 20 at l = 35 passes entry 30, which started by 35. The result
            // is therefore false, and the entry goes in at index 1.
            if (start >= curr.startTime) {
                entries.add(i + 1, entry);
                return isActive;
            }
            if (curr.startTime <= l) {
                isActive = false;
            }
            i --;
        }
        // Reached when the list is empty or every entry starts later; the new entry becomes first.
        entries.add(0, entry);

        return isActive;
    }

    @Override
    public void trimBefore(long l) {
        TimelineEntry entry;
        int idx;
        long end;

        // Drops entries that started at or before l, except the last such entry when it has no end
        // or ends at or after l. With entries 10 (ending 20) and 30 (no end), l = 35 keeps 30 and
        // removes 10, while l = 15 keeps both.
        idx = findInsertionIndex(l);
        if (idx == 0) {
            return;
        }
        end = ((TimelineEntry) entries.get(idx - 1)).endTime;
        // Keep the last started entry while it has no end or is still running.
        if (end == -9223372036854775807L || end >= l) {
            idx --;
        }
        entries.subList(0, idx).clear();
    }

    // Index of the first entry that starts after the given time.
    public int findInsertionIndex(long l) {
        // Linear scan that relies on the ascending start order. It returns size when no entry
        // starts after l, which is 0 for an empty list.
        for (int i = 0; i < entries.size(); i ++) {
            if (l < ((TimelineEntry) entries.get(i)).startTime) {
                return i;
            }
        }
        return entries.size();
    }

    @Override
    public void onSuccess(Object result) throws JSONException {
        RequestResponse response;
        Object body;
        boolean limited;
        Unit unit;
        SyncStore store;
        SessionStateHolder value;
        long now;

        response = (RequestResponse) result;
        e_2.q("IBG-Core", new StringBuilder()
                .append(entries).append(" sent successfully ")
                .append(response != null ? Integer.valueOf(response.getResponseCode()) : null)
                .toString());
        limited = false;
        // A missing response, or a body that is not a String, leaves limited false, so the
        // sessions are reported as synced. A String body that is not valid JSON throws
        // JSONException here and skips every later step.
        body = response != null ? response.getResponseBody() : null;
        if (body != null) {
            body = body instanceof String ? body : null;
            if (body != null) {
                limited = new JSONObject((String) body).optBoolean("session_replay_limited", false);
            }
        }
        unit = null;
        // Exactly one event is posted for the batch: a rate-limited event when the server flag is
        // set, and a synced event otherwise.
        if (limited) {
            IBGLogger.log(2, "Session Replay is rate limited for sessions with ids " + entries);
            ServiceLocator locator = ServiceLocator.INSTANCE;
            CoreHub.dispatcher.post(new RateLimitedSessions(entries));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            ServiceLocator locator = ServiceLocator.INSTANCE;
            CoreHub.dispatcher.post(new SyncedSessions(entries));
        }
        // After either event, the stored send time and pending count are zeroed, and the entries
        // move from READY_FOR_SYNC to SYNCED.
        store = DirectoryProvider.get().store;
        store.setLastSentAt(0L);
        store.setPendingCount(0);
        ServiceLocator locator = ServiceLocator.INSTANCE;
        Lazy stateHolder = SessionSyncHelper.stateHolder;
        value = (SessionStateHolder) SessionSyncHelper.stateHolder.getValue();
        ((SessionStateMachine) value)
                .transition(SyncStatus.READY_FOR_SYNC, SyncStatus.SYNCED, entries);
        SessionSyncHelper.onSessionsSynced(entries);
        // The count is written only when it is nonzero. The last-sync timestamp is always set to
        // the current time before the directory provider is reset.
        if (SyncPreferences.INSTANCE.getCount() != 0) {
            SyncPreferences.countProperty.setValue(0, SyncPreferences.PROPERTIES[2]);
        }
        now = TimeUtils.currentTimeMillis();
        SyncPreferences.timestampProperty.setValue(now, SyncPreferences.PROPERTIES[5]);
        DirectoryProvider.reset();
    }
}
