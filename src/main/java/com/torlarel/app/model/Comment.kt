package com.torlarel.app.model

/** POST users/me/createDiscountComment: the comment as saved. */
data class Comment(
    val data: CommentData?
)
