/*
 * Exercises the shared LiveAppChecker instance in four roles: recording a store lookup's outcome
 * in PlayStoreState, encoding message characters into an EncoderState, fetching the last location
 * over a binder, and creating message digests. The location test talks to an in-process Binder
 * that records each transaction code and answers either in the reply or through a callback binder.
 */
package callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import barcode.EncoderState;
import com.instabug.library.networkv2.RequestResponse;
import feature.ApiFeature;
import hashing.DigestHolder;
import location.LocationClient;
import location.LocationService;
import location.ParcelHelper;
import location.ResultBinder;
import playstore.PlayStoreState;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveAppCheckerTest {
    /**
     * Runs encodeCharacter the given number of times on a fresh state and hands that state back
     * through out[0] for further asserts. It returns the written codewords as space-separated
     * decimal character values.
     */
    private static String encode(String message, int steps, EncoderState[] out) {
        EncoderState state = new EncoderState(message);
        for (int i = 0; i < steps; i++) LiveAppChecker.INSTANCE.encodeCharacter(state);
        out[0] = state;
        StringBuilder codes = new StringBuilder();
        for (char c : state.codewords.toString().toCharArray()) codes.append((int) c).append(' ');
        return codes.toString().trim();
    }

    @Test
    public void storeCheckRecordsWhetherTheAppIsLive() {
        RequestResponse found = new RequestResponse();
        found.setResponseCode(200);
        LiveAppChecker.INSTANCE.onLiveAppCheckSucceeded(found);
        assertTrue(PlayStoreState.getInstance().isLiveApp);
        assertTrue(PlayStoreState.getInstance().checkCompleted);

        // Cleared first, so the assert after the failure proves that the failure path sets the
        // flag again.
        PlayStoreState.getInstance().checkCompleted = false;
        LiveAppChecker.INSTANCE.onLiveAppCheckFailed(new FileNotFoundException("details?id=app"));
        assertFalse(PlayStoreState.getInstance().isLiveApp);
        assertTrue(PlayStoreState.getInstance().checkCompleted);
    }

    @Test
    public void asciiPacksDigitPairsAndLatchesToCheaperModes() {
        EncoderState[] state = new EncoderState[1];
        // Two steps cover three characters: the digits 3 and 7 share one codeword and A takes the
        // other, which leaves position at 3.
        assertEquals("167 66", encode("37A", 2, state));
        assertEquals(3, state[0].position);
        // This character, above 127, takes two codewords in a single step.
        assertEquals("235 73", encode("\u00c8", 1, state));
        // A run of capitals is cheaper in C40 and lower case in Text: only the latch is written.
        assertEquals("230", encode("ABCDEFGH", 1, state));
        assertEquals(1, state[0].newMode);
        // The latch consumes no input, so position stays at 0.
        assertEquals(0, state[0].position);
        assertEquals("239", encode("abcdefgh", 1, state));
        assertEquals(2, state[0].newMode);
    }

    /** A location service that answers the last-location calls with a fixed place. */
    private static final class FakeLocationService extends Binder {
        final List<Integer> codes = new ArrayList<>();
        final Location place = new Location("fused");

        FakeLocationService() {
            place.setLatitude(38.65);
            place.setLongitude(-90.38);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            codes.add(code);
            // The client must write LocationService.DESCRIPTOR as the interface token first, or
            // this throws a SecurityException.
            data.enforceInterface(LocationService.DESCRIPTOR);
            reply.writeNoException();
            // Code 7 is answered with the location in the reply. Any other code is answered
            // through the callback binder that follows the query in the request.
            if (code == 7) {
                ParcelHelper.write(reply, place);
            } else {
                request.LocationQuery.CREATOR.createFromParcel(skipFlag(data));
                IBinder callback = data.readStrongBinder();
                Parcel result = Parcel.obtain();
                result.writeInterfaceToken(ResultBinder.DESCRIPTOR);
                ParcelHelper.write(result, place);
                try {
                    // This override declares no checked exception, so a RemoteException is
                    // rethrown as an AssertionError to fail the test.
                    callback.transact(FIRST_CALL_TRANSACTION, result, null, 0);
                } catch (android.os.RemoteException e) {
                    throw new AssertionError(e);
                }
                result.recycle();
            }
            return true;
        }

        private static Parcel skipFlag(Parcel data) {
            // Drops the int written ahead of the query, so that CREATOR reads from the query's
            // first field.
            data.readInt();
            return data;
        }
    }

    @Test
    public void lastLocationComesFromTheServiceByTheFeaturesItOffers() {
        FakeLocationService remote = new FakeLocationService();
        List<Location> delivered = new ArrayList<>();
        LocationService service = new LocationService(remote);

        LiveAppChecker.INSTANCE.accept(new LocationClient(service, new ApiFeature[0]), (viewmodel.LoginViewModel) delivered::add);
        LiveAppChecker.INSTANCE.accept(new LocationClient(service, new ApiFeature[]{new ApiFeature("get_last_location_with_request", 1)}),
                (viewmodel.LoginViewModel) delivered::add);

        // The client offering no features made call 7. The one offering
        // get_last_location_with_request at version 1 made call 82 and got its location through
        // the callback.
        assertEquals(java.util.Arrays.asList(7, 82), remote.codes);
        assertEquals(2, delivered.size());
        assertEquals(-90.38, delivered.get(1).getLongitude(), 0);
    }

    @Test
    public void eachCallerGetsItsOwnDigest() {
        DigestHolder first = (DigestHolder) LiveAppChecker.INSTANCE.create();
        // A fresh MessageDigest per call keeps one caller's updates out of another's hash.
        assertNotSame(first.digest, ((DigestHolder) LiveAppChecker.INSTANCE.create()).digest);
        assertEquals("SHA-256", first.digest.getAlgorithm());
    }
}
