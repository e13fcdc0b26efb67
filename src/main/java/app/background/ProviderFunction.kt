package app.background

/** Reads one repro setting from the config provider, chosen by [selector]. */
class ProviderFunction(val selector: Int) : (ReproConfigProvider) -> Any? {
    /**
     * Any selector other than 0 reads `active`.
     */
    override fun invoke(provider: ReproConfigProvider): Any? = when (selector) {
        0 -> provider.listeners
        else -> provider.active
    }

    companion object {
        val SELECT_LISTENERS = ProviderFunction(0)
        val SELECT_ACTIVE = ProviderFunction(1)
    }
}
