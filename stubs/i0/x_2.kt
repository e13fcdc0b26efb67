// Stands in for Compose foundation's lazy list item provider under an obfuscated name: the list's state,
// its content and the key-to-index map of the nearest range (MultiTaskLambda kind 20 builds one).
package i0

import A4.g_2

class x_2(@JvmField val state: e_2, @JvmField val content: w_2, @JvmField val keyIndexMap: g_2)
