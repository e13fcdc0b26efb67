/*
 * Runs one of many screen actions from a single View.OnClickListener, picked by the integer kind
 * fixed at construction. Each branch casts target to the type it expects, so a kind paired with
 * the wrong target throws ClassCastException on click. The branch reads state from its target and
 * then does one thing: shows a dialog, navigates, starts an activity, scrolls a list, toggles a
 * view, or calls the target's own methods. The clicked view v is used only by kinds 6, 7, 8, 9 and
 * 18. No state is kept between clicks, and any kind outside 0 to 28 falls to the last branch,
 * which treats target as DetailsFragment.
 */
package app.ui.listeners

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.carwash2.CarWashFragment2
import app.carwash2.CarWashInfoSheet
import app.carwash2.DismissDialogClickListener
import app.carwash2.DispatchClickListener
import app.carwash2.PaymentState
import app.contacts.ContactsListFragment
import app.core2.AppConfig2 as AppColors
import app.core2.AppConfig
import app.core2.Dialogs
import app.dialog.field.LocationViewHolder as ContactFragment
import app.dialog.field.GameStatsViewHolder as SupportFragment
import app.discounts.BarcodeViewHolder
import app.tasks.TaskHandler as ViewBridge
import app.game.GameExplainerDialog
import app.game.GameFragment
import app.game.LeaderBoardFragment
import app.login2.RecoveryEmailLookupLambda
import app.login2.resendOtpSuspend
import app.main.actions.MainActivityResultHandler
import app.report.ToggleFragment
import app.slider.SliderBinding
import com.google.android.material.datepicker.k
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.instabug.bug.view.InstabugThanksActivity
import com.paytronix.parkers.R
import com.torlarel.app.customView.PinEntryEditText
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem
import com.torlarel.app.dialog.Field
import com.torlarel.app.dialog.ViewImageDialog
import androidx.fragment.app.DialogFragment
import com.torlarel.app.fragment.LoyaltyContainerFragment
import com.torlarel.app.fragment.DetailsFragment
import com.torlarel.app.fragment.LoginBottomSheetDialog
import com.torlarel.app.login.v2.IntroRegisterFragment
import com.torlarel.app.login.v3.OtpVerificationFragment
import com.torlarel.app.login.v3.RecoveryEmailFragment
import com.torlarel.app.model.SubscriptionData
import app.slider.BindingHolder as ContentAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * Click listener shared by several screens; [kind] selects the action run on [target].
 */
class ActionClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 sets RESULT_OK before finish so the caller receives it, and the fade pair
                // set right after finish replaces the default closing animation.
                val ct = target as InstabugThanksActivity
                ct.setResult(Activity.RESULT_OK)
                ct.finish()
                ct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            1 -> {
                val carWashFragment : CarWashFragment2 = target as CarWashFragment2
                // The action button's label, lowercased, picks the branch, checked in the order
                // change, cancel, purchase. So "Change or Cancel" opens the change sheet, and a
                // label with none of the three words does nothing.
                if ((carWashFragment.binding.actionButton as Button).text.toString().lowercase().contains("change")){
                    // The bottom sheet takes its subject, copy and both button texts from the
                    // carWash config, and receives ViewBridge(carWashFragment, 4) as its handler.
                    val subDialog = LoginBottomSheetDialog(
                        AppConfig.getConfig().carWash.changePackageSubject,
                        AppConfig.getConfig().carWash.changePackageCopy,
                        AppConfig.getConfig().carWash.changePackageConfirmButton,
                        AppConfig.getConfig().carWash.changePackageCancelButton,
                        ViewBridge(carWashFragment, 4)
                    )
                    subDialog.show(carWashFragment.childFragmentManager, subDialog.tag)
                }
                else if ((carWashFragment.binding.actionButton as Button).text.toString().lowercase().contains("cancel")){
                    // The context!! throws if the fragment is no longer attached when the button
                    // is tapped.
                    val dialog = Dialog(carWashFragment.context!!, R.style.FullScreenDialog)
                    dialog.setContentView(R.layout.dialog_confirm_redeem)
                    dialog.window!!.setWindowAnimations(R.style.CollapseExpand)
                    dialog.show()

                    val tvSubject = dialog.findViewById<TextView>(R.id.tv)!!
                    tvSubject.text = AppConfig.getConfig().carWash.cancelPackageSubject
                    (dialog.findViewById<View>(R.id.tv_instr) as TextView).text = AppConfig.getConfig().carWash.cancelPackageCopy
                    (dialog.findViewById<View>(R.id.btn_redeem) as Button)
                        .also {
                            it.text = AppConfig.getConfig().carWash.cancelPackageConfirmButton
                            // The confirm button is tinted with the primary color parsed at click
                            // time; Color.parseColor throws IllegalArgumentException for a
                            // malformed color string.
                            it.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(AppColors.primaryColor))
                        }
                        .setOnClickListener(DispatchClickListener(1, carWashFragment, dialog))
                    (dialog.findViewById<View>(R.id.dismiss) as Button).also {
                        it.text = AppConfig.getConfig().carWash.cancelPackageCancelButton
                    }.setOnClickListener(DismissDialogClickListener(dialog, 0))
                    (dialog.findViewById<View>(R.id.store_address_container))!!.visibility = View.INVISIBLE
                    (dialog.findViewById<View>(R.id.icon_confirm) as ImageView).also { imageView ->
                        imageView.setImageResource(R.drawable.ic_car_wash_bubbles)
                        imageView.setColorFilter(Color.parseColor(AppColors.primaryColor))
                    }
                }
                else if ((carWashFragment.binding.actionButton as Button).text.toString().lowercase().contains("purchase")){
                    // A label containing "purchase" hands control to the fragment's own purchase
                    // flow.
                    carWashFragment.startPurchase()
                }
            }
            2 -> {
                // Kind 2 forwards the subscription's payment configuration URL only when the
                // adapter has a callback. If the subscription data is null, the callback receives
                // null.
                val bindingHolder : PaymentState = target as PaymentState
                val viewHolder = bindingHolder.adapter
                val bridge = viewHolder.paymentUrlCallback
                if (bridge != null) {
                    val modal = bindingHolder.subscription
                    val packageDetails = modal.data as SubscriptionData?
                    bridge.onPaymentUrl(packageDetails?.paymentConfigurationUrl)
                }
            }
            3 -> {
                val infoSheet = target as CarWashInfoSheet
                infoSheet.dismissSheet()
            }
            4 -> {
                val fragment = target as ToggleFragment
                val toggle = fragment.checkBox.value as CheckBox
                // Setting isChecked notifies the CheckBox's change listeners just as a user tap
                // would.
                toggle.isChecked = !toggle.isChecked
            }
            5 -> {
                val fragment = (target as ContactsListFragment)
                val value = fragment.permissionLauncher
                // READ_CONTACTS is requested through the fragment's launcher, and the result goes
                // to that launcher's callback.
                value.launch(Manifest.permission.READ_CONTACTS)
            }
            6 -> {
                val editText = target as PinEntryEditText
                // The cursor moves to the end of the text before the click is forwarded with the
                // same view to the field's own clickListener, if one is set.
                editText.setSelection(editText.text.length)
                val onClickListener = editText.clickListener
                if (onClickListener != null) {
                    onClickListener.onClick(v)
                }
            }
            7 -> {
                val value = (((target as ContentAdapter<*>).binding as SliderBinding).sliderItem as HorizontalSliderItem).recyclerView
                // This is the layout position of the item holding the tapped view, so tapping the
                // third item scrolls to 2. It is -1 when v is not inside a child of this list.
                val index = value.findContainingViewHolder(v)?.layoutPosition ?: -1
                value.smoothScrollToPosition(index)
            }
            8 -> {
                val v1 = target as ViewImageDialog
                // Kinds 8 and 9 pass the dialog or its dismiss listener, plus the clicked view, to
                // static handlers on ViewImageDialog.
                ViewImageDialog.handleViewClick(v1, v)
            }
            9 -> {
                val v1 = target as ViewImageDialog.OnDismissListener
                ViewImageDialog.handleDismissClick(v1, v)

            }
            10 -> {
                val thisRef = target as BarcodeViewHolder
                // Kinds 10 and 11 do the same thing. ACTION_DIAL with a tel: URI opens the dialer
                // with callSupportNumber filled in, without placing the call, so no call
                // permission is needed.
                val supportNumber = "tel"
                val supportNumber1 = thisRef.element.features.callSupportNumber
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts(
                        supportNumber,
                        supportNumber1,
                        null
                    )
                ).also {
                    val context = thisRef.binding.root.context
                    val bundle = null
                    // The dialer is started from the item's root view context with a null options
                    // bundle.
                    context.startActivity(it, bundle)
                }
            }
            11 -> {
                val thisRef = target as BarcodeViewHolder
                val supportNumber = "tel"
                val supportNumber1 = thisRef.element.features.callSupportNumber
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts(
                        supportNumber,
                        supportNumber1,
                        null
                    )
                ).also {
                    val context = thisRef.binding.root.context
                    val bundle = null
                    context.startActivity(it, bundle)
                }
            }
            12 -> {
                val fragment = (target as SupportFragment).fragment
                // Kind 12 shows the explainer only when the holder has a fragment and that
                // fragment has a listener. It uses the activity's supportFragmentManager, unlike
                // kind 20, which uses the fragment's child manager.
                fragment
                    ?.let {
                        val adapter = it.listener
                        adapter?.let {
                            val dialog = GameExplainerDialog()
                            dialog.show(it.activity.supportFragmentManager, dialog.tag)
                        }
                    }

            }
            13 -> {
                val fragment = (target as ContactFragment).fragment
                fragment
                    ?.let { fragment ->
                        val adapter = fragment.listener
                        adapter?.let { adapter ->
                            val manager = adapter.activity.locationManager
                            val permissionRequester =
                                MainActivityResultHandler(adapter.activity, 1)
                            manager.requestLocation(
                                adapter.activity,
                                adapter.activity.permissionLauncher,
                                permissionRequester
                            )
                        }
                    }

            }
            14 -> {
                val fragment = target as S3.p_2
                // Calls k with the negation of o1's current value.
                fragment.k(!fragment.o1)
            }
            15 -> {
                val player = (target as S3.e_2).d.n1
                // Kinds 15 and 17 act only when n1 is non-null and w(29) returns true; otherwise
                // the click is ignored.
                if ((player != null) && ((player as C6.y0_2).w(29))) {
                    // A builder is made from n1's f0 result, a(1) and f(1) are applied, and the
                    // built value is passed to u0.
                    val builder = e3.h_2(((target as S3.e_2).d.n1 as R2.E_2).f0())
                    builder.a(1)
                    builder.f(1)
                    ((target as S3.e_2).d.n1 as R2.E_2).u0(e3.i_2(builder))
                    val text: String = (target as S3.e_2).d
                        .resources
                        .getString(R.string.exo_track_selection_auto)
                    (target as S3.e_2).d.f.b[1] = text
                    (target as S3.e_2).d.H.dismiss()
                }
            }
            16 -> {
                val holder = target as S3.j
                val position: Int = holder.bindingAdapterPosition
                val dialog = holder.d
                val playerControlsView = dialog.G0
                // The holder's bindingAdapterPosition picks the call: 0 runs d with g, and 1 runs
                // d with D, both with G0. Any other value, including NO_POSITION (-1), dismisses
                // H.
                when (position) {
                    0 -> dialog.d(dialog.g, playerControlsView)
                    1 -> dialog.d(dialog.D, playerControlsView)
                    else -> dialog.H.dismiss()
                }
            }
            17 -> {
                val player = (target as S3.e_2).d.n1
                if ((player != null) && ((player as C6.y0_2).w(29))) {
                    val builder = e3.h_2(((target as S3.e_2).d.n1 as R2.E_2).f0())
                    // This branch applies a(3), sets p to -3, passes an empty array to c and sets
                    // o to 0 before u0 and dismissing H.
                    builder.a(3)
                    builder.p = -3
                    builder.c(*arrayOf<String>())
                    builder.o = 0
                    ((target as S3.e_2).d.n1 as R2.E_2).u0(e3.i_2(builder))
                    (target as S3.e_2).d.H.dismiss()
                }
            }
            18 -> {
                val controlsView = target as S3.u_2
                // g runs on every click. Then q starts for the exo_overflow_show view, r starts
                // for exo_overflow_hide, and neither starts for any other id.
                controlsView.g()
                if (v.id == R.id.exo_overflow_show) {
                    controlsView.q.start()
                } else if (v.id == R.id.exo_overflow_hide) {
                    controlsView.r.start()
                }
            }
            19 -> {
                (target as GameExplainerDialog).dismiss()
            }
            20 -> {
                val fragment = target as GameFragment
                val explainerDialog = GameExplainerDialog()
                explainerDialog.show(fragment.childFragmentManager, explainerDialog.tag)
            }
            21 -> {
                val fragment = target as LeaderBoardFragment
                val adapter = fragment.lAdapter
                // The list jumps to the top without animation, and only when the adapter holds at
                // least one item.
                if (adapter.items.size > 0) {
                    val binding = fragment.binding
                    (binding.leaderboardList as RecyclerView).scrollToPosition(0)
                }
            }
            22 -> {
                val fragment: IntroRegisterFragment = target as IntroRegisterFragment
                val view: View = fragment.requireView()
                // Navigates along the action id with no arguments, using the NavController found
                // from the fragment's view; requireView throws if the view is gone.
                Navigation.findNavController(view).navigate(
                    ActionOnlyNavDirections(R.id.action_introRegisterFragment_to_loginSignUpMainFragment)
                )
            }
            23 -> {
                val fragment: OtpVerificationFragment = target as OtpVerificationFragment
                val context = fragment.requireContext()
                // The !! throws if createLoaderDialog returns null. The loader and the fragment
                // are both handed to resendOtpSuspend.
                val loader: Dialog = Dialogs.createLoaderDialog(context, true)!!
                val lifecycleOwner = fragment.viewLifecycleOwner
                val completion: suspend CoroutineScope.() -> Unit = { resendOtpSuspend(fragment, loader) }
                // The block is handed to pj.E_2.i along with the view lifecycle's lifecycleScope.
                pj.E_2.i(lifecycleOwner.lifecycleScope, null, null, completion, 3)
            }
            24 -> {
                val fragment: RecoveryEmailFragment = target as RecoveryEmailFragment
                val dataToSend: HashMap<String, String?> = HashMap<String, String?>()
                // Fields are walked in fieldViews iteration order. Only TextInputEditText and
                // RadioGroup keys add to dataToSend.
                for (entry in fragment.fieldViews.entries) {
                    val first: View = entry.key as View
                    val second: Field = entry.value as Field
                    if (first is TextInputEditText) {
                        if (second.validation?.required == true) {
                            val valid: Boolean
                            // If nj.h_2.h accepts the validation type against "regex" and a
                            // pattern is set, the whole text must match. For example, "\d{4}"
                            // accepts "1234" but not "12345". Otherwise any non-empty text passes.
                            if (nj.h_2.h(second.validation.type, "regex", true)
                                && second.validation.value != null
                            ) {
                                val rWithoutSpecialChars: String = first.text.toString()
                                valid = Regex(second.validation.value).matches(rWithoutSpecialChars)
                            } else {
                                valid = first.text.toString().length > 0
                            }
                            if (!valid) {
                                ((first.parent.parent) as TextInputLayout).error =
                                    second.validation.requiredAlert
                                return
                            }
                        }
                        if (second.name != null) {
                            // Non-required fields are sent even when empty, but only when the
                            // field has a name.
                            dataToSend.put(second.name, first.text.toString())
                        }
                    }
                    if (second.type != null && second.type == "map_list_object" && first is RadioGroup) {
                        // Radio groups contribute only when a button is checked (-1 means none)
                        // and the field has a name. The value sent is the checked button's tag as
                        // a string.
                        if (first.checkedRadioButtonId != -1 && second.name != null) {
                            val str = second.name
                            val radioGroup = first
                            // first throws NoSuchElementException if no direct child of the group
                            // has the checked id.
                            val radioButton = radioGroup.children.first { it.id == radioGroup.checkedRadioButtonId }
                            dataToSend.put(str, radioButton.tag.toString())
                        }
                    }
                }
                val lifecycleOwner = fragment.viewLifecycleOwner
                val completion = RecoveryEmailLookupLambda(fragment, dataToSend)
                // RecoveryEmailLookupLambda receives the fragment and the collected map, and is
                // invoked inside the block handed to pj.E_2.i.
                pj.E_2.i(lifecycleOwner.lifecycleScope, null, null, { completion.invoke() }, 3)
            }
            25 -> {
                val picker = target as k
                // Calls e0 on the picker target.
                picker.e0()
            }
            26 -> {
                val fragment = target as LoyaltyContainerFragment
                val activity = fragment.activity!!
                // activity!! throws when the fragment is detached.
                activity.onBackPressed()
            }
            27 -> {
                val dialog = target as AlertDialog
                // Kinds 27 and 28 only dismiss the target, as an AlertDialog or a DialogFragment
                // respectively.
                dialog.dismiss()
            }
            28 -> {
                val dialog = target as DialogFragment
                dialog.dismiss()
            }
            else -> {
                val fragment = target as DetailsFragment
                val activity = fragment.requireActivity()
                // Every kind not matched above lands here and triggers back navigation through the
                // activity's dispatcher; requireActivity throws if the fragment is detached.
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
