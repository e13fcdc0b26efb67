package com.torlarel.app.fragment

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.paytronix.parkers.R

/** Shows the snackbar above the screen's snackbar anchor (over the bottom bar), where it has one. */
fun Snackbar.prepare() {
    (context as? Activity)?.findViewById<View>(R.id.snackbar_anchor)?.let { setAnchorView(it) }
}
