// Stands in for the kinds of the feature-request toolbar's actions (the library's custom.e.b) under an
// obfuscated name.
package com.instabug.featuresrequest.ui.custom;

public final class p_2 {
    public static final e.b ICON = e.b.b;
    public static final e.b TEXT = e.b.c;

    private p_2() {
    }
}
