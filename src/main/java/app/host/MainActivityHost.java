package app.host;

import android.app.Activity;
import android.app.AlertDialog;

import com.paytronix.parkers.R;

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

    /** A redeem screen's support ticket went through: the screen is left. */
    public void onTicketSubmitted() {
        activity.onBackPressed();
    }

    /** A request sent from a redeem screen failed: the activity says so. */
    public void notifyFailure() {
        new AlertDialog.Builder(activity).setTitle("Error")
                .setMessage("Sorry, we\u2019re experiencing a communication error at this time. Please try again.")
                .setPositiveButton(R.string.Btn_OK, null).show();
    }
}
