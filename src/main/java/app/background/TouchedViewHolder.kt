package app.background

/** A touched view's holder, handed back as it is by DispatchTask kind 2. */
interface TouchedViewHolder
