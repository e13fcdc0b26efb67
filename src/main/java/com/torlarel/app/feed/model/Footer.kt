package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/**
 * A feed page's footer button: its text and colours, whether it is disabled, and where a tap
 * leads (a form footer submits its page's form to actionRoute).
 */
class Footer(
    val text: String? = null,
    val background_color: String? = null,
    val text_color: String? = null,
    val disabled: Boolean = false,
    val form: Boolean? = null,
    @SerializedName("action_route") val actionRoute: String? = null
) : RouteInfo()
