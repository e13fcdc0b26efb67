package com.torlarel.app.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import app.base.BaseFragment
import androidx.activity.result.ActivityResultCallback
import app.location.LocationManager
import app.network.RtService
import app.worker.ModuleHost
import com.google.android.gms.wallet.contract.TaskResultContracts
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.paytronix.parkers.R
import com.torlarel.app.dialog.Field
import com.torlarel.app.dialog.ModalData
import com.torlarel.app.dialog.Piece
import javax.inject.Inject

/**
 * The modal form of GET modal/{id}: one row per field, each input kept in [fields] with its field
 * so that the submit can check it and fill [resultMap]. A field with content is a row that closes
 * the modal and hands the content to [onContentSelected]; the answer of the submit goes to
 * [listener].
 */
class PostModalFragment(
    @JvmField var listener: PostModalListener?,
    val modalData: ModalData?,
    val onContentSelected: ((Any?) -> Unit)?
) : BaseFragment() {

    val rtService = RtService()

    /** The device location that a store-picking field's directions start from. */
    @Inject
    lateinit var locationManager: LocationManager

    /** The map of a store-picking field, once it is ready. */
    var moduleHost: ModuleHost? = null

    /** Appended to the submit's path by the next submit, which clears it. */
    var pendingPath: String? = null

    /**
     * Takes Google Pay's answer to a payment that a submit's answer asked for: app.contacts.ResultCallback(this, 2), the
     * post payment (a core-cycle file, which nothing in the build can name), set by PostActionLambda before it launches.
     */
    var paymentResult: ActivityResultCallback<J6.a_2<H6.h_2>>? = null

    /** Google Pay's sheet for that payment (PostActionLambda); registered at construction, as registerForActivityResult requires. */
    val paymentDataLauncher = registerForActivityResult(TaskResultContracts.GetPaymentDataResult()) {
        paymentResult?.onActivityResult(it)
    }

    val fields = LinkedHashMap<View, Field>()
    val resultMap = HashMap<String, String>()

    /** A tapped piece of the modal's text goes the same way as a tapped content. */
    val pieceSelected: ((Piece) -> Unit)?
        get() = onContentSelected

    /** Typing in a field clears the errors that the last submit left on the form. */
    fun onTextInputChanged() {
        for (input in fields.keys) (input.parent?.parent as? TextInputLayout)?.error = null
    }

    fun onDateSelected() = onTextInputChanged()

    fun getStringFromJson(map: Map<String, String>): String = Gson().toJson(map)

    /** Posts a Google Pay token with the billing zip code to the route the payment named. */
    suspend fun postPrize(path: String, pspToken: String, zipcode: String, dialog: Dialog?) =
        postModalSubmit(this, path, dialog, pspToken, zipcode)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val form = LinearLayout(inflater.context)
        form.orientation = LinearLayout.VERTICAL
        fields.clear()
        for (field in modalData?.fields.orEmpty()) {
            if (field.content != null) {
                val row = inflater.inflate(R.layout.item_modal_text, form, false)
                ViewCompat.requireViewById<View>(row, R.id.icon).visibility = View.GONE
                ViewCompat.requireViewById<TextView>(row, R.id.text).text = field.label
                row.setOnClickListener(FieldContentClickListener(this, field, 0))
                form.addView(row)
                continue
            }
            val row = inflater.inflate(R.layout.item_modal_input_item, form, false)
            for (id in intArrayOf(R.id.icon, R.id.label, R.id.subHeaderContainer, R.id.textContainer, R.id.amountContainer)) {
                ViewCompat.requireViewById<View>(row, id).visibility = View.GONE
            }
            val input: View
            if (field.type == "switch") {
                ViewCompat.requireViewById<View>(row, R.id.codeContainer).visibility = View.GONE
                val switch = ViewCompat.requireViewById<SwitchCompat>(row, R.id.toggleButton)
                switch.text = field.label
                input = switch
            } else {
                ViewCompat.requireViewById<View>(row, R.id.toggleButton).visibility = View.GONE
                ViewCompat.requireViewById<TextInputLayout>(row, R.id.codeContainer).hint = field.label
                input = ViewCompat.requireViewById<View>(row, R.id.code)
            }
            fields[input] = field
            form.addView(row)
        }
        // The submit sends the answers to the modal's action route.
        val submit = Button(inflater.context)
        submit.setText(R.string.modal_submit)
        submit.setOnClickListener {
            pendingPath = "/" + modalData?.actionRoute
            ActionClickListener(this, 0).onClick(it)
        }
        form.addView(submit)
        val scroll = ScrollView(inflater.context)
        // The form opens over the screen under it, so it has a background of its own.
        scroll.setBackgroundResource(android.R.color.white)
        scroll.addView(form)
        return scroll
    }
}
