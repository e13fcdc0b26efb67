// Stands in for a Play services measurement script number value under an obfuscated name (a, its double).
package com.google.android.gms.internal.measurement

class g_2(@JvmField val a: Double)
