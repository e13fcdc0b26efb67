package com.torlarel.app.dialog

import com.google.gson.annotations.SerializedName

/**
 * One field of a modal form: its input is sent under [name]; [validation] says whether it must be
 * filled and how it is checked, [dropDown] lists a choice's options, and [content] is what a tap
 * on the field opens instead of an input.
 */
class Field(
    val name: String? = null,
    val type: String? = null,
    val label: String? = null,
    val validation: Validation? = null,
    @SerializedName("drop_down") val dropDown: List<Option>? = null,
    val content: Content? = null
) {
    /** type "regex" checks the whole text against value; format is a date field's pattern. */
    class Validation(
        val required: Boolean? = null,
        val type: String? = null,
        val value: String? = null,
        @SerializedName("required_alert") val requiredAlert: String? = null,
        val format: String? = null
    )

    class Option(val id: String? = null, val label: String? = null)
}
