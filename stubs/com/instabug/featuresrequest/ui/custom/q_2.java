// Stands in for an action of the feature-request toolbar (the library's custom.e: icon, text, click
// listener and kind) under an obfuscated name.
package com.instabug.featuresrequest.ui.custom;

public class q_2 extends e {
    public q_2(int icon, int text, e.a listener, e.b kind) {
        super(icon, text, listener, kind);
    }
}
