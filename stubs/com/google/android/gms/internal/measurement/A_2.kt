// Stands in for a Play services measurement script step under an obfuscated name: an event's values built from a
// builder (e).
package com.google.android.gms.internal.measurement

import values.ValueBuilder

interface A_2 {
    fun e(event: n_2): ValueBuilder
}
