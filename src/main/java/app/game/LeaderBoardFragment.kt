/*
 * Shows a paged leaderboard in a RecyclerView and wires itself into Hilt by hand. onAttach wraps
 * the context and takes RtService from the generated component. onCreateView builds the binding
 * from the inflated layout, and onViewCreated sets up the adapter, scroll listener and loading
 * dialog and then requests the first page. loadPage enqueues a call whose LeaderBoardCallback
 * writes back into loading, offset, endReached and the adapter, while LeaderBoardScrollListener
 * reads those same fields to decide when to ask for more. Both depend on binding and lAdapter, so
 * loading must not start before onViewCreated.
 */
package app.game

import javax.inject.Inject
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.component.FragmentHost
import app.core2.AppConfig2
import app.core2.Dialogs
import app.core2.DiscountFilter
import app.core2.ScreenType
import app.binding.DefaultIconBinding
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import app.hilt.ConfigSource
import app.injection.ComponentSource as GeneratedComponent
import retrofit2.Call as ApiCall
import app.main.actions.TopBarStateHandler
import app.network.RtService
import app.ui.listeners.ActionClickListener
import dagger.hilt.internal.Preconditions
import app.util3.SamplingUtils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.views.ViewFinder
import com.paytronix.parkers.R
import com.torlarel.app.model.LeaderBoardData

class LeaderBoardFragment  : Fragment, GeneratedComponent {

    /**
     * Set by the callback after a short page and reset only in onViewCreated; while true, the
     * scroll listener requests nothing.
     */
    var endReached = false
    /**
     * Index of the next row to request; 0 marks the first page, which shows the dialog and
     * replaces the list.
     */
    var offset: Int = 0
    /**
     * True from loadPage until the callback's onResponse or onFailure, which keeps the scroll
     * listener from sending overlapping requests.
     */
    var loading = false
    /**
     * Created in onViewCreated, so a loadPage made before then shows no dialog.
     */
    var loadingDialog: Dialog? = null

    // inject
    @Inject lateinit var rtService: RtService

    lateinit var binding: DefaultIconBinding
    var contextWrapper: ConfigSource? = null
    /**
     * Holds the result of SamplingUtils.isGetContextFixDisabled; getContext reads it when there is
     * no base context.
     */
    var contextReady = false
    @Volatile
    var componentManager: ComponentManager? = null
    val lock = Any()

    var injected: Boolean = false

    /**
     * Null when the no-argument constructor is used, in which case onResume updates no top bar.
     */
    val listener: TopBarStateHandler?

    lateinit var lAdapter: LeaderBoardAdapter

    /**
     * Also the row count the scroll listener requires before it asks for another page.
     */
    val pageSize = 20 // 20 items per page

    constructor(topBarHandler: TopBarStateHandler?) : super() {
        this.listener = topBarHandler
    }

    /**
     * apiChecker is sent as the page size and also becomes the callback's size, which is added to
     * offset; flag becomes the callback's shared, which asks for a scroll to the user's row.
     */
    fun loadPage(apiChecker: Int, flag: Boolean) {

        loading = true

        // display progress dialog if loading the first page
        if (offset == 0) {
            loadingDialog?.show()
        }

        rtService // fails when injection has not run yet
        val call: ApiCall<LeaderBoardData> =
            RtService.rtService.getLeaderboard(offset, apiChecker, 0)
        // A new callback for each request ties its size and flag to that call; the Int constructor
        // leaves elements free to be set to this fragment.
        val options = LeaderBoardCallback(0).apply {
            this.elements = this@LeaderBoardFragment
            this.shared = flag
            this.size = apiChecker
        }

        call.enqueue(options)
    }

    /**
     * Called from both onAttach overloads and from getContext, but builds the wrapper only once,
     * so later calls keep the first context.
     */
    private fun initContext() {
        if (this.contextWrapper == null) {
            val onContextAvailable = super.getContext()
            this.contextWrapper = ConfigSource(
                onContextAvailable,
                this
            )
            val context = super.getContext()
            this.contextReady = SamplingUtils.isGetContextFixDisabled(
                context
            )
        }
    }

    /**
     * The injected flag stops a second onAttach from fetching RtService again.
     */
    private fun inject() {
        if (this.injected == false) {
            this.injected = true
            this.rtService =
                ((this.generatedComponent() as LeaderBoardFragmentInjector) as FragmentHost).graph.tokenProvider.get() as RtService
        }
    }

