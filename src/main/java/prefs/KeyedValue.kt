package prefs

/** A stored value and the key it is stored under. */
class KeyedValue(val key: String?, val value: Any?)
