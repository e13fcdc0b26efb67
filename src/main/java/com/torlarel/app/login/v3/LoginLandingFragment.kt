/*
 * Builds login type 3's landing screen and wires its four buttons, then swaps in texts from the
 * app config. The buttons work at once. The config texts arrive later from a coroutine, and until
 * then the layout's own texts show.
 */
package com.torlarel.app.login.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.login2.LoginLandingClickListener
import app.login2.loadAppConfigSuspend
import app.loyalty.store.LoyaltyCardRepository
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Login type 3's first screen: sign up or log in by phone, log in with a loyalty card, or go on
 * without an account. Its texts come from the stored app config.
 */
@AndroidEntryPoint
class LoginLandingFragment : Fragment() {
    @Inject
    lateinit var dataStoreManager: LoyaltyCardRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login_landing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each id's position in this list is the variant its listener gets, so reordering the ids
        // changes which variant each button carries.
        listOf(R.id.signUpButton, R.id.signInButton, R.id.loyaltyLoginButton, R.id.skipButton).forEachIndexed { variant, id ->
            ViewCompat.requireViewById<View>(view, id).setOnClickListener(LoginLandingClickListener(this, variant))
        }
        // The coroutine is tied to the view's lifecycle, so the load is cancelled if the view is
        // destroyed and no text is written to a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            // With no stored config the coroutine simply ends, and every text stays as the layout
            // set it.
            val config = loadAppConfigSuspend(this@LoginLandingFragment) as AppVersion.AppConfig? ?: return@launch
            // Each of the three texts is replaced only when its config field is non-null; a null
            // field leaves the layout's text.
            config.signinTitle?.let { ViewCompat.requireViewById<TextView>(view, R.id.title).text = it }
            config.signinCopy?.let { ViewCompat.requireViewById<TextView>(view, R.id.copy).text = it }
            config.signinButton?.let { ViewCompat.requireViewById<TextView>(view, R.id.signInButton).text = it }
        }
    }
}
