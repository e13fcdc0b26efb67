/*
 * Schedules downloads of an announcement's assets and classifies code points as punctuation.
 * prefetchAssets logs the request and builds one download task per asset of the first item. It
 * then runs them as a single chain on a shared scheduler, observed by an AssetsObserver.
 */
package app.util3;

import java.util.ArrayList;

import announcements.Announcement;
import announcements.AnnouncementItem;
import announcements.AssetEntity;
import assets.Assets3;
import callbacks.AssetsObserver;
import reactive.CompletableChain;
import scheduling.Preconditions;

public abstract class SurveyAssets {
    public static void prefetchAssets(Announcement announcement) {
        ArrayList downloads;
        com.bumptech.glide.e_2.q("IBG-Surveys", "downloading announcement assets for: " + announcement.id);
        ArrayList items = announcement.items;
        if (items != null) {
            // Only the first item's assets are fetched.
            AnnouncementItem item = (AnnouncementItem) items.get(0);
            if (item.assets != null) {
                ArrayList tasks = new ArrayList(item.assets.size());
                for (int i = 0; i < item.assets.size(); i++) {
                    AssetEntity asset = (AssetEntity) item.assets.get(i);
                    String str = asset.url;
                    // Assets with a null or empty URL are skipped, so the task list can be shorter
                    // than the asset list.
                    if (str != null && !str.equals("")) {
                        Assets3 task = new Assets3(asset, item.id, 2);
                        tasks.add(new CompletableChain(task, 0));
                    }
                }
                downloads = tasks;
            } else {
                downloads = null;
            }
        } else {
            downloads = null;
        }
        // downloads is null when the announcement has no items or its first item has no assets,
        // and then nothing is scheduled.
        if (downloads == null) {
            return;
        }
        new CompletableChain(downloads).subscribeOn(Preconditions.SCHEDULER).subscribe(new AssetsObserver(announcement, 0));
    }

    public static boolean isPunctuation(int codePoint) {
        int type = Character.getType(codePoint);
        // These are the Character punctuation categories: connector 23, dash 20, end 22, final
        // quote 30, initial quote 29, other 24 and start 21. For example, '(' is type 21 and
        // returns true.
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }
}
