/*
 * Shows the details of a single offer, taken from feedItem, and lets the user add it. onCreateView
 * looks up every required child view and fails with an NPE if one is missing. It packs the views
 * into a FeedLayoutBinding, then tints the store-location bar to match the top bar theme. It also
 * binds the compact offer card, fine print, participating-stores section and the add button state.
 * Clicks and changes to the activity-scoped offerStatus are handed to FeedItemClickListener2 and
 * OfferClipStatusObserver, each given this fragment and a mode number. feedItem must be set before
 * the view is created, and binding is only valid between onCreateView and onDestroyView.
 */
package com.torlarel.app.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.binding.FeedContentBinding
import app.binding.FeedLayoutBinding
import app.binding.LocationOffBinding
import com.airbnb.lottie.LottieAnimationView
import com.paytronix.parkers.R
import com.torlarel.app.listItem.DiscountCompactItem
import com.torlarel.app.model.DiscountsFeedResponse
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.DiscountFilter
import app.listeners.DiscountSelectionListener as OnOfferHandler
import app.main.actions.TopBarStateHandler
import viewmodel.ViewModelHolder
import app.views.ViewLookup
import app.base.BaseFragment

class OfferDetailsFragment : BaseFragment() {
    /**
     * Non-null only while the view exists; it is cleared in onDestroyView so the fragment stops
     * holding on to the views.
     */
    @JvmField var binding: FeedLayoutBinding? = null
    /**
     * Read with !! during onCreateView, so it must be assigned before the fragment's view is
     * created.
     */
    @JvmField var feedItem: DiscountsFeedResponse.FeedItem? = null
    var tracker: TopBarStateHandler? = null
    /**
     * Passed into the compact item's bind call together with feedItem.
     */
    @JvmField var offerHandler: OnOfferHandler? = null

