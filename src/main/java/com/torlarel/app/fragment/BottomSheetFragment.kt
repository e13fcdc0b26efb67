package com.torlarel.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import app.dialog.field.ScrollListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.paytronix.parkers.R
import com.torlarel.app.model.StoreData

/**
 * A store's details in a bottom sheet: its name and address, a button that calls it and one that
 * opens directions to it; while more of the sheet is below, a hint and a line say so.
 */
class BottomSheetFragment() : BottomSheetDialogFragment() {

    /** The store goes into the arguments, so that the screen is built again with it after a rotation or a restore. */
    constructor(store: StoreData) : this() {
        arguments = bundleOf("store" to Gson().toJson(store))
    }

    val store: StoreData by lazy { Gson().fromJson(requireArguments().getString("store"), StoreData::class.java) }

    lateinit var binding: Binding

    /** The sheet's views; container is the scrolling part with the line shown while more is below. */
    class Binding(val root: View) {
        val storeName: TextView = ViewCompat.requireViewById(root, R.id.storeName)
        val storeAddress: TextView = ViewCompat.requireViewById(root, R.id.storeAddress)
        val callButton: Button = ViewCompat.requireViewById(root, R.id.btn_call)
        val directionsButton: Button = ViewCompat.requireViewById(root, R.id.btn_directions)
        val scrollBottomText: TextView = ViewCompat.requireViewById(root, R.id.scrollBottomText)
        val container = Content(ViewCompat.requireViewById(root, R.id.scrollView), ViewCompat.requireViewById(root, R.id.view3))

        class Content(val scrollView: NestedScrollView, val view3: View)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.bottom_sheet_store, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val location = store.locationData
        binding.storeName.text = store.name
        binding.storeAddress.text = "${location.address}, ${location.city}, ${location.state} ${location.zip}"
        binding.callButton.setOnClickListener(MultiClickListener(5, location, this))
        binding.directionsButton.setOnClickListener(
            CoordinateClickListener(store.latitude.toFloat(), store.longitude.toFloat(), this)
        )
        binding.container.scrollView.setOnScrollChangeListener(ScrollListener(this, 1))
    }
}
