package com.torlarel.app.dialog

import com.torlarel.app.model.Options
import com.torlarel.app.model.RouteInfo

/**
 * What a content field opens: a route, under the content's id. An input or option box field also
 * shows its icon, label and subject, and an option box lists its options, one or several of them
 * selected (multiselect).
 */
class Content(
    val id: String? = null,
    val icon: String? = null,
    val label: String? = null,
    val subject: String? = null,
    val options: List<Options> = emptyList(),
    val multiselect: Boolean = false
) : RouteInfo()
