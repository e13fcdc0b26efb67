/*
 * Tests the invite screen's view model in three flows: loading contacts from a fake address book
 * provider, filtering a preset contact list by name, and requesting a referral link. The referral
 * request ends either in an SMS pair or in an error message. Results arrive through LiveData, so
 * each test waits with a polling helper until the value changes. The referral test starts a stub
 * backend and signs in before calling the model.
 */
package app.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.lifecycle.LiveData;

import app.network.NetworkDataSource;
import app.network.RtService;

import com.torlarel.app.activity.SplashActivityTest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class InviteContactsTest {
    @AfterClass
    public static void stopBackend() {
        // Stopped once after the whole class rather than per test, since only the referral test
        // starts it.
        Backend.stop();
    }

    /**
     * Builds a contact whose display name is the first and last names joined by a space, with a
     * single phone number.
     */
    private static Contact contact(long id, String first, String last, String phone) {
        return new Contact(id, first + " " + last, Collections.singletonList(phone), null, true, first, last);
    }

    private static <T> T await(LiveData<T> data, T old) throws InterruptedException {
        // The lambda gives the waiter null while the value is still the same reference as old, and
        // the LiveData once it differs. Passing an earlier result as old therefore waits for a new
        // emission even if its content is equal.
        return SplashActivityTest.await(() -> data.getValue() != old ? data : null).getValue();
    }

    /** The address book: two contacts with phones, one without; pages are cut by the sort's OFFSET. */
    public static class AddressBook extends ContentProvider {
        /**
         * Returns the three rows only when the sort clause ends with OFFSET 0, so any later page
         * comes back empty and the test expects hasMore to be false. Each row has six values
         * matched to the projection by position, so the model's requested columns must match this
         * count and order or addRow throws.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (sort.endsWith("OFFSET 0")) {
                cursor.addRow(new Object[] {7L, "k7", "Zoe Park", "1", null, 1});
                // This row differs from the others by its zero flags and is expected to be left
                // out, leaving two of the three rows shown.
                cursor.addRow(new Object[] {8L, "k8", "No Phone", "0", null, 0});
                cursor.addRow(new Object[] {9L, "k9", "Amy Cole", "1", "content://photo/9", 1});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void addressBookIsReadPageByPageAndSortedByName() throws Exception {
        // Registers the fake provider under the contacts authority so the model's queries reach it
        // instead of a real address book.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        PhoneNumberViewModel viewModel = new PhoneNumberViewModel(RuntimeEnvironment.getApplication(), new NetworkDataSource());
        viewModel.loadContacts();
        List<Contact> shown = await(viewModel.getInviteLink(), null);
        // The provider returns the Z name before the A name, yet the shown list is alphabetical,
        // so the model sorts after reading.
        assertEquals(Arrays.asList("Amy Cole", "Zoe Park"), Arrays.asList(shown.get(0).getDisplayName(), shown.get(1).getDisplayName()));
        // Only the third row carries a photo string, and it is expected back parsed as a Uri on
        // the first shown contact.
        assertEquals(Uri.parse("content://photo/9"), shown.get(0).getPhotoUri());
        assertFalse(viewModel.getHasMore());
    }

    @Test
    public void searchKeepsNameMatchesSortedByFirstName() throws Exception {
        PhoneNumberViewModel viewModel = new PhoneNumberViewModel(RuntimeEnvironment.getApplication(), new NetworkDataSource());
        viewModel.setAllContacts(Arrays.asList(contact(1, "Dan", "Ann", "3"), contact(2, "Bob", "Ray", "2"),
                contact(3, "Ann", "Lee", "1")));
        // An upper-case query still matches both contacts with Ann in a name and drops the one
        // without it, so matching ignores case.
        viewModel.filterContacts("ANN");
        List<Contact> shown = await(viewModel.getInviteLink(), null);
        // Id 3 (first name Ann) precedes id 1 (first name Dan) although both match, showing the
        // order follows first names.
        assertEquals(Arrays.asList(3L, 1L), Arrays.asList(shown.get(0).getId(), shown.get(1).getId()));

        // Contacts are read with no phones, so two of the same name tie on all that the sort compares.
        viewModel.setAllContacts(Arrays.asList(new Contact(4, "Ann Lee", Collections.emptyList(), null, true, "Ann", "Lee"),
                new Contact(5, "Ann Lee", Collections.emptyList(), null, true, "Ann", "Lee")));
        viewModel.filterContacts("ann");
        // Passing the first result as old waits for the new emission; both equal contacts are
        // expected to stay, so ties must not be collapsed.
        assertEquals(2, await(viewModel.getInviteLink(), shown).size());
    }

    @Test
    public void inviteLinkIsSentBySmsOrReportedAsAnError() throws Exception {
        Backend.start();
        // Signs in against the stub backend first; runBlocking bridges to the suspend call by
        // handing it the continuation as its last argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> RtService.Companion.getRtService()
                .authenticate("inviter@example.com", "dev-inviter", "1", "1", "Pixel", "14", 3, "+0000", cont));
        PhoneNumberViewModel viewModel = new PhoneNumberViewModel(RuntimeEnvironment.getApplication(), new NetworkDataSource());

        // A number and share URL are expected to give an SMS pair of that number and a link ending
        // in ?to=number, with loading back to false.
        viewModel.generateReferralCode("5551234", "https://example.com/share");
        kotlin.Pair<String, String> sms = await(viewModel.getSms(), null);
        assertEquals("5551234", sms.getFirst());
        assertEquals(true, sms.getSecond().endsWith("?to=5551234"));
        assertFalse(viewModel.isLoading().getValue());

        // An empty number with no URL is expected to produce the generic error message instead of
        // an SMS.
        viewModel.generateReferralCode("", null);
        assertEquals("Something went wrong!", await(viewModel.getError(), null));
    }
}
