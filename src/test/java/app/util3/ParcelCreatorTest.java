/*
 * Round-trip tests for the CREATOR objects of LatLng2, CoordinatePair and StatusMessage. One more
 * test builds a parcel by hand with ParcelWriter to show that the LatLng2 reader skips field ids
 * it does not know.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {
    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, and recycles
     * the parcel once the copy is built.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void coordinatesSurviveTheParcelUnderTheirOwnFieldIds() {
        LatLng2 point = roundTrip(new LatLng2(42.36, -71.06), LatLng2.CREATOR);
        assertEquals(42.36, point.latitude, 0);
        assertEquals(-71.06, point.longitude, 0);
        CoordinatePair pair = new CoordinatePair();
        pair.latitude = 1.5;
        pair.longitude = 2.5;
        CoordinatePair copy = roundTrip(pair, CoordinatePair.CREATOR);
        assertEquals(1.5, copy.latitude, 0);
        assertEquals(2.5, copy.longitude, 0);
    }

    @Test
    public void statusKeepsCodeAndANullMessage() {
        StatusMessage status = roundTrip(new StatusMessage(7, "busy"), StatusMessage.CREATOR);
        assertEquals(7, status.code);
        assertEquals("busy", status.message);
        // A null message must come back as null, not as an empty string.
        assertNull(roundTrip(new StatusMessage(8, null), StatusMessage.CREATOR).message);
    }

    @Test
    public void unknownFieldsAreSkipped() {
        Parcel parcel = Parcel.obtain();
        // The object header is opened here, and finishObjectHeader later fills in the total length
        // from the start offset returned now.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field id 9 is not one LatLng2 reads, so its reader must skip the string by its stored
        // length and carry on.
        ParcelWriter.writeString(parcel, 9, "extra");
        // Field 2 gets an 8-byte header followed by a double. Latitude is never written, so it
        // stays 0.0 while longitude reads 3.0.
        ParcelWriter.writeHeader(parcel, 2, 8);
        parcel.writeDouble(3.0);
        ParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        LatLng2 point = LatLng2.CREATOR.createFromParcel(parcel);
        assertEquals(0.0, point.latitude, 0);
        assertEquals(3.0, point.longitude, 0);
    }
}
