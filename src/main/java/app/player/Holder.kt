package app.player

/** One side of an update that an [Updatable] receives. */
interface Holder
