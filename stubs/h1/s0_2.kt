// Stands in for Compose UI's owner scope of an observing modifier node under an obfuscated name: the
// node it observes for (a), whose block runs when the observed reads change (MultiTaskLambda kind 19).
package h1

class s0_2(@JvmField val a: S_2)
