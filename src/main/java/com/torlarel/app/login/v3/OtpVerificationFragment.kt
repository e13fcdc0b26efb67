/*
 * Checks the code texted for login type 3 and sends the user on. Typing in the code field and
 * tapping the resend link are handed to shared listeners. submitOtp sends the code behind a loader
 * and either shows the inline error or passes the result to onVerified. onVerified stores the
 * authentication data and token, then branches: it saves a pending user and navigates to the
 * registration form, or it saves a logged-in user and writes to the scoped view model's state.
 * binding is assigned in onCreateView, so nothing that touches it may run before then.
 */
package com.torlarel.app.login.v3

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.contacts.FieldTextWatcher
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.Dialogs
import app.login.flow.ScopedViewModel
import app.login2.OtpOwnerLambda
import app.login2.otpInputSubmitSuspend
import app.network.ErrorResponse
import app.network.RtService
import app.network.SuccessResponse
import app.ui.listeners.ActionClickListener
import com.paytronix.parkers.R
import com.torlarel.app.model.CheckAuthenticationData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Login type 3: the code texted to the number. A known user is logged in and the login flow
 * finishes through the shared state; a new one (or one with a login alert) goes on to the
 * registration form.
 */
@AndroidEntryPoint
class OtpVerificationFragment : Fragment() {
    /**
     * The view model's store, creation extras and factory come from OtpOwnerLambda with selectors
     * 0, 1 and 2. The casts are unchecked, so each selector must return the type it is cast to or
     * the lazy fails on first use.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewModel: ScopedViewModel by createViewModelLazy(
        ScopedViewModel::class,
        OtpOwnerLambda(this, 0) as () -> ViewModelStore,
        OtpOwnerLambda(this, 1) as () -> CreationExtras,
        OtpOwnerLambda(this, 2) as () -> ViewModelProvider.Factory
    )

    /**
     * The navigation arguments are read lazily from the bundle that selector 3 supplies.
     * fromBundle asserts phoneNumber is non-null, so a bundle without it throws on first access.
     */
    @Suppress("UNCHECKED_CAST")
    val loadConfig = NavArgsLazy(OtpVerificationFragmentArgs::class, OtpOwnerLambda(this, 3) as () -> Bundle)

    @Inject
    lateinit var rtService: RtService

    /**
     * Assigned in onCreateView; touching it earlier throws, because it is lateinit.
     */
    lateinit var binding: Binding

    /**
     * Looks up each view once, when it is created, so a missing id fails at inflation rather than
     * later.
     */
    class Binding(val root: View) {
        val subTitle: TextView = ViewCompat.requireViewById(root, R.id.subTitle)
        val otpInput: EditText = ViewCompat.requireViewById(root, R.id.txtPinEntry)
        val errorText: TextView = ViewCompat.requireViewById(root, R.id.errorText)
        val errorHintText: TextView = ViewCompat.requireViewById(root, R.id.errorHintText)
        val successText: TextView = ViewCompat.requireViewById(root, R.id.successText)
        val resendOtp: TextView = ViewCompat.requireViewById(root, R.id.resendOtp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_otp_verification, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For example, the phone number 5551234567 gives "Please enter the code sent to
        // 5551234567".
        binding.subTitle.text = "Please enter the code sent to ${loadConfig.value.phoneNumber}"
        binding.otpInput.addTextChangedListener(FieldTextWatcher(this, 1))
        binding.resendOtp.setOnClickListener(ActionClickListener(this, 23))
    }

    suspend fun verifyOtp(code: Editable) = otpInputSubmitSuspend(this, code)

    companion object {
        @JvmStatic
        suspend fun submitOtp(fragment: OtpVerificationFragment, code: String) {
            val loader = Dialogs.createLoaderDialog(fragment.requireContext(), true)
            fragment.rtService
            // The call suspends until an answer returns; the loader is then dismissed before any
            // branch below runs.
            val response = RtService.rtService.verifySmsCode(code)
            loader?.dismiss()
            // A successful answer goes on to onVerified; an error answer keeps the user on this
            // screen; any other answer gets a generic dialog.
            when (response) {
                is SuccessResponse -> fragment.onVerified(response.body)
                is ErrorResponse -> {
                    // For a rejected code, the success text is hidden and both error texts are
                    // shown.
                    fragment.binding.successText.visibility = View.GONE
                    fragment.binding.errorText.visibility = View.VISIBLE
                    fragment.binding.errorHintText.visibility = View.VISIBLE
                    // Clearing the field lets the user type a fresh code, and it also fires the
                    // field's text watcher.
                    fragment.binding.otpInput.setText("")
                }
                else -> Dialogs.showErrorDialog(fragment.context, "Invalid Data")
            }
        }
    }

    /**
     * The data and token are stored before the branch, so both paths continue with them saved.
     */
    private fun onVerified(data: CheckAuthenticationData) {
        AppConfig.saveCheckAuthenticationData(data)
        AppConfig2.authToken = data.authToken
        // Either flag alone is enough to send the user to registration; only a user with both
        // flags false is logged in here.
        if (data.newUser || data.showLoginAlert) {
            AppConfig.saveLoginPendingUser(data)
            findNavController().navigate(R.id.recoveryEmailFragment)
        } else {
            AppConfig.saveLoggedInUser(data)
            // Writing (true, phone number) to the shared state is this path's only step after
            // saving the user; there is no navigation here.
            viewModel.state.value = Pair(true, loadConfig.value.phoneNumber)
        }
    }
}
