/*
 * Shows a code-entry screen, sends the typed code with the phone number and device details to an
 * SMS validation endpoint, and routes on the result. onViewCreated sets up the back button,
 * keyboard, theme colors and a text watcher that calls validateCode once six characters are
 * entered. validateCode shows a loader, builds a v4 URL from the build's base URL plus the
 * navigation query params, and calls rtService. On success it stores the token data and then opens
 * registration, opens loyalty login, or posts to the activity-scoped view model. On failure it
 * clears the field and shows the error.
 */
package com.torlarel.app.login.v4

import android.content.Context
import android.graphics.LightingColorFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.paytronix.parkers.BuildConfig
import com.paytronix.parkers.databinding.FragmentOtpVerificationV4Binding
import com.torlarel.app.model.TokenData
import com.torlarel.app.network.ApiResponse
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.Dialogs
import dagger.hilt.android.AndroidEntryPoint
import java.time.OffsetDateTime
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.login.flow.ScopedViewModel
import app.network.RtService
import app.network.SuccessResponse
import otp.OtpVerificationV4FragmentArgs
import otp.OtpVerificationV4FragmentDirections

@AndroidEntryPoint
class OtpVerificationV4Fragment : Fragment() {
    /**
     * Scoped to the activity, so the state set at the end of validateCode is seen by the activity
     * and its other fragments.
     */
    private val viewModel: ScopedViewModel by activityViewModels()
    val args: OtpVerificationV4FragmentArgs by navArgs()
    /**
     * Assigned in onCreateView; any access before that throws.
     */
    lateinit var binding: FragmentOtpVerificationV4Binding

    @Inject
    lateinit var rtService: RtService

    var countDownTimer: CountDownTimer? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOtpVerificationV4Binding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.back.setOnClickListener {
            findNavController().popBackStack()
        }

        binding.txtPinEntry.requestFocus()

        // The 200 ms delay lets the field take focus and attach before the keyboard is requested.
        binding.txtPinEntry.postDelayed({
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.txtPinEntry, InputMethodManager.SHOW_IMPLICIT)
        }, 200)


        binding.txtPinEntry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any earlier error is hidden on every edit.
                binding.errorText.visibility = View.INVISIBLE
                // Validation runs only at exactly six characters, inside the view's lifecycle
                // scope.
                if (s?.length == 6) {
                    // Each time the length comes back to six, another coroutine starts another
                    // request.
                    viewLifecycleOwner.lifecycleScope.launch {
                        validateCode(s.toString())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        // -1 minus a color equals its bitwise inverse, so for "#336699" the multiplier is
        // 0x00CC9966 and the addend 0xFF336699; a red channel of 255 gives 0xCC+0x33=0xFF and 0
        // gives 0x33, turning black pixels into the primary color and keeping white white.
        val filter = LightingColorFilter(
            -1 - android.graphics.Color.parseColor(AppConfig2.primaryColor),
            android.graphics.Color.parseColor(AppConfig2.primaryColor)
        )
        binding.animation.colorFilter = filter
        binding.subTitle.text = "Please enter the code sent to ${args.maskedPhoneNumber}"

        binding.resendOtp.setTextColor(android.graphics.Color.parseColor(AppConfig2.primaryColor))
        binding.resendOtp.setOnClickListener(app.login.ui.OtpClickHandler(1, this))

    }


    /**
     * Converts the editable text and delegates; being suspend, it needs a coroutine.
     */
    suspend fun verifyOtp(code: Editable) = validateCode(code.toString())

    suspend fun validateCode(code: String) {
        val loader = Dialogs.createLoaderDialog(requireContext(), true)
        // The loader is shown only while the child fragment manager has not saved state; the
        // safe-call dismiss below copes with a null loader.
        if (!childFragmentManager.isStateSaved) loader?.show()

        val baseUrl = BuildConfig.BASE_URL
        // Everything before the first "v2" is kept, so a base ending in "/api/v2/" becomes
        // ".../api/v4/sms/validateCode?"; a base without "v2" makes indexOf return -1 and
        // subSequence throw.
        var url = baseUrl.subSequence(0, baseUrl.indexOf("v2")).toString() + "v4/sms/validateCode?"
        url += args.queryParams

        val phoneNumber: String = args.phoneNumber
        val deviceModel = android.os.Build.MODEL
        val osVersion = Build.VERSION.RELEASE.toString()
        var utcOffset = OffsetDateTime.now(ZoneId.systemDefault()).offset.toString()
        // An offset of "+05:30" becomes "+0530"; a UTC zone renders as "Z" and is sent unchanged.
        utcOffset = utcOffset.replace(":", "")
        val deviceUid = "2024070409"
        val screenVariantName = "42.02.01"

        // The two constants above are passed as the build and version parameters.
        val response = rtService.rtService.verifySmsAndGetToken(
            url = url,
            mobilePhoneNumber = phoneNumber,
            smsVerificationCode = code,
            build = deviceUid,
            version = screenVariantName,
            deviceType = deviceModel,
            deviceOs = osVersion,
            gmtOffset = utcOffset
        )


        // Dismissed before branching so both outcomes close the loader.
        loader?.dismiss()
        if (response is SuccessResponse) {

            val data = response.body
            (data.data as TokenData?)?.token?.let { AppConfig2.currentStoreId = it.toString() }
            // Persist the received token data
            AppConfig.saveTokenData(data.data as TokenData?)
            // showDynamicForm wins over forceFoyaltyLogin, which is then only forwarded as a
            // navigation argument.
            if ((data.data as TokenData?)?.showDynamicForm == true) {
                requireView().findNavController().navigate(
                    OtpVerificationV4FragmentDirections.actionOtpVerificationV4FragmentToLoyaltyRegistrationFragment(
                        forceFoyaltyLogin = (data.data as TokenData).forceFoyaltyLogin
                    )
                )

            } else {
                if ((data.data as TokenData?)?.forceFoyaltyLogin == true) {
                    requireView().findNavController().navigate(
                        OtpVerificationV4FragmentDirections.actionOtpVerificationV4FragmentToLoyaltyLoginContainerFragment()
                    )
                } else {
                    // With neither flag set, posting true with the phone number to the shared
                    // state is the only success signal; this fragment does not navigate.
                    viewModel.state.value = Pair(true, args.phoneNumber)
                }
            }


        } else {
            // Clearing the entry means the next six digits start a fresh attempt; the error shows after it,
            // since the field's watcher hides the error on every change.
            binding.txtPinEntry.setText("")
            binding.errorText.visibility = View.VISIBLE
        }

    }


}
