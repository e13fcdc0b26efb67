/*
 * Static accessors read and write the SDK's settings. Most of them use the SharedPreferences held
 * by the CorePreferences singleton and return a fixed default when that singleton or its
 * preferences object is null. Others read fields of the SessionConfig singleton. The same class
 * also implements many small callback and provider interfaces, and the type number passed at
 * construction picks the branch taken by migrate and useProvider. The shared getInstance object
 * has type 0. Several interface methods only return constants or forward to MediaCodecList,
 * RxJavaPlugins or the system clock.
 */
package app.util2;

import app.config2.TokenMappingConfig;
import com.instabug.library.InstabugColorTheme;

import app.storage.StorageUtils;

import app.core3.ActivityProvider;
import app.core3.FeatureState;
import app.core3.FeaturesManager;
import app.core3.OrderedMapHolder;

import app.core5.SyncConfigurationsParser;

import app.dispatch5.ActionDispatcher;
import app.dispatch5.ActionHandler;
import app.migration.Migration;

import io.reactivex.plugins.RxJavaPlugins;

import attributes.UserAttributesCache;

import callbacks.NetworkCallback;

import cancel.CancelListener;

import compose.ComposableSpan;

import config.ConfigListener;

import configs.ConfigProviders;

import com.google.firebase.components.ComponentContainer;

import crash.CrashCallbacks;

import database.Logger2;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import events.EventHandler;

import extract.Extractor;

import images.FeedImageLoader;

import lifecycle.ActivityLifecycleState;

import logging.CoreLogger;

import network.NetworkClient;
import network.NetworkComponent;

import observers.SessionObserver;

import okio.Path;

import platform.ConfigProvider;

import providers.ScreenProvider;

import screens.FragmentScreen;

import store.SessionStore;

import supply.ValueSupplier;

import sync.SyncConfigurations;

import kotlin.text.StringsKt;

import time.TimeSource;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.K3_2;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.g3;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m3;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.internal.measurement.y3_2;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;

public final class CoreSettings implements ConfigListener, ValueSupplier, CancelListener, FragmentScreen, SessionObserver, NetworkCallback, Extractor, ScreenProvider, EventHandler, TimeSource, FeedImageLoader, Migration {
    /**
     * Created lazily by getInstance; volatile so that the double-checked lock there publishes a
     * fully constructed object to other threads.
     */
    public static volatile CoreSettings instance;
    /**
     * Selects the branch in migrate (23 clears stored reports, any other value runs the schema
     * changes) and in useProvider (3 to 12, else the default case).
     */
    public final int type;

    public CoreSettings(int i) {
        this.type = i;
    }

