/*
 * Checks the two directions URL builders. Both append the directions path to the build's base URL
 * and write the origin as lat,lng. Both also set sensor=false and add the key from resources. The
 * first takes a travel mode and a destination point; the second uses driving mode and a place_id
 * destination.
 */
package app.core5;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapRouteUtilsTest {
    @Test
    public void directionsUrlsCarryOriginDestinationModeAndKey() {
        Context context = RuntimeEnvironment.getApplication();
        // The key is read from the same resource the builders use, so the test does not depend on
        // its value.
        String key = context.getString(com.paytronix.parkers.R.string.google_maps_key);
        LatLng origin = new LatLng(40.5, -74.25);

        assertEquals(com.paytronix.parkers.BuildConfig.BASE_URL + "maps/api/directions/json?origin=40.5,-74.25"
                        + "&destination=41.0,-73.5&sensor=false&mode=walking&key=" + key,
                MapRouteUtilsKt.buildDirectionsUrl(context, "walking", origin, new LatLng(41.0, -73.5)));
        assertEquals(com.paytronix.parkers.BuildConfig.BASE_URL + "maps/api/directions/json?origin=40.5,-74.25"
                        + "&destination=place_id:abc&sensor=false&mode=driving&key=" + key,
                MapRouteUtilsKt.buildDirectionsUrlToPlace(context, origin, "abc"));
    }
}
