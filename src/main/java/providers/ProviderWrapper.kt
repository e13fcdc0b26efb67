package providers

import plugins.CoreProvider

/** Registers [value] with the APM's core providers. */
class ProviderWrapper(val value: Any?) : CoreProvider
