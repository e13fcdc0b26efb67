package com.torlarel.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.loyalty.LoyaltyLoginFragment
import com.paytronix.parkers.R
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import app.base.BaseFragment
import app.core2.AppConfig
import app.core2.ScreenType
import app.loyalty.store.LoyaltyCardRepository
import app.network.RtService
import com.torlarel.app.model.LoyaltyConfig
import com.torlarel.app.model.LoyaltyUserCard

/**
 * A loyalty card screen: the program's config and the user's card, read from the store by
 * loadLoyaltyData, feed its buttons (support phone, logout texts, card and offers routes).
 */
open class LoyaltyCardFragment : BaseFragment() {
    /** Set by the opener before the data is loaded. */
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    var config: LoyaltyConfig? = null
    var userCard: LoyaltyUserCard? = null
    var rtService: RtService? = null
    /** The screen kind the card was opened as; a deleted card reopens the rewards screen as it. */
    lateinit var screenType: ScreenType

    /** With no linked card the card login shows; with one, its manage and sign-out buttons. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_loyalty_card, container, false)
        if (!::screenType.isInitialized) screenType = (parentFragment as? LoyaltyContainerFragment)?.tabType ?: ScreenType.PRIMARY
        runBlocking { loadLoyaltyData() }
        if (!AppConfig.hasLoyaltyCard()) {
            view.findViewById<View>(R.id.cardContainer)!!.visibility = View.GONE
            if (childFragmentManager.findFragmentById(R.id.loginContainer) == null) {
                childFragmentManager.beginTransaction().add(R.id.loginContainer, LoyaltyLoginFragment()).commit()
            }
        } else {
            val manage = view.findViewById<Button>(R.id.btn_manage_card)!!
            manage.setText(config?.manageTitle)
            manage.setOnClickListener(LoyaltyButtonListener(this, 3))
            val logout = view.findViewById<Button>(R.id.btn_logout)!!
            logout.setText(config?.logoutButtonConfirm)
            logout.setOnClickListener(LoyaltyButtonListener(this, 2))
        }
        return view
    }
}
