package com.torlarel.app.feed.model

import com.torlarel.app.model.DiscountsFeedResponse

/** A feed row of tabs, each a page of its own feed items; swipeable lets the pages be swiped. */
data class TabContainer(
    val tabs: List<TabData> = emptyList(),
    val swipeable: Boolean = false
)

/** One tab: its title, whether it opens selected, and its feed rows. */
data class TabData(
    val title: String?,
    val selected: Boolean = false,
    val items: List<DiscountsFeedResponse.FeedItem>? = null
)
