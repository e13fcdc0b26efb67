/*
 * Builds and shows the app's dialogs through helpers that @JvmStatic makes callable from Java as
 * static methods. Some helpers pass titles, messages and click listeners to Y6.b_2 chains, while
 * others inflate layouts into full-screen or bottom-sheet dialogs and color them from
 * AppConfig2.primaryColor. Every helper does nothing on a null context, and only
 * createLoaderDialog returns its dialog. Clicks reach the caller's ConfirmListener through
 * DialogButtonListener or FunctionTask.
 */
package app.core2

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import app.animation.SuccessAnimationListener
import app.hilt.ConfigSource
import app.binding.FeedLayoutBinding
import app.bugreport2.Dispatcher
import app.carwash2.DismissDialogClickListener

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.fragment.MultiClickListener
import androidx.core.view.ViewCompat

object Dialogs {
    @JvmStatic
    fun showCallDialog(context: Context?, phoneNumber: String?) {
        // A null or empty number stops here, so DialPhoneListener is never built with an empty
        // number.
        if (context == null || phoneNumber == null || phoneNumber.isEmpty()) return
        val builder = Y6.b_2(context, R.style.CustomMaterialDialog)
        val params = builder.a
        params.d = params.a.getText(R.string.Call_Alert_Title)
        params.f = params.a.getText(R.string.Call_Alert_Content)
        // DialPhoneListener is passed along with the Goto_Call string, so the dialer opens only
        // when that listener runs on a click.
        builder.e(R.string.Goto_Call, DialPhoneListener(context, phoneNumber))
            .d()
            .c()
    }

    /** Opens the maps app with directions to the point, without asking first. */
    @JvmStatic
    fun openDirections(latitude: Float, longitude: Float, context: Context?) {
        if (context == null) return
        // Calls the listener directly with no dialog and which set to 0, both of which onClick
        // ignores. Floats widen to Double and are printed with six decimals, so 42.1f goes into
        // the URL as 42.099998.
        OpenMapsListener(latitude.toDouble(), longitude.toDouble(), context).onClick(null, 0)
    }

    /**
     * Opens the same destination as openDirections, but OpenMapsListener is passed along with the
     * Goto_Store string and runs only on click, with the Double coordinates unchanged.
     */
    @JvmStatic
    fun showStoreDialog(latitude: Double, longitude: Double, context: Context?) {
        if (context == null) return
        val builder = Y6.b_2(context, R.style.CustomMaterialDialog)
        val params = builder.a
        params.d = params.a.getText(R.string.Store_Alert_Title)
        params.f = params.a.getText(R.string.Store_Alert_Content)
        builder.e(R.string.Goto_Store, OpenMapsListener(latitude, longitude, context))
            .d()
            .c()
    }

    /**
     * Title and message may be null. FunctionTask(listener, 1) goes with Btn_OK, and the fixed
     * text "No, Thanks" and FunctionTask(listener, 0) go into params.i and params.j;
     * showSettingsDialog reuses all of this.
     */
    @JvmStatic
    fun showConfirmDialog(title: String?, message: String?, context: Context?, listener: ConfirmListener?){
        if (context == null) return
        val builder = Y6.b_2(context, R.style.CustomMaterialDialog)
            .f(title)
        builder.a.f = message
        val positiveBuilder = builder.e(R.string.Btn_OK, FunctionTask(listener, 1))
        val params = positiveBuilder.a
        params.i = "No, Thanks"
        params.j = FunctionTask(listener, 0)
        positiveBuilder.c()
    }

    /** A message with one button, which closes it and confirms to the listener (e.g. a card added). */
    @JvmStatic
    fun showMessage(message: String?, buttonText: String?, context: Context?, listener: ConfirmListener?) {
        if (context == null) return
        val builder = Y6.b_2(context, R.style.CustomMaterialDialog)
        builder.a.f = message
        builder.a.g = buttonText
        builder.a.h = FunctionTask(listener, 1)
        builder.c()
    }

    /** Asks to open the app's settings for a permission declined before; OK goes to the listener. */
    @JvmStatic
    fun showSettingsDialog(title: String?, message: String?, context: Context?, listener: ConfirmListener?) =
        showConfirmDialog(title, message, context, listener)

