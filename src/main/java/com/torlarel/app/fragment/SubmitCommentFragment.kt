/*
 * Builds the discount comment form and sends its text. submit trims the input and rejects an empty
 * one on the field itself. Otherwise it blocks the button and shows a loader while a coroutine
 * tied to the fragment's lifecycle posts the comment. The loader is closed and the button freed
 * before the answer is handled by its type.
 */
package com.torlarel.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.core2.AppConfig2
import app.core2.DiscountFilter
import app.core2.Dialogs
import app.location.LocationManager
import app.main.actions.SubmitCommentCallback
import app.main.actions.TopBarStateHandler
import app.network.ErrorResponse
import app.network.RtService
import app.network.SuccessResponse
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountData
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The comment form of a discount: the comment is posted for the current store and the user's
 * location, and callback hears it went through. The close button leaves the form unsent.
 */
class SubmitCommentFragment : BaseFragment() {
    var topBarStateHandler: TopBarStateHandler? = null
    var callback: SubmitCommentCallback? = null
    /**
     * When null, the comment is posted with an empty discount id.
     */
    var discountData: DiscountData? = null

    @Inject
    lateinit var rtService: RtService
    @Inject
    lateinit var locationManager: LocationManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_submit_comment, container, false)
        val input = ViewCompat.requireViewById<EditText>(view, R.id.et_comment)
        ViewCompat.requireViewById<View>(view, R.id.close).setOnClickListener(MultiClickListener(7, this, input))
        val submit = ViewCompat.requireViewById<Button>(view, R.id.btn_submit)
        submit.setOnClickListener { submit(input, submit) }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Each time the form comes back into view, the top bar is reset to no filter and an empty
        // title.
        topBarStateHandler?.updateTopBar(DiscountFilter.None, "")
    }

    /** An empty comment is not sent; the button takes no taps while one is on its way. */
    private fun submit(input: EditText, button: Button) {
        // Trimming makes a whitespace-only entry such as "   " count as empty, so it is never
        // sent.
        val comment = input.text.toString().trim()
        if (comment.isEmpty()) {
            input.error = "Field cannot be empty"
            return
        }
        button.isClickable = false
        val loader = Dialogs.createLoaderDialog(requireContext(), true)
        // The launch runs in the fragment's lifecycle scope, so it is cancelled if the fragment is
        // destroyed before the reply arrives.
        lifecycleScope.launch {
            // Longitude goes before latitude in this call's arguments.
            val response = RtService.rtService.createDiscountComment(
                AppConfig2.store.id,
                discountData?.id ?: "",
                locationManager.longitude().toFloat(),
                locationManager.latitude().toFloat(),
                comment
            )
            // The form is restored before branching, so success and every error case alike leave
            // the button tappable again.
            loader?.cancel()
            button.isClickable = true
            when (response) {
                is SuccessResponse -> callback?.onCommentSubmitted()
                is ErrorResponse -> Dialogs.showErrorDialog(context, response.message ?: "Your comment could not be posted.")
                else -> Dialogs.showErrorDialog(context, "Your comment could not be posted.")
            }
        }
    }
}
