/*
 * A share screen that offers email and SMS buttons for a single discount, or for the app itself
 * when discountData is null. onCreateView builds the ItemOptionBinding by hand and fails with an
 * NPE if a required view is missing. onViewCreated picks the subject, message and link and wires
 * ShareOptionClickListener and SmsShareClickListener with them. shareByEmail and shareBySms start
 * the platform send intents. shareBySms goes to a configured referral modal instead when one
 * exists. onResume sets the top bar style according to screenType.
 */
package com.torlarel.app.fragment

import javax.inject.Inject
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Telephony
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.binding.ItemOptionBinding
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.DiscountData
import com.torlarel.app.model.Feature
import app.core2.ActionType
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.ScreenType
import app.core2.DiscountFilter
import app.main.actions.TopBarStateHandler
import app.location.LocationManager
import app.network.RtServiceHolder
import app.views.ViewLookup

class ShareFragment(
    val subtitle: String?,
    val tracker: TopBarStateHandler?,
    val discountData: DiscountData?,
    val screenType: ScreenType
) : BaseFragment(18) {
    /**
     * Field-injected; reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var rtService: RtServiceHolder
    lateinit var binding: ItemOptionBinding
    @Inject lateinit var locationManager: LocationManager

    /**
     * The message/rfc822 type narrows the chooser to apps that handle email, and the recipient
     * list holds a single empty address.
     */
    fun shareByEmail(subject: String, message: String) {
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT,  message)
        }

        // When no app can handle the intent, nothing happens and the user gets no feedback, which
        // avoids an ActivityNotFoundException.
        if (emailIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(emailIntent)
        }
    }

    fun shareBySms(message: String) {
        // Plain SMS is used only when no referUserModal is configured; otherwise the message is
        // ignored and the modal feature opens.
        if (AppConfig.getConfig().referUserModal == null) {
            try {
                // Can be null, for example on a device with no default SMS app; the intent is then
                // left unbound and the system chooses the target.
                val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(
                    requireContext().applicationContext
                )
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, message)

                    defaultSmsPackage?.let {
                        setPackage(it)
                    }
                }
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(
                    requireContext().applicationContext,
                    "SMS failed, please try again later!",
                    Toast.LENGTH_LONG
                ).show()
                e.printStackTrace()
            }
        } else {
            (requireActivity() as? MainActivity)
                ?.navigateToFeature(
                    Feature(
                        AppConfig.getConfig().referUserModal,
                        ActionType.MODAL.routeType
                    ),
                    null
                )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_share, container, false)

        // Fails like a generated view binding when a required child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val fabMail = ViewLookup.findChild(view, R.id.fab_mail) as ImageView?
            ?: missingView(R.id.fab_mail)
        val fabText = ViewLookup.findChild(view, R.id.fab_text) as ImageView?
            ?: missingView(R.id.fab_text)
        val promptText = ViewLookup.findChild(view, R.id.tv_title) as TextView?
            ?: missingView(R.id.tv_title)
        // The binding is built by hand from the three looked-up views, plus a trailing 3 argument.
        binding = ItemOptionBinding(view as ConstraintLayout, fabMail, fabText, promptText,3)

        return view
    }

    override fun onResume() {
        super.onResume()
        // A PRIMARY screen uses the default top bar and any other screen type uses the pushed
        // style; both get an empty title.
        val topBarType = if (screenType == ScreenType.PRIMARY) DiscountFilter.Default else DiscountFilter.Pushed
        tracker?.updateTopBar(topBarType, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // parseColor throws IllegalArgumentException if the configured primary color string is
        // malformed.
        view.setBackgroundColor(Color.parseColor(AppConfig2.primaryColor))

        // These values are captured by the click listeners, which log the share and send the copy
        // with the link after it, so they are fixed when the view is created.
        var shareSubjectCopy: String
        var shareLink: String

        val discount = discountData
        // The discount message is desc1 followed by the store name, a colon and the description.
        // For a store "Main St" and description "20% off" it becomes "<desc1> Main St: 20% off!".
        if (discount != null) {
            shareSubjectCopy = getString(R.string.share_discount_subject_copy_part2)
            shareLink = AppConfig.getVersion().featuresData.attributes.shareURL
            val message = getString(R.string.share_discount_desc1) +
                    " "+ AppConfig2.store.name+": "+ discount.description+"!"

            // The title is changed only for a non-empty subtitle; otherwise the layout's own text
            // stays.
            if (!subtitle.isNullOrEmpty()) {
                (binding.titleText as TextView).text = subtitle
            }

            (binding.mailButton as ImageView).setOnClickListener(ShareOptionClickListener(this, shareSubjectCopy, message, shareLink, 1))
            (binding.textButton as ImageView).setOnClickListener(SmsShareClickListener(this, message, shareLink, 1))
        } else {
            // The app share takes its message, link and dialog title from the feature attributes,
            // and both listeners are given mode 0 instead of 1.
            val shareAppMessage = AppConfig.getVersion().featuresData.attributes.globalShareCopy
            shareSubjectCopy = resources.getString(R.string.share_app_subject)
            shareLink = AppConfig.getVersion().featuresData.attributes.shareURL
            val subtitle = AppConfig.getVersion().featuresData.attributes.shareDialog
            (binding.titleText as TextView).text = subtitle

            (binding.mailButton as ImageView).setOnClickListener(ShareOptionClickListener(this, shareSubjectCopy, shareAppMessage, shareLink, 0))
            (binding.textButton as ImageView).setOnClickListener(SmsShareClickListener(this, shareAppMessage, shareLink, 0))
        }
    }
}
