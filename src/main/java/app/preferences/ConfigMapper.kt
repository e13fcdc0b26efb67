package app.preferences

import android.content.SharedPreferences

/** Stores a value of one type under a preferences key as text and reads it back. */
interface ConfigMapper {
    fun write(editor: SharedPreferences.Editor, key: String, value: Any?): SharedPreferences.Editor

    fun read(preferences: SharedPreferences, key: String, defaultValue: Any?): Any?
}
