package com.torlarel.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemStoreDetailBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.torlarel.app.model.StoreData

/** A store shown over the screen in its list row's form: logo, name, open state and address. */
class StorePreviewDialog : BottomSheetDialogFragment() {

    lateinit var store: StoreData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ItemStoreDetailBinding.inflate(inflater, container, false)
        val location = store.locationData
        binding.detailText.text = store.name
        binding.statusText.text = store.status.text
        binding.addressText.text = "${location.address}, ${location.city}, ${location.state} ${location.zip}"
        Glide.with(this).load(store.logo).into(binding.logo)
        // The row's distance and action belong to the list; the preview has neither.
        binding.distanceText.visibility = View.GONE
        binding.actionButton.visibility = View.GONE
        return binding.root
    }
}
