/*
 * Inflates fragment_loyalty_login and exposes its scroll-view root plus fourteen views from that
 * layout: two linear layouts, two buttons, two input fields with their two input layouts, and six
 * text views. inflate looks up every id in one ViewFinder.findAll call, and the private
 * constructor unpacks the returned array by position.
 */
package com.paytronix.parkers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import app.views.ViewFinder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.paytronix.parkers.R;

// Stands for the view binding that Android generates from res/layout/fragment_loyalty_login.xml.
public final class FragmentLoyaltyLoginBinding implements ViewBinding {
    private final ScrollView rootView;
    public final LinearLayout advancedWebLogin;
    public final Button btnAdvancedWebLogin;
    public final Button btnLogin;
    public final TextInputEditText editPassword;
    public final TextInputEditText edtUsername;
    public final TextView forgotPass;
    public final TextView forgotPass2;
    public final TextView loginBody;
    public final TextView loginBody2;
    public final TextInputLayout loginCardInput;
    public final TextInputLayout loginPinInput;
    public final TextView loginSubject;
    public final TextView loginSubject2;
    public final LinearLayout standardLogin;

    /**
     * Reads views strictly by index: views[i] is cast to the type of the field for ids[i] in
     * inflate, so both lists must keep the same order and length. For example, index 3 is
     * editPassword in both, and a swapped pair would throw ClassCastException or bind the wrong
     * view.
     */
    private FragmentLoyaltyLoginBinding(ScrollView rootView, View[] views) {
        this.rootView = rootView;
        this.advancedWebLogin = (LinearLayout) views[0];
        this.btnAdvancedWebLogin = (Button) views[1];
        this.btnLogin = (Button) views[2];
        this.editPassword = (TextInputEditText) views[3];
        this.edtUsername = (TextInputEditText) views[4];
        this.forgotPass = (TextView) views[5];
        this.forgotPass2 = (TextView) views[6];
        this.loginBody = (TextView) views[7];
        this.loginBody2 = (TextView) views[8];
        this.loginCardInput = (TextInputLayout) views[9];
        this.loginPinInput = (TextInputLayout) views[10];
        this.loginSubject = (TextView) views[11];
        this.loginSubject2 = (TextView) views[12];
        this.standardLogin = (LinearLayout) views[13];
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentLoyaltyLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_loyalty_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Adding or removing a view means editing this array, the field list and the constructor's
        // indices together; the constructor reads indices 0 to 13.
        int[] ids = {R.id.advancedWebLogin, R.id.btnAdvancedWebLogin, R.id.btnLogin, R.id.editPassword, R.id.edtUsername, R.id.forgotPass, R.id.forgotPass2, R.id.loginBody, R.id.loginBody2, R.id.loginCardInput, R.id.loginPinInput, R.id.loginSubject, R.id.loginSubject2, R.id.standardLogin};
        View[] views = ViewFinder.findAll(root, ids);
        // The cast requires the layout's root to be a ScrollView.
        return new FragmentLoyaltyLoginBinding((ScrollView) root, views);
    }
}
