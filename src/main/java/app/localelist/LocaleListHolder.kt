package app.localelist

import android.os.LocaleList

/** The app's chosen locales; [EMPTY] when none is chosen. */
class LocaleListHolder(val impl: PlatformLocaleList) {
    companion object {
        @JvmField
        val EMPTY = LocaleListHolder(PlatformLocaleList(LocaleList.getEmptyLocaleList()))
    }
}
