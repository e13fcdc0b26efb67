package com.torlarel.app.fragment

import android.view.View

/** A screen's actions taken from outside: showing its loading dialog, and moving its pager on a page. */
interface LoadingAction {
    fun showLoadingDialog()

    fun advancePage(view: View): Boolean
}
