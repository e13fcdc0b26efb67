package app.locales

import android.os.LocaleList

object DirectoryProvider {
    /** A comma-separated list of language tags, e.g. "fr-FR,en". */
    @JvmStatic
    fun parseLocales(tags: String): LocaleList = LocaleList.forLanguageTags(tags)
}
