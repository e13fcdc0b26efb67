/*
 * Inflates rtoolbar, whose root is itself the MaterialToolbar, so the binding's only view and its
 * root are the same object.
 */
package com.paytronix.parkers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.paytronix.parkers.R;

// Stands for the view binding that Android generates from res/layout/rtoolbar.xml.
public final class RtoolbarBinding implements ViewBinding {
    public final MaterialToolbar toolbar;

    private RtoolbarBinding(MaterialToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public MaterialToolbar getRoot() {
        return toolbar;
    }

    public static RtoolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rtoolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // No child lookup is done; a layout root other than a MaterialToolbar fails this cast.
        return new RtoolbarBinding((MaterialToolbar) root);
    }
}
