package app.config

/**
 * A feature's configurations, as its controllers are handed them.
 */
interface Configurations
