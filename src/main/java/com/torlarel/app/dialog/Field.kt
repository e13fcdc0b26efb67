package com.torlarel.app.dialog

import com.google.gson.annotations.SerializedName

/**
 * One field of a modal form: its input is sent under [name]; [validation] says whether it must be
 * filled and how it is checked, [dropDown] lists a choice's options, and [content] is what a tap
 * on the field opens instead of an input. In a feed's modal row a field also has an id and an
 * action (a "save_state" button), lines above and below it (border), and an input's text,
 * placeholder, icon, background and masking.
 */
class Field(
    val name: String? = null,
    val type: String? = null,
    val label: String? = null,
    val validation: Validation? = null,
    @SerializedName("drop_down") val dropDown: List<Option>? = null,
    val content: Content? = null
) {
    val id: String? = null
    val action: String? = null
    val border: Border? = null
    val icon: String? = null
    val text: String? = null
    val placeholder: String? = null
    /** A store-picking field's stores, shown on its map and as its choices. */
    val list: List<ListItem> = emptyList()
    val background_color: String? = null
    @SerializedName("masking_options") val maskingOptions: MaskingOptions? = null

    /** The colors of the lines drawn above and below the field; none when empty. */
    class Border(val top: String? = null, val bottom: String? = null)

    class MaskingOptions(val toggleable: Boolean = false, @SerializedName("default_masked") val defaultMasked: Boolean = false)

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
