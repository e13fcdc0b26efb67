package com.torlarel.app.model

/** The answer of specials/age_gate and utility/checkEmail. */
data class ValidateEmailData(
    val status: Boolean = false
)
