package app.core3

/** Whether the SDK's data store may keep collecting; stopping the SDK sets [DISABLED]. */
enum class DataStore {
    ENABLED,
    DISABLED
}
