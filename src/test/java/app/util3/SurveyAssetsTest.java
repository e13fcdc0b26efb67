/*
 * Robolectric test that SurveyAssets.prefetchAssets completes for an announcement whose first
 * item's asset is already in the asset cache. Completion is checked by waiting for the message it
 * logs.
 */
package app.util3;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core3.ActivityProvider;
import com.instabug.library.internal.storage.cache.AssetsCacheManager;
import com.instabug.library.model.AssetEntity.AssetType;

import announcements.Announcement;
import announcements.AnnouncementItem;
import announcements.AssetEntity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SurveyAssetsTest {

    @Test
    public void cachedAssetsOfTheFirstItemCompleteThePrefetch() throws Exception {
        // The cache entry below is created for this URL, so the prefetch finds the stored file for
        // it.
        String url = "http://127.0.0.1:1/banner.png";
        com.instabug.library.model.AssetEntity entity =
                AssetsCacheManager.createEmptyEntity(ActivityProvider.getAppContext(), url, AssetType.IMAGE);
        entity.getFile().getParentFile().mkdirs();
        // A one-byte file on disk, registered in the cache under the URL, stands in the cache as
        // an already downloaded asset.
        Files.write(entity.getFile().toPath(), new byte[] {1});
        AssetsCacheManager.addAssetEntity(entity);

        AssetEntity asset = new AssetEntity();
        asset.url = url;
        // The second asset has no URL set, and it must not stop the prefetch from reporting
        // completion.
        AssetEntity blank = new AssetEntity();
        AnnouncementItem item = new AnnouncementItem();
        item.assets = new ArrayList(List.of(asset, blank));
        Announcement announcement = new Announcement();
        announcement.id = 5;
        announcement.items = new ArrayList(List.of(item));
        SurveyAssets.prefetchAssets(announcement);

        // await is given a supplier that yields null until the log holds the message, so the check
        // waits for the asynchronous log line.
        assertNotNull(await(() -> logged("assets of announcement 5 downloaded") ? true : null));
    }

    private static boolean logged(String message) {
        // Matches by substring among all messages logged under the surveys tag.
        return ShadowLog.getLogsForTag("IBG-Surveys").stream().anyMatch(l -> l.msg.contains(message));
    }
}
