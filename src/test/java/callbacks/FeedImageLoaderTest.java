/*
 * FeedImageLoader wraps either a bitmap callback or a network request callback and passes each
 * outcome on to the one it was built with. Each test records the outcomes in order and checks them
 * by identity.
 */
package callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.instabug.library.networkv2.RequestResponse;
import com.instabug.library.networkv2.request.Request;

import images.BitmapCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedImageLoaderTest {

    @Test
    public void loadedAssetBitmapReachesItsCallbackAndAFailureGivesNull() {
        List<Bitmap> loaded = new ArrayList<>();
        // Appending each delivery keeps nulls and order, so the failure shows up as a second, null
        // entry.
        BitmapCallback callback = loaded::add;
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

        FeedImageLoader loader = new FeedImageLoader(callback, 19);
        loader.onBitmapReady(bitmap);
        loader.onBitmapFailedToLoad();

        assertEquals(2, loaded.size());
        assertSame(bitmap, loaded.get(0));
        assertNull(loaded.get(1));
    }

    @Test
    public void requestOutcomeReachesTheRequestCallback() {
        List<Object> outcomes = new ArrayList<>();
        // Both methods append to one list, so the success must land at index 0 and the error at
        // index 1.
        Request.Callbacks<RequestResponse, Throwable> callback = new Request.Callbacks<RequestResponse, Throwable>() {
            @Override
            public void onSucceeded(RequestResponse response) {
                outcomes.add(response);
            }

            @Override
            public void onFailed(Throwable error) {
                outcomes.add(error);
            }
        };
        RequestResponse response = new RequestResponse();
        IllegalStateException error = new IllegalStateException("offline");

        FeedImageLoader loader = new FeedImageLoader(callback, 14);
        loader.onSucceeded(response);
        loader.onFailed(error);

        // assertSame checks that the very response and exception objects were forwarded.
        assertSame(response, outcomes.get(0));
        assertSame(error, outcomes.get(1));
    }
}
