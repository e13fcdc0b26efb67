package app.localelist

import android.os.LocaleList

/** A locale list as the platform gives it. */
class PlatformLocaleList(val localeList: LocaleList)
