package auth

/** Takes the value of the live data it observes (OfferClipStatusObserver's other mode). */
interface LoginRepository {
    fun update(value: Any?)
}
