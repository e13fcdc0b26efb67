package com.torlarel.app.fragment

/** Hears that the user confirmed a prompt. */
interface ConfirmListener {
    fun onConfirmed()
}
