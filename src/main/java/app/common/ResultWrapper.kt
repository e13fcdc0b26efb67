package app.common

/**
 * The result a pending server call completes with; a future callback hands it over once the work
 * it waited on has succeeded.
 */
class ResultWrapper(@JvmField val value: Any?)
