package apm

/** A screen's UI loading as APM stores it (apm_ui_loading): its row id, type, start and duration. */
class UiLoadingMetric {
    @JvmField
    var id = 0L

    @JvmField
    var type: String? = null

    @JvmField
    var startTimestamp = 0L

    @JvmField
    var durationMicro = 0L
}
