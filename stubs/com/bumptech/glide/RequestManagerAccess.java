// Stands in for Glide's request manager step that adds it to its lifecycle (its lifecycle field is package-private).
package com.bumptech.glide;

public final class RequestManagerAccess {
    private RequestManagerAccess() {
    }

    public static void addToLifecycle(RequestManager manager) {
        manager.lifecycle.addListener(manager);
    }
}
