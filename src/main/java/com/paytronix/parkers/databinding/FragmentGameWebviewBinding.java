/*
 * Inflates fragment_game_webview and holds its frame root with the progress bar, close icon and
 * web view found inside it. inflate looks the three children up one by one and builds the binding
 * only when each lookup gives a non-null view; otherwise it throws, naming the first view that is
 * missing.
 */
package com.paytronix.parkers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import app.views.ViewFinder;
import com.paytronix.parkers.R;

// Stands for the view binding that Android generates from res/layout/fragment_game_webview.xml.
public final class FragmentGameWebviewBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar progressBar;
    public final ImageView webClose;
    public final WebView webView;

    private FragmentGameWebviewBinding(FrameLayout rootView, ProgressBar progressBar, ImageView webClose, WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webClose = webClose;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentGameWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets the parent supply the root's layout params;
        // attaching happens separately below, and a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_game_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id always holds the last id looked up, so if webClose is null the message names
        // R.id.webClose rather than progressBar.
        int id = R.id.progressBar;
        ProgressBar progressBar = ViewFinder.findChildViewById(root, id);
        if (progressBar != null) {
            id = R.id.webClose;
            ImageView webClose = ViewFinder.findChildViewById(root, id);
            if (webClose != null) {
                id = R.id.webView;
                WebView webView = ViewFinder.findChildViewById(root, id);
                if (webView != null) {
                    return new FragmentGameWebviewBinding((FrameLayout) root, progressBar, webClose, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
