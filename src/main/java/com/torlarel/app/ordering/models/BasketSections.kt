package com.torlarel.app.ordering.models

/** One section of the basket page; type says which of its parts is set. */
class BasketSections(
    val type: String? = null,
    val details: Details? = null,
    val selections: Selections? = null,
    val suggestions: Suggestions? = null,
    val total: Total? = null
)
