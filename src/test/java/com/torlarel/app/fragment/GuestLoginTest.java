package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.core2.AppConfig;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.login.LoginSignUpActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** A guest's home feed: a server it can't reach shows the error, one that no longer knows the guest asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    /** Lets the store edits still on their way (the signed-in feed's load) land before the next test. */
    @After
    public void settle() throws InterruptedException {
        com.torlarel.app.activity.SplashActivityTest.settle();
    }

    @Test
    public void aGuestTheServerNoLongerKnowsIsSentToLogInAndSignsUp() throws Exception {
        MainActivity main = HomeFeedTest.home("7a1c9e20b4d35f81");
        Backend.stop();
        ((SwipeRefreshLayout.OnRefreshListener) main.getPrimaryFragment()).onRefresh();
        Dialog snag = await(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "We hit a snag!") != null ? ShadowDialog.getLatestDialog() : null);
        assertNotNull(snag);
        // A new stand-in, which knows no account: the feed loaded again asks for a login.
        Backend backend = Backend.start();
        find(snag.getWindow().getDecorView(), "Try Again").performClick();
        // The started screens are taken newest first: the notification permission's request, which the main screen
        // started as it opened, is passed over until the login screen starts.
        Intent login = await(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && started.getComponent() != null ? started : null;
        });
        assertEquals(LoginSignUpActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());

        LoginSignUpActivity signUp = Robolectric.buildActivity(LoginSignUpActivity.class, login).setup().get();
        EditText email = await(() -> signUp.findViewById(R.id.et_email));
        email.setText("gail@example.com");
        signUp.findViewById(R.id.btn_signup).performClick();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MainActivity signedIn = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(await(() -> find(signedIn.findViewById(R.id.recyclerView), "Half off a car wash")));
        assertTrue(AppConfig.isLoggedIn());
        assertTrue(backend.hasAccount("gail@example.com"));
    }
}
