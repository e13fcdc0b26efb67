package app.screens

/** The screen-off state that the steps recorder reads ([LazyFactory.stepsFactory]). */
internal class ScreenOffStateHolder
