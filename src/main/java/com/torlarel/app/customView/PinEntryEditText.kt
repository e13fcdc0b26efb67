package com.torlarel.app.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import app.ui.listeners.ActionClickListener

/**
 * A PIN's text field: a tap puts the caret after the last digit before the listener set on it
 * (clickListener) hears of it (ActionClickListener kind 6).
 */
class PinEntryEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {
    var clickListener: View.OnClickListener? = null

    init {
        super.setOnClickListener(ActionClickListener(this, 6))
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        clickListener = l
    }
}
