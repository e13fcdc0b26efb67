/*
 * Inflates fragment_otp_verification_v4 and holds its linear-layout root with six child views: two
 * images, three texts and the pin entry field. inflate looks them up in a fixed order, each lookup
 * nested inside the success of the one before. It builds the binding only when all six are
 * non-null; the first null ends the chain and throws.
 */
package com.paytronix.parkers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.views.ViewFinder;
import com.paytronix.parkers.R;

// Stands for the view binding that Android generates from res/layout/fragment_otp_verification_v4.xml.
public final class FragmentOtpVerificationV4Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView animation;
    public final ImageView back;
    public final TextView errorText;
    public final TextView resendOtp;
    public final TextView subTitle;
    public final EditText txtPinEntry;

    private FragmentOtpVerificationV4Binding(LinearLayout rootView, ImageView animation, ImageView back, TextView errorText,
            TextView resendOtp, TextView subTitle, EditText txtPinEntry) {
        this.rootView = rootView;
        this.animation = animation;
        this.back = back;
        this.errorText = errorText;
        this.resendOtp = resendOtp;
        this.subTitle = subTitle;
        this.txtPinEntry = txtPinEntry;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOtpVerificationV4Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent supply layout params without attaching; with
        // attachToParent true a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_otp_verification_v4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is reassigned before every lookup, so on failure it names the first missing view. For
        // example, with animation and back found but errorText null, the message names
        // R.id.errorText and the later three views are never looked up.
        int id = R.id.animation;
        ImageView animation = ViewFinder.findChildViewById(root, id);
        if (animation != null) {
            id = R.id.back;
            ImageView back = ViewFinder.findChildViewById(root, id);
            if (back != null) {
                id = R.id.errorText;
                TextView errorText = ViewFinder.findChildViewById(root, id);
                if (errorText != null) {
                    id = R.id.resendOtp;
                    TextView resendOtp = ViewFinder.findChildViewById(root, id);
                    if (resendOtp != null) {
                        id = R.id.subTitle;
                        TextView subTitle = ViewFinder.findChildViewById(root, id);
                        if (subTitle != null) {
                            id = R.id.txtPinEntry;
                            EditText txtPinEntry = ViewFinder.findChildViewById(root, id);
                            if (txtPinEntry != null) {
                                // The cast requires the layout root to be a LinearLayout.
                                return new FragmentOtpVerificationV4Binding((LinearLayout) root, animation, back, errorText,
                                        resendOtp, subTitle, txtPinEntry);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