    @JvmStatic
    fun showDeleteMessagesDialog(multipleUnRead: Boolean, context: Context?, listener: ConfirmListener?) {
        if (context == null) return
        val dialog = Dialog(context, R.style.FullScreenDialog)

        dialog.setContentView(R.layout.dialog_delete_notif)
        dialog.show()

        // Views are looked up after show(), and each !! throws NullPointerException if the layout
        // lacks that id.
        val shapeTitle = dialog.findViewById<TextView>(R.id.textView13)!!
        // compoundDrawables lists the left, top, right and bottom drawables, so index 1 is the top
        // one; the layout must set a top drawable or this call throws.
        shapeTitle.compoundDrawables[1].setColorFilter(Color.parseColor(AppConfig2.primaryColor), PorterDuff.Mode.SRC_IN)

        if (multipleUnRead) shapeTitle.text = "Are you sure you \nwant to delete all messages?"

        // The background of enable must be a GradientDrawable for the cast below, or it throws
        // ClassCastException.
        val shareBtn = dialog.findViewById<Button>(R.id.enable)!!
        val dismissBtn = dialog.findViewById<Button>(R.id.dismiss)!!
        (shareBtn.background as GradientDrawable).setColor(Color.parseColor(AppConfig2.primaryColor))
        // Kind 1 closes the dialog first and then calls listener.onConfirm.
        shareBtn.setOnClickListener(DialogButtonListener(dialog, listener, 1))
        dismissBtn.setOnClickListener(DismissDialogClickListener(dialog, 5))
    }

