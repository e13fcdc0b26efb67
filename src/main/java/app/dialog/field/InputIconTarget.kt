package app.dialog.field

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget as ImageLoadTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputLayout

/** Puts a text field's loaded icon at the field's start (kind 0); clearing the load removes it. */
class InputIconTarget(private val layout: TextInputLayout, private val kind: Int) : ImageLoadTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        layout.startIconDrawable = resource
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        layout.startIconDrawable = placeholder
    }
}
