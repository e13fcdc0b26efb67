/*
 * Holds the views of whichever of three layouts was bound, so the screens and the reward row share
 * field names. Each public constructor passes its root to the private one, which getRoot returns.
 * It then fills its layout's groups of lateinit fields, using item() for the image and expiry
 * views and code() for the barcode, timer and buttons. Reading a field that the chosen constructor
 * left unset throws UninitializedPropertyAccessException, so code serving several layouts must
 * know which constructor made the binding.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binder.RootViewBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/**
 * Binding of three layouts: the coupon redeem screen (fragment_redeem), the patron redeem screen
 * (fragment_redeem_patron) and a feed reward row (item_redeem). A view a layout does not have is
 * never set.
 */
class RedeemBinding private constructor(private val rootView: View) : RootViewBinding {
    /**
     * Code group: code() fills it from both screen constructors, and the reward row's constructor
     * never does.
     */
    lateinit var btnAccepted: Button
    lateinit var btnNotAccepted: Button
    lateinit var codeContainer: ConstraintLayout
    lateinit var couponContainer: ConstraintLayout
    lateinit var donutProgress: CircularProgressBar
    lateinit var ivBarcode: ImageView
    lateinit var llButtons: LinearLayout
    /**
     * Nested bindings of included layouts rather than plain views.
     */
    lateinit var storeAddressContainer: LocationOffBinding
    lateinit var textView10: TextView
    lateinit var timeLeftText: TextView
    lateinit var tvBarcode: TextView
    lateinit var tvLastRedeem: TextView
    lateinit var tvRedeemTime: TextView
    lateinit var tvTextCode: TextView

    /** The coupon screen's banner, texts, tags and code bar. */
    lateinit var barContainer: RelativeLayout
    lateinit var headline: TextView
    lateinit var ivBanner: ImageView
    lateinit var scrollText: TextView
    lateinit var tvDiscount: TextView
    lateinit var tvFinePrint: TextView
    lateinit var vTags: ItemViewBinding

    /** The patron screen's and the reward row's image, subject, expiry and location. */
    lateinit var imgView: ImageView
    lateinit var subject: TextView
    lateinit var expiry: TextView
    lateinit var iconExpiry: ImageView
    lateinit var iconLocation: ImageView
    lateinit var location: TextView
    lateinit var locationContainer: LinearLayout

    /** The redeem screens' overlay, shown as the code slides in, and the footer whose bottom limits the drag. */
    lateinit var overlay: View
    /**
     * No constructor sets overlay or footer, so each must be assigned before use; footer starts as
     * null, so readers check for null instead of risking an exception.
     */
    var footer: View? = null

    /** The reward row's divider and redeem button. */
    lateinit var line: View
    lateinit var redeemButton: TextView

    /**
     * Coupon screen: sets the banner, text and tag fields directly, then the code group; the item
     * group stays unset.
     */
    constructor(
        rootView: ConstraintLayout, barContainer: RelativeLayout, btnAccepted: Button, btnNotAccepted: Button,
        codeContainer: ConstraintLayout, couponContainer: ConstraintLayout, donutProgress: CircularProgressBar,
        headline: TextView, ivBanner: ImageView, ivBarcode: ImageView, llButtons: LinearLayout, scrollText: TextView,
        storeAddressContainer: LocationOffBinding, textView10: TextView, timeLeftText: TextView, tvBarcode: TextView,
        tvDiscount: TextView, tvFinePrint: TextView, tvLastRedeem: TextView, tvRedeemTime: TextView,
        tvTextCode: TextView, vTags: ItemViewBinding
    ) : this(rootView) {
        this.barContainer = barContainer
        this.headline = headline
        this.ivBanner = ivBanner
        this.scrollText = scrollText
        this.tvDiscount = tvDiscount
        this.tvFinePrint = tvFinePrint
        this.vTags = vTags
        // Runs after delegation to the private constructor, so until here every lateinit is unset.
        // Several parameters share a type, so a swapped argument would still compile.
        code(btnAccepted, btnNotAccepted, codeContainer, couponContainer, donutProgress, ivBarcode, llButtons,
            storeAddressContainer, textView10, timeLeftText, tvBarcode, tvLastRedeem, tvRedeemTime, tvTextCode)
    }

