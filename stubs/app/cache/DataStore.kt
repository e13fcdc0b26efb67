// Stands in for Glide's internal-cache directory getter (InternalCacheDiskCacheFactory's, an anonymous class in
// the library) under the name the decompiled code gives it: the context in whose cache directory the image
// cache lives.
package app.cache

import android.content.Context

class DataStore(@JvmField val context: Context)
