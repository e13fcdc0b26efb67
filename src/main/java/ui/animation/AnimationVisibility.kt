package ui.animation

/** Whether an animated drawable redraws itself on each frame of its animation. */
enum class AnimationVisibility {
    ENABLED,
    DISABLED
}
