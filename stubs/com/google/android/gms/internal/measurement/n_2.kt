// Stands in for a Play services measurement event under an obfuscated name: its name and parameters.
package com.google.android.gms.internal.measurement

class n_2(val name: String, val params: Map<String, Any?>)
