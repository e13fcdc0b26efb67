package app.slider

/**
 * A part holding a view binding (ActionClickListener kind 7: the redeem list's slider, whose tapped
 * item scrolls into place).
 */
class BindingHolder<B>(val binding: B)
