package factories

/** A factory callback of the APM's plugins; [kind] names what it builds. */
class FactoryCallback(val kind: Int)
