package app.host;

import android.app.Activity;

/** The manage-plan screen's hold on the main activity, through which it pushes the next screen. */
public final class MainActivityHost {
    public final Activity activity;

    public MainActivityHost(Activity activity) {
        this.activity = activity;
    }

    /** The redeem screens' hold on the main activity; the kind only names the caller. */
    public MainActivityHost(Activity activity, int kind) {
        this(activity);
    }
}
