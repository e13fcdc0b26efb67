/*
 * Runs login type 4 from start to finish: a guest start, phone sign-up with the texted code, an
 * email step, and then a second splash start. The first splash goes straight to MainActivity as a
 * guest. The sign-up stores an auth token in AppConfig.prefs. The second splash must replace that
 * token while keeping the same user and email. The finally block puts loginType back to 2 for the
 * other tests.
 */
package com.torlarel.app.login;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import app.core2.AppConfig;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** Login type 4: the v4 phone login with its six-digit code, and the token it refreshes at the next start. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginV4Test {
    @Test
    public void aV4PhoneSignUpReachesTheMainScreenAndTheNextStartRefreshesItsToken() throws Exception {
        Backend backend = Backend.start();
        backend.loginType = 4;
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d5a19e3c70b2f486");
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Robolectric.buildActivity(SplashActivity.class).setup();
            // Before any login the splash still opens MainActivity, so the device starts as a
            // guest.
            Intent guest = await(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(MainActivity.class.getName(), guest.getComponent().getClassName());

            LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
            EditText phone = await(() -> login.findViewById(R.id.phoneInput));
            phone.setText("5550104455");
            login.findViewById(R.id.continueButton).performClick();
            EditText code = await(() -> login.findViewById(R.id.txtPinEntry));
            code.setText(await(backend::lastSms));
            // Once the code is accepted, the field with id code asks for the user's email.
            EditText email = await(() -> login.findViewById(R.id.code));
            email.setText("vic@example.com");
            find(login.getWindow().getDecorView(), "OK").performClick();
            Intent main = await(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // The token is read straight from the stored preferences under "auth_token", so it can
            // be compared after the next start.
            String token = AppConfig.prefs.getString("auth_token", null);
            assertNotNull(token);
            assertTrue(AppConfig.isLoggedIn());

            // A second splash on the same device stands for the app's next start; it must refresh
            // the stored token.
            Robolectric.buildActivity(SplashActivity.class).setup();
            main = await(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // A differing token shows the refresh happened, and the email check shows it kept the
            // same account.
            assertNotEquals(token, AppConfig.prefs.getString("auth_token", null));
            assertEquals("vic@example.com", AppConfig.getUser().getUserData().getEmail());
            assertTrue(AppConfig.isLoggedIn());
        } finally {
            backend.loginType = 2;
        }
    }
}
