/*
 * Signs up, builds a ModuleHost of kind 10 for comment 7 with a callback that stores the reply,
 * and confirms the delete. It then waits until the reply has arrived and checks the method and
 * path of the request that produced it. A failed call reaches onFailure, which throws an
 * AssertionError.
 */
package app.network;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.worker.ModuleHost;

import com.torlarel.app.model.BaseResponse;
import com.torlarel.app.model.CommentData;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A comment row's confirmed delete (ModuleHost kind 10) sends the comment's DELETE and hands the reply to its callback. */
@RunWith(RobolectricTestRunner.class)
public class CommentDeleteTest extends Calls {

    @Test
    public void theConfirmedDeleteReachesTheBackendAndItsReplyTheCallback() throws Exception {
        Calls.signUp("lee@example.com");
        // The reply arrives on a callback, apart from the test's own flow, so it is kept in an
        // AtomicReference and polled through await.
        AtomicReference<Response<BaseResponse>> reply = new AtomicReference<>();
        Callback<BaseResponse> callback = new Callback<BaseResponse>() {
            @Override public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) { reply.set(response); }
            @Override public void onFailure(Call<BaseResponse> call, Throwable t) { throw new AssertionError(t); }
        };
        // The first argument, 7, is the comment id that shows up at the end of the request path.
        CommentData comment = new CommentData(7, null, 0, "Great deal", null, false, 0L);

        new ModuleHost(null, comment, callback, Calls.api(), 10).confirmDelete();
        // await returns once reply::get yields a reply rather than null.
        assertNotNull(await(reply::get));
        assertEquals("DELETE", reply.get().raw().request().method());
        // endsWith is used because the path also carries the service's base path before
        // "/comments/7".
        assertTrue(reply.get().raw().request().url().encodedPath().endsWith("/comments/7"));
    }
}
