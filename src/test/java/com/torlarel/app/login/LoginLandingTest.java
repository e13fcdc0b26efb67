/*
 * Checks the landing screen shown for login type 3: the loyalty card login, its back-press dialog
 * and "skip". landing sets the backend's loginType to 3, runs the splash on a new device ID, then
 * opens LoginSignUpActivity and waits for the skip button as the sign that the landing has drawn.
 * Each test uses its own device ID. The After method puts loginType back to 2, the value the other
 * login tests also restore, and lets SplashActivityTest settle pending work.
 */
package com.torlarel.app.login;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivity;
import com.torlarel.app.activity.SplashActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** Login type 3's landing: besides phone sign-up and sign-in (LoginSignUpTest), the loyalty card login and "skip". */
@RunWith(RobolectricTestRunner.class)
public class LoginLandingTest {
    @After
    public void settle() throws Exception {
        // Runs even when a test fails, so later tests do not start on login type 3.
        Backend.start().loginType = 2;
        SplashActivityTest.settle();
    }

    @Test
    public void theLoyaltyChoiceOpensTheCardLogin() throws Exception {
        LoginSignUpActivity login = landing("f3b8a0c6d2e41975");
        login.findViewById(R.id.loyaltyLoginButton).performClick();
        // await keeps polling until the card input exists, since the card login appears only after
        // the click is handled.
        TextInputLayout card = await(() -> login.findViewById(R.id.loginCardInput));
        assertEquals("Card number", card.getHint().toString());
    }

    @Test
    public void backOnTheCardLoginAsksInTheConfigsWords() throws Exception {
        LoginSignUpActivity login = landing("f3b8a0c6d2e41977");
        login.findViewById(R.id.loyaltyLoginButton).performClick();
        await(() -> login.findViewById(R.id.loginCardInput));
        // Back is pressed while the card form is shown, which should raise a dialog rather than
        // leave.
        login.onBackPressed();
        // Polls until a dialog has been shown and then returns its decor view, so find can search
        // the dialog's texts.
        View leave = await(() -> ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertNotNull(find(leave, "Leave sign up?"));
        assertNotNull(find(leave, "What you entered so far will not be kept."));
        assertNotNull(find(leave, "Keep going"));
        assertNotNull(find(leave, "Leave"));
    }

    @Test
    public void skippingGoesToTheMainScreenOfferingTheRewardsSignUp() throws Exception {
        LoginSignUpActivity login = landing("f3b8a0c6d2e41976");
        login.findViewById(R.id.skipButton).performClick();
        // getNextStartedActivity takes the next recorded start intent, here the one that skip
        // started.
        Intent main = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The show_rewards_sign_up extra tells MainActivity to offer the rewards sign-up, and the
        // login screen must finish instead of staying on the back stack.
        assertTrue(main.getBooleanExtra("show_rewards_sign_up", false));
        assertTrue(login.isFinishing());
    }

    /** Starts the app on a new device with login type 3 and opens the login screen on its landing. */
    private static LoginSignUpActivity landing(String device) throws Exception {
        Backend.start().loginType = 3;
        Application app = RuntimeEnvironment.getApplication();
        // A distinct ANDROID_ID per call makes the app see a device it has not met before.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting for the splash to start its next activity means its start-up work has finished;
        // that intent is then dropped and the login screen is built directly.
        await(() -> shadowOf(app).getNextStartedActivity());
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        assertNotNull(await(() -> login.<View>findViewById(R.id.skipButton)));
        return login;
    }
}
