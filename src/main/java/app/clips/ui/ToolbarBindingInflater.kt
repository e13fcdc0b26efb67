package app.clips.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import app.binding.RtToolbarNewBinding
import app.core2.ScreenType
import com.torlarel.app.model.LeftRight
import toolbar.ToolbarCallbacks

/** The clip upload screen's toolbar: inflates rt_toolbar_new for AndroidViewBinding and binds it. */
object ToolbarBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> RtToolbarNewBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): RtToolbarNewBinding =
        RtToolbarNewBinding.inflate(inflater, parent, attachToParent)

    /** Titles the bar "Upload Clips"; its left button goes back through [backDispatcher]. */
    fun bind(binding: RtToolbarNewBinding, screenType: ScreenType, backDispatcher: OnBackPressedDispatcher?) {
        binding.toolbar.setListener(object : ToolbarCallbacks {
            override fun onBackClick() {
                backDispatcher?.onBackPressed()
            }

            override fun onLeftClick(left: LeftRight?) {
                backDispatcher?.onBackPressed()
            }
        })
        binding.toolbar.bindHeader("Upload Clips", null, screenType)
    }
}
