package com.torlarel.app.login.v3

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.contacts.FieldTextWatcher
import app.core2.AppConfig
import app.core2.Dialogs
import app.login.flow.ScopedViewModel
import app.login2.DatePickedListener
import app.loyalty.store.LoyaltyCardRepository
import app.location.LocationManager
import app.network.ErrorResponse
import app.network.RtService
import app.network.SuccessResponse
import app.ui.listeners.ActionClickListener
import app.worker.ModuleHost
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.paytronix.parkers.R
import com.torlarel.app.dialog.Field
import java.util.Calendar
import javax.inject.Inject

/**
 * The loyalty sign-up form of the login flow (its recovery email step): a row per field of the
 * program's registration template, kept in [fieldViews] with its field, and a submit button whose
 * listener checks them and hands the answers to [lookupRecoveryEmail]. Date fields open a picker,
 * email fields clear their error as they are typed in.
 */
class RecoveryEmailFragment : BaseFragment() {
    @Inject
    lateinit var rtService: RtService

    @Inject
    lateinit var dataStoreManager: LoyaltyCardRepository

    @Inject
    lateinit var locationManager: LocationManager

    private val viewModel: ScopedViewModel by activityViewModels()

    /** The map of a store-picking field, once it is ready. */
    var moduleHost: ModuleHost? = null

    val fieldViews = LinkedHashMap<View, Field>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val form = LinearLayout(inflater.context)
        form.orientation = LinearLayout.VERTICAL
        fieldViews.clear()
        for (field in AppConfig.getLoyaltyConfig()?.registrationTemplate?.fields.orEmpty()) {
            val row = inflater.inflate(R.layout.item_modal_input_item, form, false)
            for (id in intArrayOf(R.id.icon, R.id.label, R.id.subHeaderContainer, R.id.textContainer, R.id.amountContainer, R.id.toggleButton)) {
                ViewCompat.requireViewById<View>(row, id).visibility = View.GONE
            }
            ViewCompat.requireViewById<TextInputLayout>(row, R.id.codeContainer).hint = field.label
            val input = ViewCompat.requireViewById<TextInputEditText>(row, R.id.code)
            when (field.type) {
                "date" -> {
                    input.isFocusable = false
                    input.setOnClickListener {
                        val calendar = Calendar.getInstance()
                        DatePickerDialog(
                            requireContext(), DatePickedListener(calendar, field, input, this, 0),
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
                        ).show()
                    }
                }
                "email" -> input.addTextChangedListener(FieldTextWatcher(this, 2))
            }
            fieldViews[input] = field
            form.addView(row)
        }
        val submit = Button(inflater.context)
        submit.setText(R.string.Btn_OK)
        submit.setOnClickListener(ActionClickListener(this, 24))
        form.addView(submit)
        val scroll = ScrollView(inflater.context)
        scroll.addView(form)
        return scroll
    }

    private fun clearErrors(type: String) {
        for ((view, field) in fieldViews) {
            if (field.type == type) (view.parent.parent as TextInputLayout).error = null
        }
    }

    fun onDateChanged() = clearErrors("date")

    fun onEmailInputChanged() = clearErrors("email")

    /** Sends the answers; once the server has them, the login flow ends the sign-up (the user signed in) on the main screen. */
    suspend fun lookupRecoveryEmail(answers: Map<String, String?>) {
        val body = HashMap<String, String>()
        answers.forEach { (key, value) -> if (value != null) body[key] = value }
        val loader = Dialogs.createLoaderDialog(requireContext(), false)
        val response = rtService.api.setRecoveryEmailAddress(body)
        loader?.cancel()
        if (response is SuccessResponse) {
            viewModel.state.value = Pair(true, null)
        } else if (response is ErrorResponse) {
            Dialogs.showErrorDialog(requireContext(), response.message)
        }
    }
}
