package com.torlarel.app.feed.model

/** One of a card's reward stats: its title, the subtitle below it and its icon. */
class Stats(val title: String? = null, val subtitle: String? = null, val icon: String? = null)
