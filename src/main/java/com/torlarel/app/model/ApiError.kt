package com.torlarel.app.model

/** The backend's error answer, read for its message. */
data class ApiError(val message: String? = null)
