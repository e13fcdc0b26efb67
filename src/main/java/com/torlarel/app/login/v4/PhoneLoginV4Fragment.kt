/*
 * Takes login type 4's phone number and asks the backend to text a code to it. Every input is
 * handed to a shared handler. Typing goes to FieldTextWatcher, the keyboard action to
 * LoginEditorActionListener, and taps on the field, continue and back go to PhoneLoginClickHandler
 * with variants 0, 1 and 2. The system back press goes to PhoneLoginActionHandler variant 0.
 * submitPhone strips the number, sends it with the platform id and the device id, and on success
 * passes the stripped number to PhoneLoginActionHandler variant 1; a 422 answer shows the inline
 * error.
 */
package com.torlarel.app.login.v4

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.contacts.FieldTextWatcher
import app.core2.Dialogs
import app.core5.UserIdProvider
import app.login.LoginEditorActionListener
import app.login.ui.PhoneLoginActionHandler
import app.login.ui.PhoneLoginClickHandler
import app.network.ErrorResponse
import app.network.RtService
import app.network.SuccessResponse
import com.paytronix.parkers.R
import com.torlarel.app.login.v3.models.OTPV4Model
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Login type 4's first screen: the mobile number a code is texted to (/v4/sms/getCode). Continue
 * is usable at 10 digits; back leaves the login.
 */
@AndroidEntryPoint
class PhoneLoginV4Fragment : Fragment() {
    @Inject
    lateinit var rtService: RtService

    lateinit var binding: Binding

    class Binding(val root: View) {
        val back: View = ViewCompat.requireViewById(root, R.id.back)
        val phoneInput: EditText = ViewCompat.requireViewById(root, R.id.phoneInput)
        val errorText: TextView = ViewCompat.requireViewById(root, R.id.errorText)
        val continueButton: Button = ViewCompat.requireViewById(root, R.id.continueButton)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_phone_login_v4, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.phoneInput.addTextChangedListener(FieldTextWatcher(this, 4))
        binding.phoneInput.setOnEditorActionListener(LoginEditorActionListener(this, 2))
        binding.phoneInput.setOnClickListener(PhoneLoginClickHandler(0, this))
        binding.continueButton.setOnClickListener(PhoneLoginClickHandler(1, this))
        binding.back.setOnClickListener(PhoneLoginClickHandler(2, this))
        // The callback is bound to the view's lifecycle, so it is removed when the view is
        // destroyed; the true argument enables it from the start.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true, PhoneLoginActionHandler(0, this))
    }

    /**
     * Within this file, only a 422 answer turns the error on; every other failure uses a dialog
     * instead.
     */
    fun showError(visible: Boolean) {
        binding.errorText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The number's first screen is the login's first, so going back leaves the login. */
    fun goBack() = requireActivity().finish()

    fun submitPhone() {
        // stripSeparators removes the formatting but keeps the dialable characters, so "(555)
        // 123-4567" is sent as "5551234567".
        val phone = PhoneNumberUtils.stripSeparators(binding.phoneInput.text.toString())
        val loading = Dialogs.createLoaderDialog(requireContext(), true)
        viewLifecycleOwner.lifecycleScope.launch {
            rtService
            // The request carries the stripped number, the platform id from resources turned into
            // a string, this device's id and false.
            val response = RtService.rtService.requestSmsCodeV4(OTPV4Model(
                phone, resources.getInteger(R.integer.platform_id).toString(), UserIdProvider.getDeviceUID(requireContext()), false
            ))
            // The loader is cancelled as soon as an answer returns, before any branch below runs.
            loading?.cancel()
            // The number passed on is the stripped form, not the field's raw text.
            when (response) {
                is SuccessResponse -> PhoneLoginActionHandler(1, this@PhoneLoginV4Fragment).invoke(phone)
                is ErrorResponse -> if (response.code == 422) showError(true) else Dialogs.showErrorDialog(context, response.message)
                else -> Dialogs.showErrorDialog(context, "Invalid Data")
            }
        }
    }
}
