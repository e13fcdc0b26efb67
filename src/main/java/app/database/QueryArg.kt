package app.database

/**
 * A value bound to a `?` of a where clause; [isString] tells text from numbers.
 */
class QueryArg(val value: String, val isString: Boolean)
