/*
 * Checks that a profile update enqueued with a ResponseCallback of kind 11 dismisses the dialog
 * passed to it once the backend replies, after an account has been signed up.
 */
package app.network;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.callback.ResponseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The edit-account form's profile save (ResponseCallback kind 11) closes its loader dialog once the backend answers. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSaveCallbackTest extends Calls {

    @Test
    public void theLoaderClosesWhenTheSaveIsAnswered() throws Exception {
        Calls.signUp("kim@example.com");
        // The dialog is shown first, so the closing assertion proves the callback dismissed it
        // rather than it never having opened.
        Dialog loader = new Dialog(RuntimeEnvironment.getApplication());
        loader.show();
        assertTrue(loader.isShowing());

        Calls.api().updateLoyaltyProfile("Ms", "Kim", "Lee", "1 Main St", "Springfield", "IL", "62701",
                "5550100", "kim@example.com", "01/02/1990", "").enqueue(new ResponseCallback(11, null, loader));
        // The lambda yields null while the dialog still shows and true once it is gone, so await
        // gets a non-null value only after the asynchronous reply has closed it.
        await(() -> loader.isShowing() ? null : true);
        assertFalse(loader.isShowing());
    }
}
