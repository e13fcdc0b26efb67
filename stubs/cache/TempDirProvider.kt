// Stands in for Glide's disk cache under another name the decompiled code gives it (app.cache.ImageDiskCache),
// as a type alias.
package cache

typealias TempDirProvider = app.cache.ImageDiskCache
