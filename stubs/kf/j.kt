// Stands in for the SDK's request parameter under its obfuscated name (kf.j): a key (a) and its
// value (b).
package kf

class j(@JvmField val a: String?, @JvmField val b: Any?)
