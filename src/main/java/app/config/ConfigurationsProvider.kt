package app.config

/**
 * Provides a module's configurations; its holders keep it beside the values they derive from it.
 */
interface ConfigurationsProvider
