package app.clips.ui

/**
 * The clips screen's callbacks of a tapped item, handed down from the screen to its pages: a
 * clip's video or image to share, or a route to open. One type for the three, as the pages' handlers
 * (VideoSelectHandler, ImageSelectHandler, RouteClickHandler) take each of them.
 */
typealias ActionLambda = (Any) -> Unit

/** The clips screen's callbacks as ScreenHeader names them (ActionLambda). */
typealias AnimationVisibility = ActionLambda
