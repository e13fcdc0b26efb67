package com.torlarel.app.listItem

import androidx.fragment.app.FragmentManager
import app.discounts.DiscountListFragment
import app.loading.LoadingListener
import app.main.actions.MainActivityCallbacks
import com.torlarel.app.activity.MainActivity

/** The feed screen a discount's redeem area is shown in (DispatchClickListener kind 23). */
val DiscountItem2.fragment: DiscountListFragment
    get() = FragmentManager.findFragment(container)

/**
 * The main screen's loading state as the redeem area opens its discount's details (kind 23): while
 * it loads, the bottom bar is hidden.
 */
val DiscountItem2.loadingState: LoadingListener
    get() = MainActivityCallbacks(fragment.requireActivity() as MainActivity, 23)
