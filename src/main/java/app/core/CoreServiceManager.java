/*
 * Holds process-wide core services behind a lazily created singleton. Construction reads the
 * "ib_logging_settings" string from CorePreferences and parses it into a SyncSettings kept in
 * cache; any failure there goes to e_2.s under the "IBG-Core" tag, so construction still
 * completes. setState starts or stops a LogFileWriter kept in the ValueHolder found at e_2.a, and
 * for state 0 it also commits a task to the Database. getImageCache builds its disk cache on first
 * use and reuses it afterwards.
 */
package app.core;

import app.tasks2.DiskCacheConfig;

import app.support.TaskHandler;

import app.platform.AppServices;

import app.analytics.SubtitleDecoderFactory;

import app.util2.CorePreferences;

import app.util2.CoreSettings;

import app.core3.ActivityProvider;

import logging.LogFileWriter;

import state.AppDataHashFlow;

import app.actions.TaskAction;

import app.options.TaskOption;

import app.plugins.PluginDispatcher;

import app.taskchain.ActionTask2;

import orchestration.Database;

import holders.ValueHolder;

import app.cache.DataStore;

import app.cache.ImageDiskCache;

import app.features.SyncSettings;

import android.content.SharedPreferences;

import java.io.File;

public final class CoreServiceManager {
    public static CoreServiceManager instance;
    public Object holder;
    /**
     * Holds the parsed logging settings. It is volatile, so a value set in the constructor is seen
     * by other threads, and it is null when nothing was stored or parsing failed.
     */
    public volatile Object cache;
    private volatile Object imageCache;

    public CoreServiceManager() {
        this.holder = new SubtitleDecoderFactory(19);
        try {
            if (((SyncSettings) this.cache) == null) {
                CoreSettings.getInstance().getClass();
                String string = null;
                CorePreferences taggedHolder = CorePreferences.getInstance();
                if (taggedHolder != null) {
                    SharedPreferences sharedPreferences = (SharedPreferences) CorePreferences.getInstance().preferences;
                    if (sharedPreferences != null) {
                        // With no CorePreferences, no preferences or no stored value, parsing is
                        // skipped and cache stays null.
                        string = sharedPreferences.getString("ib_logging_settings", null);
                    }
                }
                // The settings are fully parsed before they are published to cache, so a parse
                // exception leaves cache null rather than half filled.
                if (string != null) {
                    SyncSettings loggingMonitor = new SyncSettings();
                    loggingMonitor.parse(string);
                    this.cache = loggingMonitor;
                }
            }
        } catch (Exception e) {
            com.bumptech.glide.e_2.s("IBG-Core", e.toString(), e);
        }
    }

    /**
     * The first call builds the instance, including the preference read, under the class lock;
     * later calls return that same object.
     */
    public static synchronized CoreServiceManager getInstance() {
        CoreServiceManager coreServiceManager;
        synchronized (CoreServiceManager.class) {
            if (instance == null) {
                instance = new CoreServiceManager();
            }
            coreServiceManager = instance;
        }
        return coreServiceManager;
    }

    /**
     * A non-zero state starts a writer only when none is running and ActivityProvider has a
     * current activity; with no activity nothing starts, and a later call may try again.
     */
    public void setState(int state) {
        if (this.holder == null) {
            this.holder = new SubtitleDecoderFactory(19);
        }
        ((SubtitleDecoderFactory) this.holder).getClass();
        if (com.bumptech.glide.e_2.a != null) {
            ValueHolder uploadCallback = (ValueHolder) com.bumptech.glide.e_2.a;
            if (state == 0) {
                // State 0 stops the running worker
                LogFileWriter worker = (LogFileWriter) uploadCallback.first;
                if (worker != null) {
                    worker.interrupt();
                    uploadCallback.first = null;
                }
            } else if (((LogFileWriter) uploadCallback.first) == null && ActivityProvider.getCurrent() != null) {
                uploadCallback.first = new LogFileWriter(ActivityProvider.getCurrent());
            }
        }
        // State 0 also queues an ActionTask2 that wraps TaskOption(1) with no further actions; add
        // comes before commit so that the commit includes it.
        if (state == 0) {
            Database database = Database.getInstance();
            database.add(new ActionTask2(new TaskAction(new TaskOption(1)), new TaskAction[0]));
            database.commit();
        }
    }

    public ImageDiskCache getImageCache() {
        File file;
        // Double-checked: the unlocked read relies on imageCache being volatile, and the recheck under
        // the lock stops two threads from both building a cache.
        if (((ImageDiskCache) this.imageCache) == null) {
            synchronized (this) {
                if (((ImageDiskCache) this.imageCache) == null) {
                    File cacheDir = ((DataStore) ((AppDataHashFlow) this.holder).value).context.getCacheDir();
                    DiskCacheConfig diskCache = null;
                    if (cacheDir == null) {
                        file = null;
                    } else {
                        file = new File(cacheDir, "image_manager_disk_cache");
                    }
                    // If the directory neither exists nor can be made, diskCache stays null and
                    // the fallback below is used.
                    if (file != null && (file.isDirectory() || file.mkdirs())) {
                        diskCache = new DiskCacheConfig();
                        diskCache.dispatcher = new PluginDispatcher();
                        diskCache.directory = file;
                        diskCache.maxSize = 262144000;
                        diskCache.handler = new TaskHandler(17);
                    }
                    // Null is stored as well, so that the check below swaps in
                    // AppServices.INSTANCE.
                    this.imageCache = diskCache;
                }
                // Fall back when no usable cache directory exists
                if (((ImageDiskCache) this.imageCache) == null) {
                    this.imageCache = AppServices.INSTANCE;
                }
            }
        }
        return (ImageDiskCache) this.imageCache;
    }

    /**
     * Leaves holder, cache and imageCache null and reads no settings; setState recreates holder
     * when it is null.
     */
    public CoreServiceManager(int i) {}
}
