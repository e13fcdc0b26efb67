// Stands in for the SDK library's prompt controller (obfuscated) as FeatureHandler's prompt buttons call it.
package prompts

interface PromptController {
    fun cancel()

    fun retry()
}
