package app.features

import java.lang.ref.WeakReference

/** The features module's shared handlers by name, held weakly; callers lock on this class. */
object FeatureRegistry {
    @JvmField
    val references = HashMap<String, WeakReference<*>>()

    /** The handler registered under [name], or null when none was or it has been collected. */
    @JvmStatic
    fun lookup(name: String): Any? = references[name]?.get()
}
