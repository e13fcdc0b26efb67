package app.location

/** A screen holding the app's LocationManager, whose last fix its view model starts a route from. */
interface LocationOwner {
    val locationManager: LocationManager
}