    /**
     * Returns the stored SDK version, or the built-in version string when nothing is stored or the
     * preferences are not available yet; saveSdkVersion writes that same string.
     */
    public static String getSdkVersion() {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                return preferences.getString("ib_sdk_version", "14.1.0");
            }
        }
        return "14.1.0";
    }

    // only makes sure the session config singleton exists
    public static void ensureSessionConfig() {
        SessionConfig.getInstance().getClass();
    }

    /**
     * Returns the empty string, never null, when the preferences are missing or no token was
     * stored.
     */
    public static String getPushNotificationToken() {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences == null) {
                return "";
            }
            return preferences.getString("ibc_push_notification_token", "");
        }
        return "";
    }

    public static OrderedMapHolder getSessionManager() {
        SessionConfig sessionConfig = SessionConfig.getInstance();
        if (sessionConfig != null) {
            return sessionConfig.sessionManager;
        }
        return null;
    }

    /**
     * The count is 0 both when none is stored and when the preferences are unavailable, so callers
     * cannot tell the two apart.
     */
    public static int getSessionsCount() {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences == null) {
                return 0;
            }
            return preferences.getInt("ib_sessions_count", 0);
        }
        return 0;
    }

    public static SyncConfigurations getSessionsSyncConfigurations(Context context) {
        // Uses the preferences of a fresh UserAttributesCache for this context, not
        // CorePreferences.
        SharedPreferences value = (SharedPreferences) new UserAttributesCache(context).preferences.getValue();
        String s = "{}";
        if (value != null) {
            String string = value.getString("ib_sessions_sync_configurations", "{}");
            if (string != null) {
                s = string;
            }
        }
        // The parser always gets a string: the stored value, or "{}" when the preferences or the
        // stored value is null, so an empty JSON object is parsed instead of null.
        return SyncConfigurationsParser.parse(s);
    }

    /**
     * Joins the session tags with ", " and no trailing separator, e.g. ["a", "b", "c"] gives "a,
     * b, c", while a null or empty list gives "". Each element is cast to String, so a non-String
     * tag throws ClassCastException.
     */
    public static String getTags() {
        StringBuilder builder = new StringBuilder();
        ArrayList tags = SessionConfig.getInstance().tags;
        if (tags != null && tags.size() > 0) {
            int size = tags.size();
            for (int i = 0; i < size; i++) {
                builder.append((String) tags.get(i));
                if (i != size - 1) {
                    builder.append(", ");
                }
            }
        }
        return builder.toString();
    }

    public static String getUserData() {
        // User data is read only while the USER_DATA feature is ENABLED; any other state returns
        // the empty string even if data is stored.
        if (FeaturesManager.getInstance().getFeatureState("USER_DATA") == FeatureState.ENABLED && CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                return preferences.getString("ib_user_data", "");
            }
        }
        return "";
    }

    /**
     * Unlike the other string getters this one falls back to null, so callers have to handle a
     * missing UUID.
     */
    public static String getUuid() {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                return preferences.getString("ib_uuid", null);
            }
        }
        return null;
    }

    /**
     * Push notifications count as enabled by default, both when the flag was never stored and when
     * the preferences are unavailable.
     */
    public static boolean isPnEnabled() {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                return preferences.getBoolean("ib_pn", true);
            }
        }
        return true;
    }

    public static boolean isSdkVersionSet() {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                return preferences.getBoolean("ib_is_sdk_version_set", false);
            }
        }
        return false;
    }

    /**
     * Stores the version string and the flag read by isSdkVersionSet as two separate edits; apply
     * updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void saveSdkVersion() {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                preferences.edit().putString("ib_sdk_version", "14.1.0").apply();
                preferences.edit().putBoolean("ib_is_sdk_version_set", true).apply();
            }
        }
    }

    /**
     * Stores the flag under the bare feature name as key, using the editor held by CorePreferences
     * rather than a new one taken from the preferences.
     */
    public static void saveFeatureState(String feature, boolean enabled) {
        if (CorePreferences.getInstance() != null) {
            com.bumptech.glide.e_2.q("IBG-Core", "Saving feature: " + feature + " enabled state to " + enabled);
            SharedPreferences.Editor editor = (SharedPreferences.Editor) CorePreferences.getInstance().editor;
            if (editor != null) {
                editor.putBoolean(feature, enabled);
                editor.apply();
            }
        }
    }

    public static void saveLoggingSettings(String settings) {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                if (settings == null) {
                    preferences.edit().remove("ib_logging_settings");
                }
                // SharedPreferences treats putString with a null value like remove, so a null
                // settings string deletes the stored key.
                preferences.edit().putString("ib_logging_settings", settings).apply();
            }
        }
    }

    public static void setShouldMakeUuidMigrationRequest(boolean shouldMake) {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                preferences.edit().putBoolean("ib_should_make_uuid_migration_request", shouldMake).apply();
            }
        }
    }

    /**
     * True only on the thread whose Looper is the main Looper; a thread without a Looper gets null
     * from myLooper and so false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static final boolean isNotClassFile(Path path) {
        Path root = ActivityLifecycleState.ROOT;
        // Compares the file name's suffix ignoring case, so both "A.class" and "A.CLASS" give
        // false, while "A.kt" gives true.
        return !StringsKt.endsWith(path.name(), ".class", true);
    }

    /**
     * Starts from the platform in SessionConfig and returns it unchanged when the context is null,
     * when the manifest has no metadata or no ibg_platform string, or when reading fails.
     */
    public static int getPlatform(Context context) {
        int platform = SessionConfig.getInstance().platform;
        if (context != null) {
            ManifestMetadata metadata = ManifestMetadata.from(context);
            try {
                BaseBundle bundle = (Bundle) metadata.metaData;
                if (bundle != null) {
                    String string = bundle.getString("com.instabug.library.ibg_platform");
                    if (string != null) {
                        ConfigProvider provider = ConfigProviders.provider;
                        CrashCallbacks mapper = new CrashCallbacks(13);
                        Integer integer = platform;
                        // The manifest string and the current platform go to the mapper as a pair;
                        // its Number result becomes the platform returned.
                        return ((Number) mapper.invoke(new Pair<>(string, integer))).intValue();
                    }
                }
            } catch (Exception e1) {
                // A failure while reading or mapping is logged, and the SessionConfig platform is
                // returned instead.
                CoreLogger.error("Error while reading ibg_platform from Android Manifest", "IBG-Core", e1);
            }
        }
        return platform;
    }

    /**
     * Without CorePreferences the caller's default decides; with it, CorePreferences decides and
     * receives the same default to use.
     */
    public static FeatureState getFeatureState(String feature, boolean defaultEnabled) {
        if (CorePreferences.getInstance() != null) {
            if (CorePreferences.getInstance().isFeatureEnabled(feature, defaultEnabled)) {
                return FeatureState.ENABLED;
            }
            return FeatureState.DISABLED;
        }
        if (defaultEnabled) {
            return FeatureState.ENABLED;
        }
        return FeatureState.DISABLED;
    }

    /**
     * Returns the epoch (0 ms) when no first-run time is stored or the preferences are
     * unavailable, so a time of 0 means unknown.
     */
    public static Date getFirstRunAt() {
        CorePreferences corePreferences = CorePreferences.getInstance();
        long defaultTime = 0L;
        if (corePreferences != null) {
            SharedPreferences preferences;
            return new Date((preferences = (SharedPreferences) CorePreferences.getInstance().preferences) != null ? preferences.getLong("ib_first_run_at", 0L) : defaultTime);
        }
        return new Date(0L);
    }

    // only makes sure the session config singleton exists
    public static void warmUpSessionConfig() {
        SessionConfig.getInstance().getClass();
    }

    public static String getIdentifiedEmail() {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                return preferences.getString("identified_email", "");
            }
        }
        return "";
    }

    public static InstabugColorTheme getTheme() {
        return SessionConfig.getInstance().colorTheme;
    }

    /**
     * Picks the first available of three: the locale set in SessionConfig, then the first locale
     * of the context's current configuration, then the JVM default locale.
     */
    public static Locale getLocale(Context context) {
        Locale locale = SessionConfig.getInstance().locale;
        if (locale != null) {
            return locale;
        }
        if (context != null) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return Locale.getDefault();
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads from each creating one.
     */
    public static CoreSettings getInstance() {
        if (instance == null) {
            synchronized (CoreSettings.class) {
                if (instance == null) {
                    instance = new CoreSettings(0);
                }
            }
        }
        return instance;
    }

    /** The repro-steps modes that the app set, per issue type, as the SDK library's settings keep them. */
    public com.instabug.library.ReproConfigurations getFeatureFlags() {
        return com.instabug.library.settings.SettingsManager.getInstance().getReproConfigurations();
    }

    /**
     * A concurrent map, so setSampled can be called from any thread without an outer lock; a later
     * call for the same tag overwrites the earlier value.
     */
    private static final java.util.Map<String, Boolean> sampledTags = new java.util.concurrent.ConcurrentHashMap<>();

    /** Records whether this install was drawn into the sample of the features under tag. */
    public static void setSampled(String tag, boolean sampled) {
        sampledTags.put(tag, sampled);
    }

    public static int getLastMigrationVersion() {
        if (CorePreferences.getInstance() != null) {
            SharedPreferences preferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            if (preferences != null) {
                return preferences.getInt("last_migration_version", 0);
            }
        }
        return 0;
    }

    @Override
    public Object newInstance() {
        // Each call returns a new empty ArrayDeque, never a shared one.
        return new ArrayDeque<>();
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int i) {
        // Codec lookups forward to the platform MediaCodecList and are indexed from 0 to
        // getCodecCount() - 1.
        return MediaCodecList.getCodecInfoAt(i);
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        // Resolves the client, dispatcher and handler from the component container and builds a
        // NetworkComponent from them.
        return new NetworkComponent((NetworkClient) componentContainer.get(NetworkClient.class), (ActionDispatcher) componentContainer.get(ActionDispatcher.class), (ActionHandler) componentContainer.get(ActionHandler.class));
    }

    @Override
    public void onError(Object obj) {
        Throwable throwable = (Throwable) obj;
        // Wraps the error in OnErrorNotImplementedException and hands it to RxJavaPlugins' global
        // error handler. A null error is replaced by a NullPointerException as the cause, so the
        // wrapper always has a cause.
        RxJavaPlugins.onError(new OnErrorNotImplementedException("The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | "
                + throwable, throwable == null ? new NullPointerException() : throwable));
    }

    @Override
    public void migrate(SQLiteDatabase database) {
        switch (this.type) {
            // Type 23 clears stored crashes, bugs and the attachment directory, but only when
            // ActivityProvider has a context; with no context nothing is removed.
            case 23:
                com.bumptech.glide.e_2.q("IBG-Core", "migration 20_21");
                if (ActivityProvider.getContext() != null) {
                    // A null database skips the table wipe, while the directory is still cleared.
                    if (database != null) {
                        com.bumptech.glide.e_2.q("IBG-Core", "clearBugsAndCrashesTables");
                        database.execSQL("DELETE FROM crashes_table");
                        database.execSQL("DELETE FROM bugs_table");
                    }
                    Context context = ActivityProvider.getContext();
                    com.bumptech.glide.e_2.q("IBG-Core", "clearInstabugAttachmentDirectory started");
                    File file = StorageUtils.getExternalDir(context);
                    // A null directory means there is nothing to delete.
                    if (file != null) {
                        StorageUtils.deleteRecursively(file);
                        com.bumptech.glide.e_2.q("IBG-Core", "clearInstabugAttachmentDirectory finished");
                    }
                }
                return;
            default:
                // CREATE TABLE IF NOT EXISTS can run again without effect, but SQLite rejects ADD
                // COLUMN for a column that already exists, so the direct execSQL calls below throw
                // if this branch runs twice on one database. When SQLite foreign key enforcement
                // is on, deleting an apm_ui_traces row cascades to its apm_ui_loading row and from
                // there to that row's stages.
                Logger2.execStatements(database, "ALTER TABLE session_table ADD COLUMN stitched_session_lead BOOLEAN DEFAULT 0",
                        "CREATE TABLE IF NOT EXISTS apm_ui_loading ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_trace_id INTEGER UNIQUE ,duration_micro INTEGER,start_timestamp INTEGER,type TEXT, FOREIGN KEY (ui_trace_id) REFERENCES apm_ui_traces(id) ON DELETE CASCADE )",
                        "CREATE TABLE IF NOT EXISTS apm_ui_loading_stages ( id INTEGER PRIMARY KEY AUTOINCREMENT,ui_loading_metric_id INTEGER,stage TEXT,duration INTEGER, FOREIGN KEY (ui_loading_metric_id) REFERENCES apm_ui_loading(id) ON DELETE CASCADE )",
                        "ALTER TABLE apm_network_log ADD COLUMN graph_ql_query_name TEXT");
                database.execSQL("ALTER TABLE apm_network_log ADD COLUMN server_side_error_message TEXT");
                database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN graph_ql_query_name TEXT");
                database.execSQL("ALTER TABLE dangling_apm_network_log ADD COLUMN server_side_error_message TEXT");
                return;
        }
    }

    /**
     * Together with getStart, this spans the full progress range from 0.0 to 1.0.
     */
    @Override
    public float getEnd() {
        return 1.0F;
    }

    @Override
    public void onComplete() {
    }

    /**
     * Returns null, not an empty list, for a null cursor or one with no rows. Otherwise it returns
     * one ComposableSpan per row, read from the composable_name and spans columns starting at the
     * first row. The cursor is moved but not closed here, so closing it stays with the caller.
     */
    @Override
    public ArrayList readComposableSpans(Cursor cursor) {
        Cursor cursor1 = cursor;
        if (cursor1 != null) {
            if (!cursor1.moveToFirst()) {
                cursor1 = null;
            }
            if (cursor1 != null) {
                ArrayList composableSpans = new ArrayList<>();
                // If a column is absent, getColumnIndex returns -1 and the getString calls below
                // then fail.
                int nameIndex = cursor1.getColumnIndex("composable_name");
                int spansIndex = cursor1.getColumnIndex("spans");
                do {
                    composableSpans.add(new ComposableSpan(cursor1.getString(nameIndex), cursor1.getString(spansIndex)));
                } while (cursor1.moveToNext());
                return composableSpans;
            }
        }
        return null;
    }

    @Override
    public long now() {
        // Wall-clock milliseconds since the epoch, which can jump if the device clock is changed.
        return System.currentTimeMillis();
    }

    @Override
    public boolean isCachedAt(float progress) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isFeatureRequired(String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        return false;
    }

    @Override
    public float getStart() {
        return 0.0F;
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public SessionStore getCurrent() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean changedAt(float progress) {
        return false;
    }

    @Override
    public boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // Only secure-playback for video/avc is reported as supported; every other feature and
        // MIME type gives false.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public String getAppToken() {
        // The token comes from TokenMappingConfig, not from the appToken field of SessionConfig.
        return TokenMappingConfig.INSTANCE.resolveAppToken();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    // returns the measurement flag selected by type
    @Override
    public Object useProvider() {
        // Any type outside 3 to 12, including the 0 used by getInstance, takes the default case.
        // Case 8 casts a Long to int, which keeps only the low 32 bits of larger values.
        switch (this.type) {
            case 3:
                r4_2.b.get();
                return (Boolean) t4_2.g.a();
            case 4:
                Z3_2.b.get();
                return (Boolean) b4_2.a.a();
            case 5:
                f3_2.b.get();
                return (Boolean) g3.a.a();
            case 6:
                k3_2.b.get();
                return (String) m3.c0.a();
            case 7:
                k3_2.b.get();
                return (Long) m3.w.a();
            case 8:
                k3_2.b.get();
                return (int) ((Long) m3.m.a()).longValue();
            case 9:
                l4_2.b.get();
                return (Double) n4_2.c.a();
            case 10:
                k3_2.b.get();
                return (String) m3.K.a();
            case 11:
                k3_2.b.get();
                return (Long) m3.H.a();
            case 12:
                I3_2.b.get();
                return (Boolean) K3_2.c.a();
            default:
                w3_2.b.get();
                return (Boolean) y3_2.b.a();
        }
    }
}
