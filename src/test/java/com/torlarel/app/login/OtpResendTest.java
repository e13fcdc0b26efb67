/*
 * Checks "resend" on the code screen for login type 4. started sets the login type and runs the
 * splash on a new device. codeScreen enters a phone number and waits for the code field. The test
 * then resends, waits until the backend has texted a different code and enters that second code.
 * The After method restores loginType 2 and settles pending work.
 */
package com.torlarel.app.login;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.paytronix.parkers.R;
import com.torlarel.app.activity.SplashActivity;
import com.torlarel.app.activity.SplashActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** The v4 code screen's "resend": a new code is texted, and it is the one that lets the user on. */
@RunWith(RobolectricTestRunner.class)
public class OtpResendTest {
    @After
    public void settle() throws Exception {
        // Runs after every test, so a failure cannot leave login type 4 set for later tests.
        Backend.start().loginType = 2;
        SplashActivityTest.settle();
    }

    @Test
    public void theV4CodeScreenResendsTheCodeAndWaitsBeforeTheNext() throws Exception {
        Backend backend = started(4, "a6c3f1d8e0b27496");
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        EditText code = codeScreen(login, "5550107789");
        // The first texted code is kept so the wait below can tell when a new one has arrived.
        String first = await(backend::lastSms);

        TextView resend = login.findViewById(R.id.resendOtp);
        resend.performClick();
        // Another tap waits for the countdown on the button.
        assertFalse(resend.isClickable());
        // Returning null while lastSms still equals the first code keeps await polling until a new
        // code is recorded.
        String second = await(() -> first.equals(backend.lastSms()) ? null : backend.lastSms());
        assertNotNull(second);
        // During the countdown the label ends in a seconds count closed by a parenthesis.
        assertTrue(resend.getText().toString().endsWith("s)"));
        code.setText(second);
        // The field with id code appears only once the second code has been accepted.
        assertNotNull(await(() -> login.findViewById(R.id.code)));
    }

    /** Starts the app on a new device with the stand-in's login type. */
    private static Backend started(int loginType, String device) throws Exception {
        Backend backend = Backend.start();
        backend.loginType = loginType;
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> shadowOf(app).getNextStartedActivity());
        return backend;
    }

    /** Enters the phone number; returns the code field once the code screen shows. */
    private static EditText codeScreen(LoginSignUpActivity login, String phone) throws InterruptedException {
        EditText number = await(() -> login.findViewById(R.id.phoneInput));
        number.setText(phone);
        login.findViewById(R.id.continueButton).performClick();
        EditText code = await(() -> login.findViewById(R.id.txtPinEntry));
        assertNotNull(code);
        return code;
    }
}
