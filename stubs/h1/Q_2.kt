// Stands in for Compose UI's observer scope of a modifier node under an obfuscated name: the node (a)
// whose block runs in it (MultiTaskLambda kind 19).
package h1

class Q_2(@JvmField val a: S_2)
