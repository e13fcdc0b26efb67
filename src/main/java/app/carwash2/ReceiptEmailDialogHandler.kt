/*
 * Serves the car-wash receipts screen in two ways. execute requests receipts from RtService using
 * the owner fragment's location, with kind choosing codes or payments. onItemAction opens a
 * full-screen dialog for emailing a receipt. That path inflates the layout, checks each required
 * child view, wraps the views in a binding, shows the dialog, and then styles it and fills its
 * texts from the app config. The send button and the keyboard action share one EmailHandler built
 * from the owner and the tapped item.
 */
package app.carwash2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.paytronix.parkers.R
import com.torlarel.app.fragment.BindingClickListener
import app.binding.ItemViewBinding as ReceiptDialogView
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.SendReceiptClickListener
import app.views.ViewFinder
import app.tasks.EmailHandler
import app.listeners.ReceiptActionHandler
import app.listing.RequestExecutor
import app.loyalty.EditorActionListener
import app.network.RtService
import app.preferences.ListResultTask
import app.util2.SettingsHolder
import app.util2.TaggedHolder
import com.instabug.all.R as InstabugR

class ReceiptEmailDialogHandler(val owner: CarWashPagerAdapter, val kind: Int) : RequestExecutor, ReceiptActionHandler {

    /**
     * Both requests send the receipts fragment's location. Both callbacks
     * get g.
     */
    override fun execute(g: ListResultTask) {
        // Kind 0 asks for codes receipts and answers through a SettingsHolder; any other kind asks
        // for payments and answers through a TaggedHolder.
        when (kind) {
            0 -> {
                val fragment = owner
                val worker = fragment.fragment
                val rtService = RtService.rtService
                val call = rtService.getCarWashReceipt("codes", worker.tracker.latitude(), worker.tracker.longitude())
                call.enqueue(SettingsHolder(2, fragment, g, false))
            }
            else -> {
                val fragment = owner
                val worker = fragment.fragment
                val rtService = RtService.rtService
                val call = rtService.getCarWashReceipt("payments", worker.tracker.latitude(), worker.tracker.longitude())
                call.enqueue(TaggedHolder(2, fragment, g))
            }
        }
    }

    override fun onItemAction(o1: Any?) {
        val fragment = owner
        val context: Context? = fragment.fragment.context
        val listener = EmailHandler(7, fragment, o1)
        // A fragment without a context returns here, so no dialog is built.
        if (context == null) return
        val dialog = Dialog(context, R.style.FullScreenDialog)
        val layout = R.layout.dialog_send_receipt
        val root = LayoutInflater.from(context).inflate(layout, null, false)

        // Every view of the layout is required, also the ones that are not used afterwards
        val b1 = ViewFinder.findChildViewById(root, R.id.btn_signup) as Button? ?: throw missingView(root, R.id.btn_signup)
        ViewFinder.findChildViewById(root, R.id.cardView4) as CardView? ?: throw missingView(root, R.id.cardView4)
        val b2 = ViewFinder.findChildViewById(root, R.id.dismiss) as Button? ?: throw missingView(root, R.id.dismiss)
        val b3 = ViewFinder.findChildViewById(root, R.id.emailContainer) as TextInputLayout?
            ?: throw missingView(root, R.id.emailContainer)
        val b4 = ViewFinder.findChildViewById(root, R.id.etEmail) as TextInputEditText?
            ?: throw missingView(root, R.id.etEmail)
        ViewFinder.findChildViewById(root, InstabugR.id.linearLayout) as LinearLayout?
            ?: throw missingView(root, InstabugR.id.linearLayout)
        ViewFinder.findChildViewById(root, R.id.rl_login_root) as RelativeLayout?
            ?: throw missingView(root, R.id.rl_login_root)
        val b5 = ViewFinder.findChildViewById(root, R.id.tv_instr) as TextView? ?: throw missingView(root, R.id.tv_instr)
        val b6 = ViewFinder.findChildViewById(root, R.id.tv_login) as TextView? ?: throw missingView(root, R.id.tv_login)

        // The layout root must be a ConstraintLayout; otherwise this cast throws, even after every
        // child check has passed.
        val root2 = root as ConstraintLayout
        val binding = ReceiptDialogView(root2, b1, b2, b3, b4, b5, b6)
        dialog.setContentView(root2)
        // The dialog is shown first, and its views are styled and filled afterwards.
        dialog.show()

        val drawables = b6.compoundDrawables
        // Index 1 of compoundDrawables is the top drawable, so the login text must carry a top
        // icon for it to be tinted.
        val icon = drawables[1]
        val color = AppConfig2.primaryColor
        // parseColor throws IllegalArgumentException if the configured primary color is not a
        // valid color string.
        icon.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
        // The sign-up button's background must be a GradientDrawable; its fill takes the same
        // primary color.
        val gradient = b1.background as GradientDrawable
        gradient.setColor(Color.parseColor(AppConfig2.primaryColor))
        b6.text = AppConfig.getConfig().carWash.getEmailReceiptSubject()
        b5.text = AppConfig.getConfig().carWash.getEmailReceiptBody()
        b1.text = AppConfig.getConfig().carWash.getEmailReceiptButton()
        b1.setOnClickListener(SendReceiptClickListener(dialog, listener, binding))
        // Tapping the email field hands the binding to BindingClickListener with kind 8.
        b4.setOnClickListener(BindingClickListener(binding, 8))
        // The keyboard action in the email field goes to EditorActionListener with the binding,
        // the shared handler and the dialog.
        b4.setOnEditorActionListener(EditorActionListener(binding, listener, dialog, 1))
        // Every DismissDialogClickListener kind dismisses, so the dismiss button simply closes the
        // dialog.
        b2.setOnClickListener(DismissDialogClickListener(dialog, 6))
        b1.setOnClickListener(SendReceiptClickListener(binding, listener, dialog))
    }

    /**
     * Builds the exception thrown for an absent view, and puts the resource name in the message so
     * the missing ID can be identified.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}
