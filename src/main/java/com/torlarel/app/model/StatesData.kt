package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** GET stores/states: the state names a store search can pick. */
data class StatesData(
    @SerializedName("data") val statesList: List<String>
)
