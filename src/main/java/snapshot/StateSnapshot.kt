package snapshot

/** A provider that the screen loading's setup builds by [kind] (27: the app context's). */
class StateSnapshot(val kind: Int)
