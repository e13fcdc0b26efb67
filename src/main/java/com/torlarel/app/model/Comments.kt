package com.torlarel.app.model

/** GET stores/{store_id}/discounts/{discount_id}/comments: one page of comments. */
data class Comments(
    val data: List<CommentData>?
)
