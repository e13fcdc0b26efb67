package com.torlarel.app.dialog

import com.google.gson.annotations.SerializedName

/** GET modal/{view}: a form modal, its fields, where its action posts and where dismissing it leads. */
data class ModalData(
    val id: String?,
    @SerializedName("action_route") val actionRoute: String?,
    @SerializedName("dismiss_route") val dismissRoute: String?,
    @SerializedName("dismiss_route_type") val dismissRouteType: String?,
    val fields: List<Field>? = null
)
