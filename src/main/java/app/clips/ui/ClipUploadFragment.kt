package app.clips.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.base.BaseFragment
import app.core2.DiscountFilter
import app.core2.ScreenType
import app.main.actions.TopBarStateHandler
import app.util3.ClipUploadScreen

/**
 * The clip upload screen (route creator_flow): ClipUploadScreen under its own toolbar, over the
 * ClipsViewModel of the app's graph (the activity's factory; Hilt's own view model factory has no
 * entry point in this graph). The main top bar is hidden here, as on the clips screen.
 */
class ClipUploadFragment(val stateHandle: TopBarStateHandler? = null) : BaseFragment() {
    override fun onResume() {
        super.onResume()
        stateHandle?.updateTopBar(DiscountFilter.None, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { ClipUploadScreen(screenType = ScreenType.SECONDARY, viewModel = viewModel()) }
        }
}
