package com.torlarel.app.feed.model

import com.google.gson.JsonObject

/** A barcode component's rows, one per key of sections; the key picks the row's layout. */
data class BarcodeComponentData(
    val sections: JsonObject?
)
