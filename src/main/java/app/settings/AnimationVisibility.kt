package app.settings

/**
 * A setting that can be switched on and off.
 */
interface AnimationVisibility {
    var enabled: Any?
}
