/*
 * Binds an already inflated phone_number_list_container view, which it expects to be a
 * LinearLayout holding a ListView with id listView, and exposes both.
 */
package com.paytronix.parkers.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.viewbinding.ViewBinding;
import app.views.ViewFinder;
import com.paytronix.parkers.R;

// Stands for the view binding that Android generates from res/layout/phone_number_list_container.xml.
public final class PhoneNumberListContainerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ListView listView;

    private PhoneNumberListContainerBinding(LinearLayout rootView, ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Unlike the inflate factories, this takes a view the caller already inflated; a null listView
     * throws naming R.id.listView, and a root of another type fails the cast.
     */
    public static PhoneNumberListContainerBinding bind(View rootView) {
        ListView listView = ViewFinder.findChildViewById(rootView, R.id.listView);
        if (listView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.listView)));
        }
        return new PhoneNumberListContainerBinding((LinearLayout) rootView, listView);
    }
}
