package com.torlarel.app.feed.model

/** A message row of the feed: an icon, a header and its copy. */
class FeedMessage(
    val icon: String? = null,
    val header: String? = null,
    val copy: String? = null
)
