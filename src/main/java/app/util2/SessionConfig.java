/*
 * Holds the process-wide, mutable session settings as public fields with their start values,
 * created lazily by getInstance under double-checked locking. Callers such as CoreSettings read
 * fields like tags, locale, colorTheme, platform and sessionManager directly, so a change to a
 * default here changes what those getters return.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import app.core3.FeatureState;
import app.core3.OrderedMapHolder;
import com.instabug.library.InstabugColorTheme;
import com.instabug.library.invocation.util.InstabugVideoRecordingButtonPosition;
import com.instabug.library.ui.onboarding.WelcomeMessage;

import app.feature.ViewBridge;

import overlays.Overlay;

public final class SessionConfig {
    /**
     * Volatile so that the object created inside the lock in getInstance is seen fully built by
     * other threads.
     */
    public static volatile SessionConfig instance;
    public boolean active;
    public final boolean analyticsEnabled;
    public InstabugVideoRecordingButtonPosition buttonPosition;
    public final InstabugColorTheme colorTheme;
    public boolean debugMode;
    public final int defaultOrientation;
    public Locale defaultLocale;
    public boolean enabled;
    public boolean forceDisable;
    public final FeatureState bugReportingState;
    public final LinkedHashMap cache;
    public final int displayMode;
    public boolean isDemo;
    public boolean isFirstRun;
    /**
     * Null unless set, which lets CoreSettings.getLocale fall back to the context's locale or the
     * JVM default locale.
     */
    public Locale locale;
    public boolean screenshotEnabled;
    /**
     * Backed by a WeakHashMap, so an observer that is no longer strongly referenced elsewhere
     * drops out of the set without being removed explicitly.
     */
    public final Set observers;
    public ViewBridge theme;
    /**
     * Starts empty; CoreSettings.getTags joins it and casts each element to String.
     */
    public final ArrayList tags;
    public boolean videoEnabled;
    public OrderedMapHolder sessionManager;
    public String applicationName;
    public String appToken;
    public boolean locked;
    public Overlay[] overlays;
    /**
     * Fixed at 2 and final; CoreSettings.getPlatform returns it unless the manifest supplies a
     * value.
     */
    public final int platform;
    public boolean pausedState;
    public int primaryColor;
    public boolean shouldShowIntro;
    public float scale;
    public long startTime;
    public int lastSelectedIndex;
    public boolean recording;
    // The SDK's debug log level (com.instabug.library.LogLevel): NONE 0, ERROR 1, DEBUG 2, VERBOSE 3.
    public int logLevel = 1;
    // The share of logs kept (1.0 keeps all), set from the device's performance class.
    public float logsTrimmingPercentage = 1.0f;
    // -1 until the device is classified: 0 LOW, 1 AVERAGE, 2 HIGH.
    public int devicePerformanceClass = -1;

    public SessionConfig() {
        this.primaryColor = -15893761;
        this.colorTheme = InstabugColorTheme.InstabugColorThemeLight;
        WelcomeMessage.State welcomeMessageState = WelcomeMessage.State.LIVE;
        this.active = true;
        this.defaultOrientation = -2;
        this.debugMode = false;
        this.forceDisable = false;
        this.screenshotEnabled = false;
        this.videoEnabled = false;
        this.pausedState = false;
        this.locked = false;
        this.recording = false;
        this.bugReportingState = FeatureState.DISABLED;
        this.observers = (Set) Collections.newSetFromMap(new WeakHashMap<>());
        this.shouldShowIntro = true;
        this.applicationName = null;
        this.platform = 2;
        this.isFirstRun = false;
        this.displayMode = 1;
        this.isDemo = false;
        this.scale = 1.0f;
        this.analyticsEnabled = true;
        this.lastSelectedIndex = -1;
        this.buttonPosition = InstabugVideoRecordingButtonPosition.BOTTOM_RIGHT;
        this.overlays = null;
        this.tags = new ArrayList<>();
        // Keeps insertion order; 3 is only the initial capacity, and the map still grows past
        // three entries.
        this.cache = new LinkedHashMap<>(3);
    }

    public static SessionConfig getInstance() {
        if (instance == null) {
            synchronized (SessionConfig.class) {
                if (instance == null) {
                    instance = new SessionConfig();
                }
            }
        }
        return instance;
    }
}
