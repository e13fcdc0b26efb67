/*
 * Takes login type 3's phone number and starts the request for a texted code. Taps on the field
 * and the continue button go to PhoneLoginClickListener by variant, and the keyboard's editor
 * action goes to LoginEditorActionListener. submitPhone shows a loader at once, then runs the code
 * request in a coroutine on the view's lifecycle and passes that loader along.
 */
package com.torlarel.app.login.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core2.Dialogs
import app.login.LoginEditorActionListener
import app.login2.PhoneLoginClickListener
import app.login2.phoneOtpRequestSuspend
import app.network.RtService
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.paytronix.parkers.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/** Login type 3: the user's mobile number, to which a code is texted. */
@AndroidEntryPoint
class PhoneLoginFragment : Fragment() {
    @Inject
    lateinit var rtService: RtService

    /**
     * Assigned in onCreateView, so onViewCreated and submitPhone can rely on it.
     */
    lateinit var binding: Binding

    class Binding(val root: View) {
        val phoneLayout: TextInputLayout = ViewCompat.requireViewById(root, R.id.phoneLayout)
        val phoneInput: TextInputEditText = ViewCompat.requireViewById(root, R.id.phoneInput)
        val continueButton: Button = ViewCompat.requireViewById(root, R.id.continueButton)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_phone_login, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The field tap is variant 0 and the continue button variant 1 of the same listener class.
        binding.phoneInput.setOnClickListener(PhoneLoginClickListener(this, 0))
        binding.phoneInput.setOnEditorActionListener(LoginEditorActionListener(this, 1))
        binding.continueButton.setOnClickListener(PhoneLoginClickListener(this, 1))
    }

    /**
     * Needs a live view, since it launches in the view lifecycle's scope; if the view is
     * destroyed, the request's coroutine is cancelled with it.
     */
    fun submitPhone() {
        // The loader is created before the launch, so it shows as soon as the user submits.
        val loading = Dialogs.createLoaderDialog(requireContext(), true)
        viewLifecycleOwner.lifecycleScope.launch { phoneOtpRequestSuspend(this@PhoneLoginFragment, loading) }
    }
}
