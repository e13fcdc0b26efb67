/*
 * Click listener that forwards the stored PostModalResponse to the host fragment's listener. Both
 * kind branches behave identically, and nothing happens while the host has no listener.
 */
package com.torlarel.app.fragment;

import android.view.View;

import com.torlarel.app.feed.model.PostModalResponse;

public final class PostModalClickListener implements View.OnClickListener {
    public final PostModalFragment host;
    public final PostModalResponse response;
    public final int kind;

    public PostModalClickListener(PostModalFragment host, PostModalResponse response, int kind){
        this.kind = kind;
        this.host = host;
        this.response = response;
    }

    @Override
    public final void onClick(View v) {
        PostModalListener listener;
        switch (kind){
            case 0:
                // The listener is read at click time, so one set after this object was built is
                // still used.
                listener = host.listener;
                if(listener != null) {
                    listener.onModalResponse(response);
                }
                break;
            default:
                listener = host.listener;
                if(listener != null) {
                    listener.onModalResponse(response);
                }
                break;
        }
    }
}
