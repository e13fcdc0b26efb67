/*
 * Starts the app on a new device id, opens the Menu tab, taps "Share the app" and then its text
 * option. It checks the shared text in the started intent and that the backend logged an "sms app"
 * share. One backend serves the whole class and is stopped after it, while settle runs after each
 * test.
 */
package com.torlarel.app.fragment;

import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.core2.HomeTab;
import com.paytronix.parkers.R;
import com.torlarel.app.activity.MainActivity;
import com.torlarel.app.activity.SplashActivityTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

/** Menu → Share the app → Text: the app's share copy and link go to the messaging app, and the share is logged. */
@RunWith(RobolectricTestRunner.class)
public class ShareFromMenuTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the class. The test reads its shares list at the end.
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @After
    public void settle() throws InterruptedException {
        SplashActivityTest.settle();
    }

    @Test
    public void textingTheAppSendsItsCopyWithTheLinkAndLogsTheShare() throws Exception {
        MainActivity main = SplashActivityTest.started("5a4e0c7a21d9b483");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        SplashActivityTest.tap(await(() -> find(screen, "Share the app")));
        View text = await(() -> screen.findViewById(R.id.fab_text));
        assertNotNull(text);
        text.performClick();
        Intent sms = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The send may be wrapped in a chooser. In that case the real intent is the chooser's
        // EXTRA_INTENT; otherwise it is the started intent itself.
        Intent sent = Intent.ACTION_CHOOSER.equals(sms.getAction()) ? sms.getParcelableExtra(Intent.EXTRA_INTENT) : sms;
        assertEquals("Get the app: https://example.com/app", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The share may be logged after the intent starts, so the check waits for it.
        assertNotNull(await(() -> backend.shares.contains("sms app") ? true : null));
    }
}
