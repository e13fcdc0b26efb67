package app.carwash

/** Holds the ALID, the id of the app launch whose directory the hub writes to. */
class AlidHolder {
    var alid: String? = null
}
