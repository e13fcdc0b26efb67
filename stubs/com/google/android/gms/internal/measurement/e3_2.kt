// Stands in for Play services measurement's script event value under an obfuscated name: the state a
// script's callables are handed (holder, its payload the event being evaluated).
package com.google.android.gms.internal.measurement

import shared.StateHolder

class e3_2(@JvmField val holder: StateHolder?)
