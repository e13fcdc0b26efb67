package app.util3

import android.location.Location
import java.util.Locale

/** Distances between the user and a store, in meters and as the miles the lists show. */
object DistanceCalculator {
    @JvmStatic
    fun calculateDistance(from: Location, to: Location): Float = from.distanceTo(to)

    @JvmStatic
    fun distanceBetween(from: Location, to: Location): Float = calculateDistance(from, to)

    /** For example 2414 m gives "1.5 mi". */
    @JvmStatic
    fun formatDistance(from: Location, to: Location): String =
        String.format(Locale.US, "%.1f mi", calculateDistance(from, to) / 1609.344f)
}
