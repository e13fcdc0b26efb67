package app.ui

import app.animation.AnimatedView

/** The four animated parts of a bottom-navigation item, whose select animators play as one. */
class SelectAnimatorHolder(
    val first: AnimatedView,
    val second: AnimatedView,
    val third: AnimatedView,
    val fourth: AnimatedView
)
