package app.ordering.ui

import com.torlarel.app.ordering.models.RouteParams

/** Receives the request fields the item screen collected when its button is pressed. */
fun interface SubmitHandler {
    operator fun invoke(params: RouteParams)
}
