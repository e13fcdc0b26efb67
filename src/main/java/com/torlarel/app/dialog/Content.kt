package com.torlarel.app.dialog

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.Options
import com.torlarel.app.model.RouteInfo

/**
 * What a content field opens: a route, under the content's id. A modal row's field also shows
 * from it its icon (tinted when iconTint), label, subject and subheader, a right-hand subject and
 * text in rightColor, a total's rows (items), an input (inputType "text", "select" or a toggle,
 * with its placeholder, options and default) and an option box's options, one or several of them
 * selected (multiselect).
 */
class Content(
    val id: String = "",
    val icon: String? = null,
    val label: String? = null,
    val subject: String? = null,
    val options: List<Options> = emptyList(),
    val multiselect: Boolean = false
) : RouteInfo() {
    @SerializedName("icon_tint") val iconTint: Boolean? = null
    @SerializedName("text_color") val textColor: String? = null
    val subheader: Subheader? = null
    @SerializedName("right_subject") val rightSubject: String? = null
    @SerializedName("right_text") val rightText: String? = null
    @SerializedName("right_color") val rightColor: String? = null
    val items: List<Row>? = null
    @SerializedName("input_type") val inputType: String? = null
    @SerializedName("input_placeholder") val inputPlaceholder: String? = null
    @SerializedName("input_options") val inputOptions: List<InputOption>? = null
    @SerializedName("input_option_default") val inputOptionDefault: String? = null
    @SerializedName("input_default") val inputDefault: Boolean? = null
    /** Whether a toggle's state is sent as the user's save_state action when it changes. */
    @SerializedName("save_state") val saveState: Boolean? = null

    class Subheader(val icon: String? = null, val text: String? = null)

    /** A total's row: its text and value, in color, styled "total" for the sum. */
    class Row(val text: String? = null, val value: String? = null, val color: String? = null, val style: String? = null)

    class InputOption(val label: String? = null, val value: String? = null)
}
