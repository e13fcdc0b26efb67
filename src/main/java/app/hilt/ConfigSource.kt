package app.hilt

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The context a Hilt fragment hands out: over Hilt's fragment context wrapper, so views inflated
 * through it are injected through the fragment.
 */
class ConfigSource : ContextWrapper {
    constructor(base: Context?, fragment: Fragment) :
        super(FragmentComponentManager.createContextWrapper(base, fragment))

    constructor(inflater: LayoutInflater, fragment: Fragment) :
        super(FragmentComponentManager.createContextWrapper(inflater, fragment))
}
