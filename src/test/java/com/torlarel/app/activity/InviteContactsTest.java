/*
 * Drives Invite friends against a contacts provider registered under the contacts authority. The
 * app lists its one contact, and tapping it opens a dialog of that contact's numbers. Picking a
 * number starts an SMS view intent carrying the invite. Backend runs for the whole class, and each
 * step polls with await because the list, the dialog and the intent arrive asynchronously.
 */
package com.torlarel.app.activity;

import static com.torlarel.app.activity.MenuTest.tap;
import static com.torlarel.app.activity.SplashActivityTest.await;
import static com.torlarel.app.activity.SplashActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import app.contacts.PhoneNumberListDialog;
import app.core2.HomeTab;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.Backend;

/** Menu → Invite friends: the phone's contacts, a contact's number picked, the invite texted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class InviteContactsTest {
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** The phone's address book: one contact with one number. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Number queries are told apart by their path, with args[0] taken as the contact id.
            // Only id 7, the id the contact row below carries, gets a number; any other id gets an
            // empty cursor.
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[] {"data1"});
                if ("7".equals(args[0])) phones.addRow(new Object[] {"555 123 4567"});
                return phones;
            }
            // The contact row is built on the caller's own projection, so its six values must line
            // up, in order, with the columns the app asks for.
            MatrixCursor contacts = new MatrixCursor(projection);
            // One page: the second (OFFSET 1000) is empty.
            if (sort.endsWith("OFFSET 0")) contacts.addRow(new Object[] {7, "ada", "Ada Lovelace", "1", null, 1});
            return contacts;
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * The app only reads contacts, so insert, delete and update do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedContactIsTextedTheInvite() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registered and allowed before the app starts, so the contacts screen queries this
        // provider without asking for permission.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = SplashActivityTest.started("5e0c7a21d9b4f836");
        main.selectTab(HomeTab.MENU);
        View screen = main.getWindow().getDecorView();
        tap(screen, "Invite friends");
        tap(screen, "Ada Lovelace");
        // The number dialog is a child of the fragment tagged contacts_fragment, so it is looked
        // for in that fragment's child manager; null until both exist keeps await polling.
        PhoneNumberListDialog numbers = await(() -> {
            androidx.fragment.app.Fragment contacts = main.getSupportFragmentManager().findFragmentByTag("contacts_fragment");
            return contacts == null ? null : (PhoneNumberListDialog) contacts.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PhoneNumberListDialog).findFirst().orElse(null);
        });
        assertNotNull(numbers);
        // The stored number comes back formatted, so the dialog formats numbers before listing
        // them.
        assertEquals("(555) 123-4567", numbers.binding.listView.getItemAtPosition(0));
        numbers.binding.listView.performItemClick(null, 0, 0);
        // Each poll consumes one started intent, so any that is not ACTION_VIEW is dropped on the
        // way.
        Intent sms = await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        assertNotNull(sms);
        assertEquals("sms:(555) 123-4567", sms.getDataString());
        // The link's trailing digits and its to= query are cut off, because this test does not fix
        // them; only the fixed prefix is compared.
        assertEquals("https://example.com/invite/", sms.getStringExtra("sms_body").replaceAll("[0-9]+\\?to=.*", ""));
    }
}
