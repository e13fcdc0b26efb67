package ui.animation

/** Shared setting for animated drawables that have no visibility of their own. */
object ActionDispatcher {
    @JvmField
    var defaultVisibility: AnimationVisibility = AnimationVisibility.DISABLED
}
