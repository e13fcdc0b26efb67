package common

/** A value under its name. */
class NameValuePair(val name: String?, val value: Any?)
