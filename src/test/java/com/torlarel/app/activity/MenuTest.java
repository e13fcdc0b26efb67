/*
 * Starts the app on its Menu tab with openMenu, then taps rows by their visible text and checks
 * what each screen shows or sends. The Backend handle kept for the class records support tickets,
 * which one test reads back; another test reads the saved profile through the app's own API
 * client. tap hands the found view to SplashActivityTest.tap, which climbs to a clickable parent,
 * so rows whose text view is not clickable itself still respond.
 */
package com.torlarel.app.activity;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.core2.HomeTab;
import app.network.ApiService;
import app.network.RtServiceHolder;
import com.google.android.material.textfield.TextInputLayout;
import com.paytronix.parkers.R;
import com.torlarel.app.login.LoginSignUpActivity;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** The Menu tab and the screens its rows open, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class MenuTest {
    /**
     * Kept for the class so tests can read what the server side received, such as tickets.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The app started as a phone starts it, on its Menu tab. */
    static View openMenu() throws Exception {
        // Each call starts the app afresh from its splash with the same device id; waiting for
        // "Settings" means the menu list is laid out before any lookup.
        MainActivity main = SplashActivityTest.started("9c41e07b5a2d8f63");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        assertNotNull(await(() -> find(screen, "Settings")));
        return screen;
    }

    /** Taps the view showing text (its row, where the row takes the tap). */
    static void tap(View screen, String text) throws Exception {
        // Waits, up to await's limit, for a view whose whole text matches; the text itself is the
        // failure message when none turns up.
        View view = await(() -> find(screen, text));
        assertNotNull(text, view);
        SplashActivityTest.tap(view);
    }

    @Test
    public void theMenuListsTheSettingsAndTheAppsFeatures() throws Exception {
        View screen = openMenu();
        // Checked with find and not await, because openMenu has already waited for the list.
        for (String row : new String[] {"Stores", "Support", "Share the app", "Game", "About us", "Edit account"}) {
            assertNotNull(row, find(screen, row));
        }
    }

    @Test
    public void settingsShowTheirRows() throws Exception {
        View screen = openMenu();
        tap(screen, "Settings");
        assertNotNull(await(() -> find(screen, "Terms of use")));
        // No wait is needed here, because it shows in the same list as Terms of use.
        assertNotNull(find(screen, "Delete account"));
    }

    @Test
    public void aSupportTicketIsSentAndThanked() throws Exception {
        View screen = openMenu();
        tap(screen, "Support");
        tap(screen, "Store feedback");
        // Three taps down: the support screen, its feedback kind, then the visit type, which opens
        // the ticket form.
        tap(screen, "Store visit");
        assertNotNull(await(() -> screen.findViewById(R.id.btnContinue)));
        ((TextView) screen.findViewById(R.id.edt_email)).setText("ann@example.com");
        ((TextView) screen.findViewById(R.id.edt_message)).setText("The pumps were dirty");
        ((TextView) screen.findViewById(R.id.edt_issue_dropdown)).setText("Cleanliness");
        // The store field is a TextInputLayout: its hint confirms the store-visit form, and its
        // text goes in through the inner EditText.
        TextInputLayout store = screen.findViewById(R.id.storeAddressContainer);
        assertEquals("Store address", store.getHint().toString());
        store.getEditText().setText("400 Lake Rd");
        screen.findViewById(R.id.btnContinue).performClick();
        assertNotNull(await(() -> find(screen, "Thank you!")));
        // The newest ticket is the last in the list; its fields carry the typed email, message and
        // address under the server's names.
        Map<String, String> ticket = backend.tickets.get(backend.tickets.size() - 1);
        assertEquals("ann@example.com", ticket.get("email"));
        assertEquals("The pumps were dirty", ticket.get("message"));
        assertEquals("400 Lake Rd", ticket.get("store_address"));
    }

    @Test
    public void shareShowsTheAppsShareDialog() throws Exception {
        View screen = openMenu();
        tap(screen, "Share the app");
        assertNotNull(await(() -> find(screen, "Tell your friends")));
        // The mail button shows that the share dialog's own layout opened, not just a text that
        // matches.
        assertNotNull(screen.findViewById(R.id.fab_mail));
    }

    @Test
    public void theGameShowsItsTabsAndPrizes() throws Exception {
        View screen = openMenu();
        tap(screen, "Game");
        assertNotNull(await(() -> find(screen, "Leaderboard")));
        assertNotNull(await(() -> find(screen, "coffee")));
    }

    @Test
    public void aWebsiteFeatureOpensInTheWebView() throws Exception {
        View screen = openMenu();
        tap(screen, "About us");
        WebView web = await(() -> screen.findViewById(R.id.webView));
        assertNotNull(web);
        // The web view's last loaded URL must be the feature's address as it was given.
        assertEquals("https://example.com/about", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anEditedAccountIsSavedAndShownAgain() throws Exception {
        View screen = openMenu();
        tap(screen, "Edit account");
        assertNotNull(await(() -> screen.findViewById(R.id.btn_save_profile)));
        ((TextView) screen.findViewById(R.id.et_first_name)).setText("Ann");
        ((TextView) screen.findViewById(R.id.et_email)).setText("ann@example.com");
        screen.findViewById(R.id.btn_save_profile).performClick();
        // Reads the profile back through the app's API client, so the check passes only once the
        // save has reached the server.
        ApiService api = RtServiceHolder.Companion.getRtService();
        assertNotNull(await(() -> {
            // The request runs on the polling thread each round; an IO failure ends the test at
            // once instead of waiting out the limit.
            try {
                return "Ann".equals(api.getLoyaltyProfile().execute().body().getData().getFirst()) ? true : null;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void aSignedInUsersAccountShowsTheirEmail() throws Exception {
        // Only the app start is needed here; the main screen it returns goes unused, and the one
        // checked is opened from the signup's intent.
        SplashActivityTest.started("9c41e07b5a2d8f64");
        LoginSignUpActivity login = Robolectric.buildActivity(LoginSignUpActivity.class).setup().get();
        await(() -> login.<TextView>findViewById(R.id.et_email)).setText("eve@example.com");
        // Signs up with an email alone; the next started activity is the main screen that the
        // signup leads to.
        login.findViewById(R.id.btn_signup).performClick();
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        tap(screen, "Edit account");
        // The email field may exist before the profile has filled it, so both its presence and its
        // text are polled.
        assertNotNull(await(() -> screen.findViewById(R.id.et_email) != null
                && "eve@example.com".contentEquals(((TextView) screen.findViewById(R.id.et_email)).getText()) ? screen : null));
    }
}
