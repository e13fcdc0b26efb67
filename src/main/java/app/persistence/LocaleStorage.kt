package app.persistence

import android.content.Context
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.FileNotFoundException

/**
 * The locales that the app stored itself before the system kept them (API 33): the record file
 * `<locales application_locales="fr-FR,en"/>` in the app's files.
 */
object LocaleStorage {
    const val FILE_NAME = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"

    /** The stored language tags, or "" when nothing is stored. */
    @JvmStatic
    fun readStoredLocales(context: Context): String {
        val input = try {
            context.openFileInput(FILE_NAME)
        } catch (e: FileNotFoundException) {
            return ""
        }
        input.use {
            val parser = Xml.newPullParser()
            parser.setInput(it, "UTF-8")
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "locales") {
                    return parser.getAttributeValue(null, "application_locales") ?: ""
                }
            }
        }
        return ""
    }
}
