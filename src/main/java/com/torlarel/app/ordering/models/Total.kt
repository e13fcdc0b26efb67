package com.torlarel.app.ordering.models

/** The basket's sums, one line each; bold lines stand out. */
class Total(val title: String = "", val items: List<TotalItem> = emptyList())

class TotalItem(val text: String? = null, val value: String? = null, val bold: Boolean = false)
