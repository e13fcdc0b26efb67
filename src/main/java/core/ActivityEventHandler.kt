package core

/** Work that an activity's lifecycle event starts, skipped for the SDK's own activities. */
fun interface ActivityEventHandler {
    fun handle()
}