    /**
     * Double-checked creation: the outer test skips the lock once the manager exists, and the
     * inner test stops two threads from each creating one.
     */
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        inject()
    }

    /**
     * This overload repeats the setup; the check rejects attaching to a different activity because
     * contextWrapper would still wrap the old one.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = this.contextWrapper
        Preconditions.checkState(
            (wrapper == null) || (ComponentManager.findActivity(wrapper) === activity),
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContext()
        inject()
    }

    /**
     * Returns null only when there is no base context and contextReady is false; otherwise it
     * returns the wrapper, creating it if needed.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && this.contextReady == false) {
            return null
        }
        initContext()
        return this.contextWrapper
    }

    /**
     * Lets Hilt supply the ViewModel factories, wrapping the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    constructor() : this(null)

    override fun onViewCreated(view: View, MutableState: Bundle?) {

        context
        val layoutManager = LinearLayoutManager(context)

        // Set Adapter
        offset = 0
        // Resetting offset and endReached here means a recreated view starts again from the first
        // page.
        endReached = false
        lAdapter = LeaderBoardAdapter().apply {
            // -1 stands until a response supplies the user's position.
            this.userPosition = -1
        }

        (binding.leaderboardList as RecyclerView).layoutManager = layoutManager
        (binding.leaderboardList as RecyclerView).adapter = lAdapter

        (binding.leaderboardList as RecyclerView).addOnScrollListener(
            LeaderBoardScrollListener(this@LeaderBoardFragment,layoutManager)
        )

        // progress dialog
        loadingDialog = Dialogs.createLoaderDialog(requireContext(), false)

        // Must follow the adapter and dialog setup above. Because offset is 0, loadPage shows the
        // dialog and the callback replaces the list.
        loadPage(pageSize, false)

        (binding.btnVoucherCode as Button).setOnClickListener(ActionClickListener(this, 21))

        // this changes the background color of the button
        val background = (binding.btnGoTop as Button).background as GradientDrawable?
        background?.setColor(Color.parseColor(AppConfig2.primaryColor))
    }

    /**
     * Looks up each required child in turn and throws NullPointerException naming the first
     * missing ID; the binding is built and the view returned only when all of them are found.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        MutableState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_leader_board, container, false)
        val goTopButton = ViewFinder.findChildViewById<View>(view, R.id.btnGoTop) as Button?
        if (goTopButton != null) {
            val findSpotButton = ViewFinder.findChildViewById<View>(view, R.id.findSpot) as Button?
            if (findSpotButton != null) {
                val frameLayout3 = ViewFinder.findChildViewById<View>(view, R.id.frameLayout3) as LinearLayout?
                if (frameLayout3 != null) {
                    val frameLayout4 = ViewFinder.findChildViewById<View>(view, R.id.frameLayout4) as FrameLayout?
                    if (frameLayout4 != null) {
                        val recyclerView = ViewFinder.findChildViewById<View>(view, R.id.leaderboardList) as RecyclerView?
                        if (recyclerView != null) {
                            val textView = ViewFinder.findChildViewById<View>(view, R.id.player) as TextView?
                            if (textView != null) {
                                val linearLayout2 =
                                    ViewFinder.findChildViewById<View>(view, R.id.playerContainer) as LinearLayout?
                                if (linearLayout2 != null) {
                                    val userImage = ViewFinder.findChildViewById<View>(view, R.id.userImag) as ImageView?
                                    if (userImage != null) {
                                        // binding is lateinit, so callback and scroll code that
                                        // reads it must run after this assignment.
                                        binding =
                                            DefaultIconBinding(
                                                (view as ConstraintLayout?)!!,
                                                goTopButton,
                                                findSpotButton,
                                                recyclerView,
                                                textView,
                                                linearLayout2,
                                                1
                                            )
                                        return view }

                                    else { throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.userImag)}") }

                                } else { throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.playerContainer)}") }

                            }
                            else { throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.player)}") }
                        }
                        else { throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.leaderboardList)}") }
                    } else { throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.frameLayout4)}") }
                } else { throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.frameLayout3)}") }
            }
            else { throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.findSpot)}") }
        }
        else { throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btnGoTop)}") }
    }


    override fun onGetLayoutInflater(MutableState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(MutableState)
        // This fragment's views are inflated through a copy of the inflater bound to a
        // ConfigSource built from that inflater and this fragment.
        return layoutInflater.cloneInContext(ConfigSource(layoutInflater, this))
    }

    override fun onResume() {
        super.onResume()
        // PRIMARY as the SCREEN_TYPE argument gives DiscountFilter.Default; any other value, or no
        // argument, gives Pushed.
        val arg = if (this.arguments?.getString("SCREEN_TYPE") == ScreenType.PRIMARY.toString()) DiscountFilter.Default else DiscountFilter.Pushed
        listener?.updateTopBar(arg, AppConfig2.labelText)
    }
}
