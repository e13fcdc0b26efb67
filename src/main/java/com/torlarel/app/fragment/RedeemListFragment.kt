/*
 * Shows the user's loyalty cards in a swipe-to-refresh list and carries its Hilt-style injection
 * written out in full. onCreateView inflates the layout, checks the required child views in order
 * and stores them in a DefaultIconBinding. onViewCreated wires the RecyclerView to a
 * RewardsAdapter and starts the first load, and onRefresh starts later ones, each through
 * getLoyaltyCards with a CardsCallback. The RtService behind those calls is read from the
 * component graph in inject, which runs from onAttach, so it is set before onViewCreated uses it.
 * getContext and onGetLayoutInflater hand out ConfigSource wrappers around the base context.
 */
package com.torlarel.app.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.paytronix.parkers.R
import com.torlarel.app.model.Card
import com.torlarel.app.model.CardData
import com.torlarel.app.customView.LockableViewPager
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem

import app.network.RtService
import app.binding.DefaultIconBinding
import app.slider.SliderBinding
import app.component.FragmentHost
import app.core2.AppConfig2
import dagger.hilt.android.internal.managers.FragmentComponentManager as ComponentManager
import app.hilt.ConfigSource
import app.ui.handlers.ClickHandler as RedeemSliderConfig
import app.injection.ComponentSource as GeneratedComponent
import app.listing.RewardsAdapter
import app.core3.ActivityProvider
import callbacks.CardsCallback
import app.views.ViewFinder
import dagger.hilt.internal.Preconditions
import app.util3.SamplingUtils
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

public open class RedeemListFragment() : Fragment(), SwipeRefreshLayout.OnRefreshListener, GeneratedComponent {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RewardsAdapter
    private lateinit var titleView: TextView
    private lateinit var binding: DefaultIconBinding
    lateinit var swipeRefresh: SwipeRefreshLayout
    private var items: List<*>? = null
    private lateinit var rtServiceHolder: RtService
    private lateinit var viewPager: LockableViewPager
    lateinit var horizontalSlider: HorizontalSliderItem

    /**
     * showCards sets this to the latest rows.
     */
    var pendingItems: List<*>? = null
    @JvmField var selectedPosition = -1
    @JvmField var sliderConfig: RedeemSliderConfig? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // missingId is set before each null check, so when a lookup fails the exception names that
        // exact view.
        var inflated: View = inflater.inflate(R.layout.fragment_redeem_list, container, false)
        var root: View = inflated
            var listView: View? = ViewFinder.find(root, R.id.list)
            var missingId: Int = R.id.list
                if (listView != null) {
            var pagerView: View? = ViewFinder.find(root, R.id.redeem_pager)
            missingId = R.id.redeem_pager
            if (pagerView != null) {
                var sliderView: View? = ViewFinder.find(root, R.id.sliderView)
                missingId = R.id.sliderView
                if (sliderView != null) {
                    // The picker is searched inside the slider rather than the root. It is only
                    // checked for presence and is not kept.
                    var pickerView: View? = ViewFinder.find(sliderView, R.id.rv_horizontal_picker)
                    missingId = R.id.rv_horizontal_picker
                    if (pickerView != null) {
                        var sliderBinding: SliderBinding = SliderBinding(sliderView as HorizontalSliderItem, 1)
                        missingId = R.id.title
                        var titleText: View? = ViewFinder.find(root, R.id.title)
                        if (titleText != null) {
                            // The root is passed twice because the inflated root is itself the
                            // SwipeRefreshLayout used for refreshing.
                            this.binding = DefaultIconBinding(
                                root as SwipeRefreshLayout?,
                                listView as RecyclerView?,
                                root as SwipeRefreshLayout?,
                                pagerView as LockableViewPager?,
                                sliderBinding,
                                titleText as TextView?,
                                3
                            )
                            return root
                        }
                    }
                }
            }
        }

