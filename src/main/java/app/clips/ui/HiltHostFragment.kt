package app.clips.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import app.base.BaseFragment
import app.core2.DiscountFilter
import app.loyalty.store.LoyaltyCardRepository
import app.main.actions.TopBarStateHandler
import javax.inject.Inject

/**
 * The clips screen (tag "clips"): its content is BottomBarContent, the clips feed under its own
 * toolbar, from the clip its route's extra data names (label). The main top bar is hidden here.
 */
class HiltHostFragment(val stateHandle: TopBarStateHandler? = null) : BaseFragment() {
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    var label: String = ""

    override fun onResume() {
        super.onResume()
        stateHandle?.updateTopBar(DiscountFilter.None, "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { BottomBarContent(this@HiltHostFragment).invoke(currentComposer, 0) }
        }
}
