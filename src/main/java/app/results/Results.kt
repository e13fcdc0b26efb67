/*
 * Passes a Result to reportResult and hands back the same Result for chaining.
 */
package app.results

import app.logging.reportResult

fun <T> Result<T>.logError(message: String, withThrowable: Boolean): Result<T> = also { reportResult(it, message, withThrowable) }
