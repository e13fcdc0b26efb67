/*
 * Runs one of two cleanup jobs for a FeedImageLoader, chosen by the kind given to the constructor.
 * Kind 0 empties the "assets_memory_cache" memory cache and the cache directory, then posts
 * SdkEvent.CACHES_DUMPED on the EventBus. Any other kind deletes the internal-storage files that
 * EncryptorFiles.shouldDelete accepts, then writes false to the
 * "ib_first_run_after_updating_encryptor" preference. Both jobs need a live context and return
 * without doing anything when it is missing.
 */
package app.core3;

import app.ui.ViewInflater;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;

import app.cache.CacheDirectoryHelper;
import app.cache.MemoryCache;
import app.cache.MemoryCacheRegistry;
import app.events.SdkEvent;
import app.fileutils.EncryptorFiles;
import app.fileutils.FileListing;
import app.files.DiskStorage;
import app.util2.CorePreferences;
import app.util3.EventBus;

/**
 * Runs one of the cleanup jobs, selected by {@code kind}.
 */
public final class CleanupTask implements Runnable {
    /**
     * 0 selects the cache dump, and every other value, negative ones included, selects the file
     * cleanup.
     */
    public final int kind;
    public final FeedImageLoader sdk;

    public CleanupTask(FeedImageLoader feedImageLoader, int i) {
        this.kind = i;
        this.sdk = feedImageLoader;
    }

    @Override
    public final void run() {
        int i = 0;
        int i2;
        switch (this.kind) {
            case 0:
                com.bumptech.glide.e_2.w("IBG-Core", "Dumping caches");
                // The context is held through a Reference, so it may be null or already collected,
                // and in either case kind 0 does nothing and posts no event.
                Reference reference = this.sdk.contextReference;
                if (reference != null) {
                    Context context = (Context) reference.get();
                    if (context != null) {
                        if (MemoryCacheRegistry.getInstance().getCache("assets_memory_cache") != null) {
                            MemoryCache memoryCache = MemoryCacheRegistry.getInstance().getCache("assets_memory_cache");
                            if (memoryCache != null) {
                                memoryCache.clear();
                            }
                        }
                        try {
                            File[] listFiles = CacheDirectoryHelper.getCacheDirectory(context).listFiles();
                            if (listFiles != null) {
                                int length = listFiles.length;
                                // Only direct entries of the cache directory are deleted, and
                                // File.delete returns false for a non-empty subdirectory, which is
                                // ignored here.
                                for (i2 = 0; i2 < length; i2++) {
                                    listFiles[i2].delete();
                                }
                            }
                        } catch (Exception e) {
                            com.bumptech.glide.e_2.s("IBG-Core", "Error while cleaning up cache directory", e);
                        }
                        // The event is posted even when the directory cleanup threw, because the
                        // catch above falls through to this line.
                        EventBus.post(SdkEvent.CACHES_DUMPED);
                        break;
                    }
                }
                break;
            default:
                FeedImageLoader feedImageLoader2 = this.sdk;
                // Throws NullPointerException if the task was built with a null loader.
                feedImageLoader2.getClass();
                if (ActivityProvider.getContext() != null) {
                    ArrayList files = FileListing.listFiles(DiskStorage.getInternalDirectory(ActivityProvider.getContext()));
                    i2 = files.size();
                    // The size is read once before the loop, and the index is advanced before the
                    // delete check so every entry is visited once.
                    while (i < i2) {
                        File file = (File) files.get(i);
                        i++;
                        if (EncryptorFiles.shouldDelete(file.getPath())) {
                            file.delete();
                        }
                    }
                    if (ViewInflater.getInstance() != null) {
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) CorePreferences.getInstance().editor;
                        // The flag is written only when both ViewInflater and the preferences
                        // editor exist, and apply() persists it asynchronously.
                        if (editor != null) {
                            editor.putBoolean("ib_first_run_after_updating_encryptor", false);
                            editor.apply();
                        }
                    }
                    break;
                }
                break;
        }
    }
}
