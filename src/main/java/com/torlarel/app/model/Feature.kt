package com.torlarel.app.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.inbox.models.Notification

/**
 * A screen to open: its route and route type, with the tab it belongs to (-1 for none), a title
 * and the route's payment and extra data where the caller has them.
 */
data class Feature @JvmOverloads constructor(
    val id: String?,
    val route: String?,
    @SerializedName("route_type") val routeType: String?,
    val tabId: Int,
    var title: String?,
    val payment: Payment? = null,
    val routeAdditionalData: String? = null,
) {
    /** Where the feature sits in its list; lists are sorted by it. */
    @SerializedName("unique_sort_id")
    var uniqueSortId: Int = 0

    constructor(route: String?, routeType: String?) : this("", route, routeType, -1, null)

    constructor(route: String?, routeType: String?, title: String?) : this("", route, routeType, -1, title)

    constructor(route: String?, routeType: String?, payment: Payment?, routeAdditionalData: String?) :
        this("", route, routeType, -1, null, payment, routeAdditionalData)

    constructor(info: RouteInfo) : this(info.route, info.routeType, info.payment, info.routeAdditionalData)

    constructor(store: StoreData) : this(store.route, store.routeType)

    constructor(preview: SpecialPreviewData) : this(preview.route, preview.routeType)

    constructor(notification: Notification) : this(notification.route, notification.routeType)
}
