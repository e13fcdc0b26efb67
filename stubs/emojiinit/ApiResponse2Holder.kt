// Stands in for emoji2's initializer background loader (package-private in the library) as its load
// step reads it: the application context the default emoji config is made for.
package emojiinit

import android.content.Context

class ApiResponse2Holder(@JvmField val context: Context)
