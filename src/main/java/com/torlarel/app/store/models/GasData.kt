package com.torlarel.app.store.models

/** A store's gas price: the grade (type), its price and colour, and whether it is underlined. */
class GasData(val type: String? = null, val price: String? = null, val color: String? = null, val underline: Boolean = false)
