package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName

/**
 * One section of an order item page; type says which of its parts is set. isVisible and
 * selectedIds change as options are picked.
 */
class Section(
    val id: String = "",
    val type: String? = null,
    val configuration: Configuration? = null,
    val options: Options? = null,
    val comments: Comments? = null,
    @SerializedName("item_price") val itemPrice: ItemPrice? = null,
    val quantity: Quantity? = null,
    @SerializedName("is_visible") var isVisible: Boolean = true,
    @SerializedName("selected_ids") var selectedIds: List<String>? = null
)
