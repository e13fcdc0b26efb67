// Stands in for Glide's disk cache write locker (DiskCacheWriteLocker, package-private in the library) under
// the name the decompiled code gives it; the disk cache it is handed to (app.tasks2.DiskCacheConfig) locks its
// writes through the library's own.
package app.plugins

class PluginDispatcher
