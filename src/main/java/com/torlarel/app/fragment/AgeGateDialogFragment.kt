/*
 * Builds a full-screen age-gate dialog that cannot be cancelled. It inflates the layout, checks
 * that each required child view exists, and wraps the ones it uses in an AgeGateForm. The prompt
 * texts come from the age-gate section of the stored app version, which AgeGateFetchLambda reads
 * synchronously before any view is filled. The day, month and year fields each get a dropdown
 * adapter. The submit button gets an ActionClickListener that carries the form, the page id and
 * the age-gate config.
 */
package com.torlarel.app.fragment

import javax.inject.Inject
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.AgeGateForm
import app.core2.AppConfig2
import coroutines.CoroutineLauncher
import app.loyalty.store.LoyaltyCardRepository
import app.network.RtServiceHolder
import app.ui.listeners2.ActionClickListener
import app.views.ViewLookup
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion
import kotlin.coroutines.EmptyCoroutineContext

class AgeGateDialogFragment : BaseDialogFragment() {
    /**
     * Read by AgeGateFetchLambda to get the stored app version during onCreateView.
     */
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    /**
     * Used by ValidateEmailLambda to send the age-gate submission.
     */
    @Inject lateinit var rtService: RtServiceHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle(R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_age_gate, container, false)
        // Fails the same way view binding does when the layout lacks a required view
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Each lookup casts to a nullable type and falls back to missingView, so a missing id
        // throws a NullPointerException naming the resource. A view of the wrong type still throws
        // ClassCastException from the cast.
        val body = ViewLookup.findChildView(view, R.id.body) as TextView? ?: missingView(R.id.body)
        val submit = ViewLookup.findChildView(view, R.id.btn_submit) as Button? ?: missingView(R.id.btn_submit)
        // The result is discarded, so this view is only checked for presence and is not placed in
        // the form.
        ViewLookup.findChildView(view, R.id.cardView4) as CardView? ?: missingView(R.id.cardView4)
        val day = ViewLookup.findChildView(view, R.id.day) as AutoCompleteTextView? ?: missingView(R.id.day)
        val dismiss = ViewLookup.findChildView(view, R.id.dismiss) as Button? ?: missingView(R.id.dismiss)
        val header = ViewLookup.findChildView(view, R.id.header) as TextView? ?: missingView(R.id.header)
        val headerImg = ViewLookup.findChildView(view, R.id.header_img) as ImageView? ?: missingView(R.id.header_img)
        val layoutDob = ViewLookup.findChildView(view, R.id.layout_dob) as LinearLayout? ?: missingView(R.id.layout_dob)
        // This id comes from a different R class than the other lookups.
        ViewLookup.findChildView(view, com.instabug.all.R.id.linearLayout) as LinearLayout?
            ?: missingView(com.instabug.all.R.id.linearLayout)
        val month = ViewLookup.findChildView(view, R.id.month) as AutoCompleteTextView? ?: missingView(R.id.month)
        ViewLookup.findChildView(view, R.id.progressBar) as ProgressBar? ?: missingView(R.id.progressBar)
        val progressContainer = ViewLookup.findChildView(view, R.id.progressContainer) as FrameLayout?
            ?: missingView(R.id.progressContainer)
        ViewLookup.findChildView(view, R.id.rl_login_root) as RelativeLayout? ?: missingView(R.id.rl_login_root)
        val year = ViewLookup.findChildView(view, R.id.year) as AutoCompleteTextView? ?: missingView(R.id.year)
        val binding = AgeGateForm(
            view as ConstraintLayout,
            body,
            submit,
            day,
            dismiss,
            header,
            headerImg,
            layoutDob,
            month,
            progressContainer,
            year
        )
        // Set on both the fragment and any existing dialog so back presses and outside taps do not
        // close the gate.
        isCancelable = false
        dialog?.setCancelable(false)
        // Blocks the calling thread until the first app version is read. The result is null when
        // no version or no age-gate section exists, and the header, body and submit texts are then
        // set to null.
        val ageGate: AppVersion.AgeGate? = CoroutineLauncher.runBlocking(
            EmptyCoroutineContext,
            AgeGateFetchLambda(this)
        ) as AppVersion.AgeGate?
        val string = requireArguments().getString("PAGE_ID")
        header.setText(ageGate?.promptHeader)
        body.setText(ageGate?.promptBody)
        (submit.getBackground() as GradientDrawable).setColor(Color.parseColor(AppConfig2.primaryColor))
        submit.setText(ageGate?.prompSubmit)
        val dayAdapter =
            ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item)
        dayAdapter.getFilter().filter("")
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Adds 31 entries, "1" through "31".
        for (i in 1..31) {
            dayAdapter.add(i.toString())
        }
        dayAdapter.notifyDataSetChanged()
        binding.day.setAdapter(dayAdapter)
        // Each date field gets its own DropdownClickListener, built with the shared form and a
        // distinct index: 0 for day, 1 for month, 2 for year.
        binding.day.setOnClickListener(DropdownClickListener(binding, 0))
        val monthAdapter =
            ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item)
        monthAdapter.getFilter().filter("")
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        for (i2 in 1..12) {
            monthAdapter.add(i2.toString())
        }
        monthAdapter.notifyDataSetChanged()
        binding.month.setAdapter(monthAdapter)
        binding.month.setOnClickListener(DropdownClickListener(binding, 1))
        val yearAdapter =
            ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item)
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // Adds 71 entries from 2010 down to 1940, so the newest year is listed first.
        for (i3 in 2010 downTo 1940) {
            yearAdapter.add(i3.toString())
        }
        yearAdapter.notifyDataSetChanged()
        binding.year.setAdapter(yearAdapter)
        binding.year.setOnClickListener(DropdownClickListener(binding, 2))
        // ValidateEmailLambda uses kinds 1 and 2 of this listener for the success and failure
        // results.
        val dismissListener = AgeGateClickListener(this, 0)
        binding.dismiss.setOnClickListener(dismissListener)
        val parseColor = Color.parseColor(AppConfig2.primaryColor)
        binding.headerImg.setColorFilter(parseColor)
        submit.setOnClickListener(
            ActionClickListener(
                binding,
                this,
                string,
                ageGate,
                3
            )
        )
        return binding.root
    }
}
