package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** One choice of an options row: its id (the key it is sent under), texts, image and selection. */
data class Options(
    val id: String,
    val subject: String? = null,
    @SerializedName("fine_print") val finePrint: String? = null,
    val image: String? = null,
    var selected: Boolean = false
)