    /**
     * Patron screen: the item group plus the code group, with no banner fields.
     */
    constructor(
        root: ConstraintLayout, btnAccepted: Button, btnNotAccepted: Button, codeContainer: ConstraintLayout,
        couponContainer: ConstraintLayout, donutProgress: CircularProgressBar, expiry: TextView, iconExpiry: ImageView,
        iconLocation: ImageView, imgView: ImageView, ivBarcode: ImageView, llButtons: LinearLayout, location: TextView,
        locationContainer: LinearLayout, storeAddressContainer: LocationOffBinding, subject: TextView,
        textView10: TextView, timeLeftText: TextView, tvBarcode: TextView, tvLastRedeem: TextView,
        tvRedeemTime: TextView, tvTextCode: TextView
    ) : this(root) {
        // item() takes imgView first, while this constructor lists it later, so the arguments are
        // passed by their order in item().
        item(imgView, subject, expiry, iconExpiry, iconLocation, location, locationContainer)
        code(btnAccepted, btnNotAccepted, codeContainer, couponContainer, donutProgress, ivBarcode, llButtons,
            storeAddressContainer, textView10, timeLeftText, tvBarcode, tvLastRedeem, tvRedeemTime, tvTextCode)
    }

    /**
     * Reward row: root may be any View, and only the item group, line and redeemButton are set, so
     * a code-group field read here throws.
     */
    constructor(
        item: View, expiry: TextView, iconExpiry: ImageView, iconLocation: ImageView, image: ImageView, line: View,
        location: TextView, locationContainer: LinearLayout, redeemButton: TextView, subject: TextView
    ) : this(item) {
        // The row's image argument becomes imgView, so the row and the patron screen are read
        // through the same field.
        item(image, subject, expiry, iconExpiry, iconLocation, location, locationContainer)
        this.line = line
        this.redeemButton = redeemButton
    }

    private fun item(
        imgView: ImageView, subject: TextView, expiry: TextView, iconExpiry: ImageView, iconLocation: ImageView,
        location: TextView, locationContainer: LinearLayout
    ) {
        this.imgView = imgView
        this.subject = subject
        this.expiry = expiry
        this.iconExpiry = iconExpiry
        this.iconLocation = iconLocation
        this.location = location
        this.locationContainer = locationContainer
    }

    private fun code(
        btnAccepted: Button, btnNotAccepted: Button, codeContainer: ConstraintLayout,
        couponContainer: ConstraintLayout, donutProgress: CircularProgressBar, ivBarcode: ImageView,
        llButtons: LinearLayout, storeAddressContainer: LocationOffBinding, textView10: TextView,
        timeLeftText: TextView, tvBarcode: TextView, tvLastRedeem: TextView, tvRedeemTime: TextView,
        tvTextCode: TextView
    ) {
        this.btnAccepted = btnAccepted
        this.btnNotAccepted = btnNotAccepted
        this.codeContainer = codeContainer
        this.couponContainer = couponContainer
        this.donutProgress = donutProgress
        this.ivBarcode = ivBarcode
        this.llButtons = llButtons
        this.storeAddressContainer = storeAddressContainer
        this.textView10 = textView10
        this.timeLeftText = timeLeftText
        this.tvBarcode = tvBarcode
        this.tvLastRedeem = tvLastRedeem
        this.tvRedeemTime = tvRedeemTime
        this.tvTextCode = tvTextCode
    }

    /**
     * Returns the view given to the private constructor, whichever public constructor ran.
     */
    override fun getRoot(): View = rootView
}
