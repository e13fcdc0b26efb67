/*
 * Exercises the Settings screen's account rows (sign out, delete account and the two
 * recovery-email actions) for users created through the login screen on a new device id. signedUp
 * runs splash, email login and then main. phoneSignedIn runs splash, then a phone sign-up with a
 * texted code and a recovery email, then a phone sign-in. settings opens Settings from the Menu
 * tab. Whenever a step leaves an activity, the intent it started is read through started() and the
 * test builds the next activity itself, so the screens follow those intents in order. The
 * backend's accounts, mails and SMS codes back the assertions.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static com.torlarel.app.activity.SplashActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import app.core2.AppConfig;
import app.core2.HomeTab;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivity;
import com.torlarel.app.login.LoginSignUpActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Backend;

/** The account's rows of Settings (Menu, then Settings) for a user who signed up on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountTest {
    @Test
    public void signingOutClearsTheSessionAndStartsTheAppAgain() throws Exception {
        View screen = settings(signedUp("4e1d7a20c9b3f865", "sam@example.com"));
        tap(await(() -> find(screen, "Sign out")));
        // The sign-out confirmation is cast to AlertDialog so its positive button can be pressed
        // directly.
        AlertDialog confirm = await(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent splash = started();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertFalse(AppConfig.isLoggedIn());
        // The splash started again leaves a guest: its status check does not sign the same user in again.
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(AppConfig.isLoggedIn());
    }

    @Test
    public void aCancelledDeleteGoesBackAndAConfirmedOneRemovesTheAccountAndStartsTheAppAgain() throws Exception {
        Backend backend = Backend.start();
        View screen = settings(signedUp("b83f5c0e27a1d946", "dee@example.com"));
        tap(await(() -> find(screen, "Delete account")));
        // Delete account first hands off to LoginSignUpActivity. Its intent is kept and used
        // twice: once to cancel and once to confirm.
        Intent delete = started();
        assertEquals(LoginSignUpActivity.class.getName(), delete.getComponent().getClassName());
        LoginSignUpActivity asked = Robolectric.buildActivity(LoginSignUpActivity.class, delete).setup().get();
        // Cancel on this first dialog must finish the activity and leave the account on the
        // backend.
        Dialog confirm = await(ShadowDialog::getLatestDialog);
        tap(find(confirm.getWindow().getDecorView(), "Cancel"));
        assertTrue(asked.isFinishing());
        assertTrue(backend.hasAccount("dee@example.com"));

        Robolectric.buildActivity(LoginSignUpActivity.class, delete).setup();
        // The lambda skips the cancelled dialog by identity, so only the new activity's dialog is
        // used.
        Dialog confirmed = await(() -> ShadowDialog.getLatestDialog() == confirm ? null : ShadowDialog.getLatestDialog());
        tap(find(confirmed.getWindow().getDecorView(), "Delete"));
        assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(AppConfig.isLoggedIn());
        assertFalse(backend.hasAccount("dee@example.com"));
    }

    @Test
    public void recoveryAndRecoveryEmailResetMessagesGoToTheRecoveryEmail() throws Exception {
        Backend backend = Backend.start();
        // Login type 3 selects phone login. The finally block sets it back to 2, the email type
        // that signedUp relies on, even when an assertion fails.
        backend.loginType = 3;
        try {
            View screen = settings(phoneSignedIn(backend, "e09a4c7d2b5f1836", "5550107788", "rae@example.com"));
            tap(await(() -> find(screen, "Recover Account")));
            // Yields true only once the backend has logged the recovery message to that address.
            assertNotNull(await(() -> backend.mails.contains("sendAccountRecoveryMessage rae@example.com") ? true : null));
            View sent = await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Check your email"));
            // The first "Check your email" dialog is kept so the later wait can tell the new
            // dialog from it.
            Dialog first = ShadowDialog.getLatestDialog();
            // OK is searched from the root view of the message, which keeps the search inside that
            // dialog.
            tap(find(sent.getRootView(), "OK"));
            tap(find(screen, "Change Recovery Email"));
            assertNotNull(await(() -> backend.mails.contains("sendRecoveryEmailAddressResetMessage rae@example.com") ? true : null));
            assertNotNull(await(() -> ShadowDialog.getLatestDialog() == first ? null
                    : find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Check your email")));
        } finally {
            backend.loginType = 2;
        }
    }

    /** Signs up by phone (login type 3) with a recovery email, then logs in; returns the main screen. */
    static MainActivity phoneSignedIn(Backend backend, String device, String phone, String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each caller passes its own device id as ANDROID_ID, so runs do not share a device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash's intent is consumed and ignored, and the login screen is built directly
        // after it.
        started();
        LoginSignUpActivity signUp = verified(backend, R.id.signUpButton, phone);
        // The sign-up path then shows a field with id code, into which the recovery email is typed
        // before OK.
        EditText field = await(() -> signUp.findViewById(R.id.code));
        field.setText(email);
        find(signUp.getWindow().getDecorView(), "OK").performClick();
        started();
        // The same phone number then signs in with a fresh texted code, and the intent that
        // follows starts MainActivity.
        verified(backend, R.id.signInButton, phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        assertTrue(AppConfig.isLoggedIn());
        return main;
    }

    /** Opens the login screen, takes the button's path with the phone number and enters the texted code. */
    static LoginSignUpActivity verified(Backend backend, int button, String phone) throws InterruptedException {
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        // The explicit View type argument lets await return something that can be clicked.
        await(() -> login.<View>findViewById(button)).performClick();
        EditText number = await(() -> login.findViewById(R.id.phoneInput));
        number.setText(phone);
        login.findViewById(R.id.continueButton).performClick();
        EditText code = await(() -> login.findViewById(R.id.txtPinEntry));
        // The code is the last SMS the backend recorded, awaited because it arrives after continue
        // is pressed.
        code.setText(await(backend::lastSms));
        return login;
    }

    /** Signs up by email (login type 2) on a new device; returns the main screen the login screen opens. */
    public static MainActivity signedUp(String device, String email) throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class).setup();
        started();
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        EditText field = await(() -> login.findViewById(R.id.et_email));
        field.setText(email);
        // Signing up by email leads straight on to the intent for MainActivity.
        login.findViewById(R.id.btn_signup).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started()).setup().get();
        assertTrue(AppConfig.isLoggedIn());
        return main;
    }

    /** Opens Settings from the Menu tab. */
    static View settings(MainActivity main) throws Exception {
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        tap(await(() -> find(screen, "Settings")));
        assertNotNull(await(() -> find(screen, "Terms of use")));
        return screen;
    }

    /** The next activity the app starts (the system's permission requests aside). */
    static Intent started() throws InterruptedException {
        // getNextStartedActivity removes each intent it returns. Intents without a component make
        // the lambda yield null, so they are dropped and the wait goes on to the next one.
        return await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next == null || next.getComponent() == null ? null : next;
        });
    }
}
