package plugins

/** A provider that the APM's core registers: app checks and crash callbacks. */
interface CoreProvider
