/*
 * Drives sign-up and sign-in flows on LoginSignUpActivity against the test backend. started runs
 * the splash on a new device so the login screen has its configuration. The email path runs at the
 * backend's default login type. The phone path sets type 3 and goes through verified, which clicks
 * a start button, enters a phone number and types the code read from backend.lastSms. Each flow
 * passes when the next started activity is MainActivity and AppConfig shows the expected user.
 */
package com.torlarel.app.login;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class LoginSignUpTest {
    @Test
    public void anEmailSignUpReachesTheMainScreenSignedIn() throws Exception {
        // At the backend's default login type the login screen shows the email form.
        Application app = started(Backend.start(), "3b9d27e0c4a1f856");
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        EditText email = await(() -> login.findViewById(R.id.et_email));
        email.setText("bob@example.com");
        login.findViewById(R.id.btn_signup).performClick();
        Intent main = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The email is read back from the user that AppConfig stored, which shows the sign-up
        // response was kept.
        assertEquals("bob@example.com", AppConfig.getUser().getUserData().getEmail());
    }

    @Test
    public void aPhoneSignUpWithItsEmailThenALoginReachTheMainScreen() throws Exception {
        Backend backend = Backend.start();
        backend.loginType = 3;
        try {
            // The try/finally puts loginType back to 2 even if an assertion fails, so other tests
            // do not inherit type 3.
            phoneSignUpThenLogin(backend);
        } finally {
            backend.loginType = 2;
        }
    }

    private void phoneSignUpThenLogin(Backend backend) throws Exception {
        Application app = started(backend, "7a1c0e93b4d25f68");
        // After the code is accepted on the sign-up path, the field with id code takes the user's
        // email.
        LoginSignUpActivity signUp = verified(backend, R.id.signUpButton);
        EditText email = await(() -> signUp.findViewById(R.id.code));
        email.setText("ann@example.com");
        // OK is found by its text anywhere under the window's decor view and clicked to send the
        // email.
        find(signUp.getWindow().getDecorView(), "OK").performClick();
        Intent main = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The user_signed_up extra marks that MainActivity was reached through a new sign-up
        // rather than a sign-in.
        assertTrue(main.getBooleanExtra("user_signed_up", false));
        assertTrue(AppConfig.isLoggedIn());

        // The same phone number on the sign-in path asks for no email; the later email check shows
        // the account made by the sign-up is the one that signed in.
        verified(backend, R.id.signInButton);
        main = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppConfig.isLoggedIn());
        assertEquals("ann@example.com", AppConfig.getUser().getUserData().getEmail());
    }

    /** Starts the app on a new device; the splash caches the configuration that the login screens read. */
    private static Application started(Backend backend, String device) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> shadowOf(app).getNextStartedActivity());
        return app;
    }

    /** Opens the login screen, takes the button's path with a phone number and enters the texted code. */
    private static LoginSignUpActivity verified(Backend backend, int button) throws InterruptedException {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        // The type witness lets the polled findViewById result be clicked as a View.
        await(() -> login.<android.view.View>findViewById(button)).performClick();
        EditText phone = await(() -> login.findViewById(R.id.phoneInput));
        phone.setText("5550101234");
        login.findViewById(R.id.continueButton).performClick();
        EditText code = await(() -> login.findViewById(R.id.txtPinEntry));
        // await polls backend.lastSms until a code has been texted; entering it is all that is
        // done here, and the caller then waits for the next screen.
        code.setText(await(backend::lastSms));
        return login;
    }
}
