package app.main.actions

import app.routing.RouteParams

/** A route's additional data (JSON object text) as params. */
fun String.toParams(): RouteParams = RouteParams.parse(this)
