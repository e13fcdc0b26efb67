package listeners

/** A listener of the APM's network request cache; [kind] names what it listens to. */
class ListItemClickListener(val kind: Int)