        // Reached only after a failed lookup. The message ends with the full resource name, for
        // example "Missing required view with ID: <package>:id/title".
        var resourceName: String = root.getResources().getResourceName(missingId)
        var message: String = "Missing required view with ID: "
        throw NullPointerException(message + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.recyclerView = binding.recyclerView as RecyclerView
        this.titleView = binding.titleView as TextView
        this.swipeRefresh = binding.swipeRefresh as SwipeRefreshLayout
        this.horizontalSlider = (this.binding.sliderBinding as SliderBinding).item as HorizontalSliderItem
        this.viewPager = this.binding.viewPager as LockableViewPager
        // This check runs after the view fields are copied. A fragment that is not added gets no
        // adapter and no load.
        if (!isAdded) return

        this.recyclerView.setLayoutManager(LinearLayoutManager(activity))
        adapter = RewardsAdapter(this)
        this.recyclerView.setAdapter(adapter)

            swipeRefresh.setOnRefreshListener(this)
            // Color.parseColor throws IllegalArgumentException if primaryColor is not a colour
            // string it can parse.
            swipeRefresh.setColorSchemeColors(Color.parseColor(AppConfig2.primaryColor))
            // The spinner is turned on before the first request is sent.
            swipeRefresh.isRefreshing = true
            // The first load and pull-to-refresh use different response handlers,
            // CardsCallback kinds 16 and 19.
            rtServiceHolder.getRtService().getLoyaltyCards().enqueue(
                CardsCallback(this, 16)
            )
    }

    /** The user's loyalty cards (CardsCallback 16 and 19), a card row each, in place of the ones listed. */
    fun showCards(cards: List<Card>?) {
        // A null list becomes empty, which clears the adapter. Each card becomes one row labelled
        // with its id: id 42 gives "No. 42".
        val rows = cards.orEmpty().map { CardData(105, "Loyalty card", "No. " + it.id) }
        pendingItems = rows
        adapter.pendingItems = rows
        // Clear and addAll replace the rows in place, and notifyDataSetChanged then rebinds every
        // row.
        adapter.cards.clear()
        adapter.cards.addAll(rows)
        adapter.notifyDataSetChanged()
    }

    override fun onRefresh() {
        rtServiceHolder.getRtService().getLoyaltyCards()
            .enqueue(CardsCallback(this, 19))
    }

    /**
     * Returns null only while there is no base context and isContextReady is false. Otherwise it
     * returns the ConfigSource wrapper, creating it first if needed.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !isContextReady) return null
        injectIfNecessary()
        return this.componentContext
    }

    /**
     * Wraps the default factory through Hilt's DefaultViewModelFactories.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    /**
     * The outer check skips the lock once a manager exists. The inner check, made under
     * componentLock, lets only one of two racing threads create it.
     */
    fun getComponentManager(): ComponentManager? {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager()
                }
            }
        }
        return componentManager
    }

    private var componentManager: ComponentManager? = null

    private val componentLock = Any()

    protected fun createComponentManager(): ComponentManager {
        return ComponentManager(this)
    }

    /**
     * Builds the wrapper only on the first attach or getContext call. It also records
     * SamplingUtils' answer in isContextReady, which getContext checks.
     */
    protected fun injectIfNecessary() {
        if (this.componentContext == null) {
            this.componentContext = ConfigSource(super.getContext(), this)
            this.isContextReady = SamplingUtils.isGetContextFixDisabled(super.getContext())
        }
    }

    private var componentContext: ConfigSource? = null

    private var isContextReady = false


    /**
     * AndroidX's onAttach(Context) also calls the Activity overload when there is a host activity,
     * so both can run. The componentInjected flag keeps inject from reassigning the service.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectIfNecessary()
        inject()
    }

    private var componentInjected = false
    /**
     * The flag is set before the graph lookup, so a failing cast is not retried on the next
     * attach.
     */
    protected fun inject() {
        if (!componentInjected) {
            componentInjected = true
            val graph =
                ((this.generatedComponent() as RedeemCallback) as FragmentHost).graph
            // This supplies the RtService used by onViewCreated and onRefresh.
            rtServiceHolder = graph.tokenProvider.get() as RtService
        }
    }

    override fun generatedComponent(): Any {
        return this.getComponentManager()!!.generatedComponent()
    }

    /**
     * Inflating through a clone bound to ConfigSource gives views inflated by this fragment the
     * wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(ConfigSource(inflater, this))
    }

    /**
     * The Int argument is ignored.
     */
    constructor(i1: Int) : this() {}
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextLocal: ConfigSource? = this.componentContext
        // This fails when a context wrapper already exists for a different activity, which happens
        // when the fragment is attached again to another activity.
        Preconditions.checkArgument(
            contextLocal == null || ComponentManager.findActivity(
                contextLocal
            ) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        injectIfNecessary()
        inject()
    }



}