    /**
     * animation is a Lottie raw resource id, or -1 to keep whatever the layout gives the view. The
     * title goes to R.id.message and the message to R.id.body, and kind 2 on the button dismisses
     * before it confirms.
     */
    @JvmStatic
    fun showDoneDialog(title: String, message: String, animation: Int, context: Context?, listener: ConfirmListener?) {
        if (context == null) return
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_done_v2, null)
        val dialog = Dialog(context, R.style.FullScreenDialog)
        dialog.setContentView(dialogView)
        dialog.window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.RT_MAIN_BACKGROUND_95)))
        dialog.window?.setWindowAnimations(R.style.CollapseExpand)
        dialog.show()

        val messageTv = dialog.findViewById<TextView>(R.id.message)!!
        messageTv.text = title

        val messageDescription = dialog.findViewById<TextView>(R.id.body)!!

        // An empty message leaves the visibility and text of body as they are.
        if (message.isNotEmpty()) {
            messageDescription.visibility = View.VISIBLE
            messageDescription.text = message
        }

        val doneButton = dialog.findViewById<Button>(R.id.btn_continue)!!
        (doneButton.background as GradientDrawable).setColor(Color.parseColor(AppConfig2.primaryColor))
        doneButton.setOnClickListener(DialogButtonListener(dialog, listener, 2))

        val animation1 = dialog.findViewById<LottieAnimationView>(R.id.animation_success)!!

        if (animation != -1) {
            animation1.setAnimation(animation)
        }

        val filter = J4.I_2(Color.parseColor(AppConfig2.primaryColor))
        // Create a KeyPath of all with a wildcard resolver.
        val keyPath = O4.f_2("**")
        // Wrap the color filter in a value callback
        val callback = rd.b_2(filter)
        // Add a LottieValueCallback
        animation1.h.a(keyPath, J4.A_2.F, callback)

        animation1.h.b.addListener(SuccessAnimationListener(messageTv, messageDescription))
    }

    /**
     * context must be a Context subtype, since LayoutInflater.from takes it. Here message becomes
     * the label of the done button, not body text, while the title goes to R.id.message.
     */
    @JvmStatic
    fun showBottomSheetDone(title: String?, message: String?, context: ConfigSource?, dispatcher: Dispatcher?){
        if (context == null) return
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_done, null)
        val dialog = S6.g_2(context,  R.style.AppBottomSheetDialogTheme)
        dialog.setContentView(dialogView)
        dialog.window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.RT_MAIN_BACKGROUND_95)))
        dialog.show()

        // requireViewById throws IllegalArgumentException when the id is missing, whereas the !!
        // lookup below throws NullPointerException.
        ViewCompat.requireViewById<TextView>(dialogView, R.id.message).text = title
        val btnDone = dialogView.findViewById<Button>(R.id.done1)!!
        btnDone.text = message
        btnDone.setOnClickListener(MultiClickListener(15, dialog, dispatcher))
    }

    @JvmStatic
    fun showErrorDialog(context: Context?, stringId: String?) {
        if (stringId == null || context == null) return

        val builder = Y6.b_2(context, R.style.CustomMaterialDialog_Error)
            .f("Error")
        // stringId is shown as the text itself and is not looked up as a string resource; the
        // title is the literal "Error".
        builder.a.f = stringId
        builder.e(R.string.Btn_OK, null)
            .c()
    }

    @JvmStatic
    fun createLoaderDialog(context: Context?, isShownAlready: Boolean = true): Dialog? {
        if (context == null) return null
        val dialog = Dialog(context)
        // This must come before setContentView, because requesting a window feature after content
        // is added throws AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setDimAmount(0.1f)
        dialog.setContentView(R.layout.dialog_loader)

        val progress = dialog.findViewById<ProgressBar>(R.id.progressBar)!!
        progress.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(
            AppConfig2.primaryColor))
        if (isShownAlready) {
            dialog.show()
        }
        return dialog
    }

    /** The message dialog of a screen one may leave: its first button stays, its second runs onLeave. */
    @JvmStatic
    fun showDialog(context: Context?, icon: Int, title: String?, message: String?, stayText: String?,
                   leaveText: String?, onLeave: () -> Unit) {
        // stayText labels the accept button (kind 0, a no-op confirm followed by a dismiss), and
        // leaveText labels the cancel button (kind 3, onCancel followed by a dismiss), so onLeave
        // runs while the dialog is still showing.
        showMessageDialog(context, icon, title, message, stayText, leaveText, object : ConfirmListener {
            // Staying only closes the dialog.
            override fun onConfirm() = Unit

            override fun onCancel() = onLeave()
        })
    }

    @JvmStatic
    fun showMessageDialog(context: Context?, lottie: Int, title: String?, message: String?,
                          acceptText: String? = null,
                          cancelText: String? = null,
                          listener: ConfirmListener?
    ) {
        if (context == null) return

        val dialog = Dialog(context, R.style.FullScreenDialog)
        val dialogBinding = FeedLayoutBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(dialogBinding.root)
        dialog.show()
        // From here on, back presses and outside touches do not close the dialog; only the two
        // buttons dismiss it, through DialogButtonListener.
        dialog.setCancelable(false)

        // The version's primary color wins when it is set and non-empty, and
        // AppConfig2.primaryColor is used otherwise. The chosen string must parse, since the icon,
        // the button and the email spans all use it.
        val version = AppConfig.getVersion()
        val primaryColor = if (version != null && version.colors != null && version.colors.primary != null && version.colors.primary.isNotEmpty()) {
            version.colors.primary
        } else AppConfig2.primaryColor

        dialogBinding.icon.setColorFilter(Color.parseColor(primaryColor))

        // Show the animation using Glide
        Glide.with(context).load(lottie).into(dialogBinding.icon)

        val acceptButton = dialogBinding.btnAccept
        (acceptButton.background as GradientDrawable).setColor(Color.parseColor(primaryColor))
        dialogBinding.tvTitle.text = title

        // Highlight emails within the message
        val emailMatcher = android.util.Patterns.EMAIL_ADDRESS.matcher(message ?: "")
        val spannableString = SpannableString(message ?: "")

        while (emailMatcher.find()) {
            val email = emailMatcher.group()
            val start = emailMatcher.start()
            // This equals emailMatcher.end(), so a 6-character match at index 5 gives start 5 and
            // end 11, and the spans cover indices 5 to 10.
            val end = start + email.length

            // Apply bold style and primary color to the email
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor(primaryColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // getDimension returns pixels, so a 12sp dimension at a scaled density of 2.0 becomes
            // 24.0f and then 24. AbsoluteSizeSpan with an Int size reads that value as pixels.
            val emailTextSize = context.resources.getDimension(R.dimen.font12sp).toInt()
            spannableString.setSpan(AbsoluteSizeSpan(emailTextSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        dialogBinding.tvMessage.text = spannableString

        // A null or empty acceptText keeps the label from the layout.
        if (!acceptText.isNullOrEmpty()) acceptButton.text = acceptText

        acceptButton.setOnClickListener(
            DialogButtonListener(listener, dialog, 0)
        )

        val cancelButton = dialogBinding.btnCancel
        // Any non-null cancelText, even an empty one, makes the cancel button visible, whereas
        // acceptText needs real text to change its label.
        if (cancelText != null) {
            cancelButton.text = cancelText
            cancelButton.visibility = View.VISIBLE
        }
        // Kind 3 calls listener.onCancel and then dismisses, whether or not the button was made
        // visible above.
        cancelButton.setOnClickListener(
            DialogButtonListener(listener, dialog, 3)
        )
    }
}
