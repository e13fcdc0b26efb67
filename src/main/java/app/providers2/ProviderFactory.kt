/*
 * Builds one object chosen by kind, each over the owner's host cast to ProviderHost: 0 gives a
 * settings store, 1 gives a data store, and any other value gives an action dispatcher.
 */
package app.providers2

import app.providers.ProviderHost
import com.instabug.featuresrequest.ui.custom.n_2

class ProviderFactory(
    val owner: n_2,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> SettingsStore(owner.b as ProviderHost)
            1 -> DataStore(owner.b as ProviderHost)
            else -> ActionDispatcher(owner.b as ProviderHost)
        }
}
