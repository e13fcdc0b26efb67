package app.handler

import app.common.ResultWrapper

/** A server call waiting on work: completed with its result once the work succeeds, failed with its error otherwise. */
interface AppiumServer {
    fun complete(result: ResultWrapper)

    fun fail(error: Throwable)
}
