package app.session2

/** Which of the stored sessions a sync sends: [DEFAULT] sends them as they are. */
enum class ReportConfig : ListTransformer {
    DEFAULT {
        override fun transform(input: List<*>?): List<*>? = input
    },
    ENABLED {
        override fun transform(input: List<*>?): List<*>? = input
    },

    /** Sends none of them. */
    DISABLED {
        override fun transform(input: List<*>?): List<*>? = emptyList<Any>()
    }
}
