package assets;

import app.core3.ActivityProvider;
import com.instabug.library.internal.storage.cache.AssetsCacheManager;
import com.instabug.library.model.AssetEntity.AssetType;

import announcements.AssetEntity;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Fetches an announcement item's image asset into the SDK's assets cache (a cached copy is used
 * as is); completes when the file is there, fails with the download's error.
 */
public final class Assets3 implements CompletableOnSubscribe {
    public final AssetEntity asset;
    public final long itemId;
    public final int kind;

    public Assets3(AssetEntity asset, long itemId, int kind) {
        this.asset = asset;
        this.itemId = itemId;
        this.kind = kind;
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        com.instabug.library.model.AssetEntity entity =
                AssetsCacheManager.createEmptyEntity(ActivityProvider.getAppContext(), asset.url, AssetType.IMAGE);
        AssetsCacheManager.getAssetEntity(entity, new AssetsCacheManager.OnDownloadFinished() {
            @Override
            public void onSuccess(com.instabug.library.model.AssetEntity downloaded) {
                com.bumptech.glide.e_2.q("IBG-Surveys", "asset of announcement item " + itemId + " cached in " + downloaded.getFile());
                emitter.onComplete();
            }

            @Override
            public void onFailed(Throwable error) {
                emitter.onError(error);
            }
        });
    }
}
