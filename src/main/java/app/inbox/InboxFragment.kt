/*
 * Shows the inbox as a list of notifications with pull-to-refresh, driven by LoginViewModel.
 * onCreateView inflates the binding and keeps it in a field for onViewCreated and the observers to
 * use. onViewCreated passes the saved scroll position to the view model, marks loading and starts
 * the fetch, then wires the swipe colour, the adapter and the scroll listener. After that it
 * observes four view model values, each through its own InboxObserver flag. onResume tells the top
 * bar which filter to show based on how the screen was entered.
 */
package app.inbox

import app.base.BaseFragment
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.binding.ItemOptionBinding
import app.bugreport2.Dispatcher
import app.contacts.ObserverAdapter
import app.core2.AppConfig2
import app.core2.DiscountFilter
import app.core2.ScreenType
import app.game.LeaderBoardScrollListener
import app.main.actions.TopBarStateHandler
import dagger.hilt.android.AndroidEntryPoint
import app.host.MainActivityHost

@AndroidEntryPoint
class InboxFragment : BaseFragment() {

    val viewModel: LoginViewModel by viewModels()

    var tracker: TopBarStateHandler? = null
    /**
     * Assigned in onViewCreated before the notifications observer is registered, because
     * InboxObserver's list branch submits to it.
     */
    lateinit var adapter: NotificationAdapter

    var entryPoint: ScreenType? = null
    var scrollPosition: Int = 0
    /**
     * Nullable: the message count observer and the click-to-open path both skip their activity
     * work when it is null.
     */
    var host: MainActivityHost? = null

    lateinit var binding: ItemOptionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {
        return ItemOptionBinding.inflate(inflater, container, false).also {
            // Stored because onViewCreated, InboxObserver and the click listener all reach views
            // through this lateinit field, so it must be set before any of them run.
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scrollPosition.let {
            viewModel.scrollPositionData.value = it
        }

        binding.recyclerView.setHasFixedSize(true)
        val managerL = LinearLayoutManager(activity)

        Analytics.factory.broadcastTrace()

        viewModel.loading.value = true
        viewModel.fetchNotifications(CustomLambda(viewModel))

        binding.swipeRefresh.setColorSchemeColors(
            *intArrayOf(
                Color.parseColor(
                    AppConfig2.primaryColor
                )
            )
        )

        binding.swipeRefresh.setOnRefreshListener{ viewModel.refresh(true)
        }

        // Built before the observers below are registered, so the first list delivery has an
        // adapter to submit to.
        adapter = NotificationAdapter(Dispatcher(this, 12))

        binding.recyclerView.layoutManager = managerL
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addOnScrollListener(LeaderBoardScrollListener(managerL, this))

        // Flags 0 to 3 are dispatched on in InboxObserver: refreshing drives the swipe spinner,
        // emptyVisibility the empty text, messageCount the host activity, and notifications the
        // adapter and toolbar.
        viewModel.refreshing.observe(viewLifecycleOwner, ObserverAdapter(3, InboxObserver(this, 0)))
        viewModel.emptyVisibility.observe(viewLifecycleOwner, ObserverAdapter(3, InboxObserver(this, 1)))
        viewModel.messageCount.observe(viewLifecycleOwner, ObserverAdapter(3, InboxObserver(this, 2)))

        viewModel.notifications.observe(viewLifecycleOwner, ObserverAdapter(3, InboxObserver(this, 3)))

    }

    override fun onResume() {
        super.onResume()
        // Only PRIMARY picks Default; any other entry point, including null, picks Pushed.
        tracker?.updateTopBar(if (entryPoint == ScreenType.PRIMARY)
            DiscountFilter.Default else DiscountFilter.Pushed, "Inbox")
    }


}
