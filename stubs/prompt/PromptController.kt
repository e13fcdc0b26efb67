// Stands in for the SDK library's invocation prompt controller (library-private) under a renamed package:
// its instance, made once the SDK's invocation starts (none here, as no invocation runs), and whether it
// may show.
package prompt

class PromptController {
    @Volatile
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        private var current: PromptController? = null

        @JvmStatic
        fun getInstance(): PromptController? = current
    }
}