    /**
     * isActive picks the label and disabled turns off both enabled and clickable. For example,
     * isActive=true with disabled=false gives a tappable button reading "Offer Added". It needs a
     * live binding and throws after onDestroyView.
     */
    fun updateAddButton(isActive: Boolean, disabled: Boolean) {
        (binding!!.second as Button).let { button ->
            button.isEnabled = !disabled
            button.isClickable = !disabled
            button.text = if (isActive) {
                "Offer Added"
            } else {
                "Add Offer"
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_offer_details, container, false)

        // Fails like a generated view binding when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either returns the view or throws through missingView, naming the missing
        // resource.
        val addOfferButton = ViewLookup.findChild(view, R.id.btn_add_offer) as Button?
            ?: missingView(R.id.btn_add_offer)
        val compactItem = ViewLookup.findChild(view, R.id.compact_item)
            ?: missingView(R.id.compact_item)
        val compactFeedItemBinding = LocationOffBinding.bind(compactItem)
        val animationView = ViewLookup.findChild(view, R.id.fullScreenAnimation) as LottieAnimationView?
            ?: missingView(R.id.fullScreenAnimation)
        // The result is not kept; this lookup only checks that the container is in the layout.
        ViewLookup.findChild(view, R.id.include_container) as LinearLayout?
            ?: missingView(R.id.include_container)
        ViewLookup.findChild(view, com.instabug.all.R.id.linearLayout) as LinearLayout?
            ?: missingView(com.instabug.all.R.id.linearLayout)
        val progressbar = ViewLookup.findChild(view, R.id.loading) as ProgressBar?
            ?: missingView(R.id.loading)
        ViewLookup.findChild(view, R.id.offerIdText) as TextView?
            ?: missingView(R.id.offerIdText)
        val participatingHolder = ViewLookup.findChild(view, R.id.participatingHolder)
            ?: missingView(R.id.participatingHolder)
        val participatingHolderbinding = FeedContentBinding.bind(participatingHolder)
        val storeLocationHolder = ViewLookup.findChild(view, R.id.store_detail_view)
            ?: missingView(R.id.store_detail_view)
        val storeLocationHolderBinding = FeedLayoutBinding.bind(storeLocationHolder)
        ViewLookup.findChild(view, com.instabug.all.R.id.textView2) as TextView?
            ?: missingView(com.instabug.all.R.id.textView2)
        ViewLookup.findChild(view, R.id.tncContainer) as ConstraintLayout?
            ?: missingView(R.id.tncContainer)
        val txtTnC = ViewLookup.findChild(view, R.id.tncText) as TextView?
            ?: missingView(R.id.tncText)
        // Later code reads second as the add button, third as the fine-print text, fourth as the
        // compact item binding and eighth as the store-location binding.
        binding = FeedLayoutBinding(
            view as ConstraintLayout,
            addOfferButton,
            compactFeedItemBinding,
            animationView,
            progressbar,
            participatingHolderbinding,
            storeLocationHolderBinding,
            txtTnC
        )

        val appConfig = AppConfig.getVersion()
        val topBarTheme = appConfig.appConfig.topBarTheme
        val primaryColor = AppConfig2.primaryColor
        val topBarTintColor: Int
        val topBarTextColor: Int
        // Only the exact value "white" gives a white bar with general text color. Any other value,
        // including null, gives a primary-color bar with white text.
        if (topBarTheme == "white") {
            topBarTintColor = resources.getColor(android.R.color.white)
            topBarTextColor = resources.getColor(R.color.RT_GENERAL_TEXT)
        } else {
            topBarTintColor = Color.parseColor(primaryColor)
            topBarTextColor = resources.getColor(android.R.color.white)
        }
        // Scoped to the activity, so offerStatus is shared with other fragments in the same
        // activity rather than owned by this screen.
        val viewModelHolder = ViewModelProvider(requireActivity())[ViewModelHolder::class.java]

        // Every part of the location bar gets the top bar colors, so it reads as an extension of
        // the toolbar.
        val locationBinding = binding!!.eighth as FeedLayoutBinding

        (locationBinding.fifth as LinearLayout).setBackgroundColor(topBarTintColor)
        (locationBinding.first as ImageView).setColorFilter(topBarTextColor)
        (locationBinding.second as TextView).setTextColor(topBarTextColor)
        locationBinding.third.setTextColor(topBarTextColor)
        (locationBinding.fourth as TextView).setTextColor(topBarTextColor)
        (locationBinding.seventh as ImageView).setColorFilter(topBarTextColor)
        (locationBinding.second as TextView).setCompoundDrawableTintList(ColorStateList.valueOf(topBarTextColor))
        (locationBinding.eighth as TextView).setTextColor(topBarTextColor)

        (locationBinding.second as TextView).text = AppConfig2.store.locationData.address

        (locationBinding.second as TextView).setOnClickListener {
            onCompactClick()
        }

        ((binding!!.fourth as LocationOffBinding).compactItem as DiscountCompactItem)
            .bind(
                feedItem, offerHandler, false
            )
        ((binding!!.fourth as LocationOffBinding).compactItem as DiscountCompactItem).setOnClickListener {
        }

        // Clears the card's foreground drawable; card_container must exist, because the !! below
        // throws otherwise.
        val cardView = ((binding!!.fourth as LocationOffBinding).compactItem as DiscountCompactItem)
            .findViewById<View>(R.id.card_container)
        cardView!!.foreground = null
        binding!!.third.text = feedItem!!.discountData.getFinePrintText()

        // The participating section is shown only when the offer's settings ask for it; otherwise
        // it keeps its layout visibility.
        if (feedItem!!.discountData.settings.showParticipating) {
            (participatingHolderbinding.container as LinearLayout).visibility = View.VISIBLE
            (participatingHolderbinding.copyText as TextView).text = feedItem!!.discountData.settings.participatingCopy
            (participatingHolderbinding.storesText as TextView).text = appConfig.appConfig.participatingStoresCopy
            (participatingHolderbinding.storesText as TextView).setTextColor(Color.parseColor(AppConfig2.primaryColor))
            (participatingHolderbinding.storesText as TextView).setOnClickListener {
                onStoresClick()
            }
        }
        ((binding!!.second as Button).background as GradientDrawable).setColor(
            Color.parseColor(
                AppConfig2.primaryColor
            )
        )

        // The initial button state comes from the offer's interactive_set and interactive_disabled
        // settings.
        updateAddButton(
            feedItem!!.discountData.settings.interactive_set,
            feedItem!!.discountData.settings.interactive_disabled
        )
        (binding!!.second as Button).setOnClickListener {
            onAddClick()
        }

        // Bound to the view lifecycle, so updates stop when the view is destroyed, at the same
        // point binding becomes null.
        viewModelHolder.offerStatus.observe(viewLifecycleOwner) { value -> onOfferStatus(value) }

        return binding!!.first as ConstraintLayout

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any later updateAddButton or click handler that reaches binding!! will throw from this
        // point on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Every resume restores the pushed top bar style with this screen's title.
        tracker?.updateTopBar(DiscountFilter.Pushed, "Offer Details")
    }

    private fun onCompactClick() {
        //do nothing
    }

    private fun onOfferStatus(value: Any?) {
        // A new observer, with mode 0, is built for each status change and given the new value.
        OfferClipStatusObserver(this, 0).onChanged(value)
    }

    private fun onAddClick(){
        // Mode 2 gets the add button as the clicked view.
        FeedItemClickListener2(this, 2).onClick(binding!!.second as View)
    }

    private fun onStoresClick(){
        // Mode 1 gets the root view, not the tapped stores text.
        FeedItemClickListener2(this, 1).onClick(binding!!.first as View)
    }

}
