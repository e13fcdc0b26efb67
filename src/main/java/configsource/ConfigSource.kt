package configsource

/** Where the APM's configuration is read from. */
class ConfigSource
