// Stands in for Compose UI's draw-with-content modifier node under an obfuscated name: its draw block
// (W), which draws on a content draw scope (MultiTaskLambda kind 8 runs it).
package M0

class b_2(@JvmField val W: (c_2) -> Unit)
