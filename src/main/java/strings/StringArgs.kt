package strings

/** The text with each [placeholder] replaced by [value], e.g. "Flows dropped count: %R". */
fun String.replaceArg(placeholder: String, value: String): String = replace(placeholder, value)
