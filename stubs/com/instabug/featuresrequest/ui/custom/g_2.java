// Stands in for the feature-request library's toolbar screen (custom.b: a toolbar with a close action,
// a title and text or icon actions above the screen's own layout) under an obfuscated name, with the
// names the code gives its steps.
package com.instabug.featuresrequest.ui.custom;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public abstract class g_2 extends b {
    /** The toolbar's actions, which d0() fills. */
    public final ArrayList d = this.b;

    public abstract void h0(View view, Bundle savedInstanceState);

    public abstract int e0();

    public abstract void d0();

    public abstract String f0();

    public abstract q_2 g0();

    @Override
    protected final void a(View view, Bundle savedInstanceState) {
        h0(view, savedInstanceState);
    }

    @Override
    protected final int N() {
        return e0();
    }

    @Override
    protected final void D() {
        d0();
    }

    @Override
    protected final String O() {
        return f0();
    }

    @Override
    protected final e P() {
        return g0();
    }

    /** The string in the SDK's locale. */
    public String a0(int res) {
        return getLocalizedString(res);
    }

    /** The toolbar's action whose text is this string. */
    public View i0(int textRes) {
        return d(textRes);
    }
}
