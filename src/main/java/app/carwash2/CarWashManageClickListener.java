/*
 * Handles the three text actions on ManageCarWashFragment, using the action code given when the
 * listener was made. Code 0 opens the receipts tabs, code 1 shows the progress dialog and starts
 * the subscription coroutine, and 2 or any other code opens SubscriptionFragment in its secondary
 * mode. Every branch reads MainActivity from the fragment's host, so host must be set before any
 * click.
 */
package app.carwash2;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.Y_2;

import app.core2.ScreenType;
import app.core2.TransitionType;
import coroutines.CoroutineLauncher;
import app.host.MainActivityHost;
import app.main.actions.SubscriptionActionCoroutine;
import app.main.actions.SubscriptionCallback;

import com.torlarel.app.activity.MainActivity;

public final class CarWashManageClickListener implements View.OnClickListener {
    public final int action;
    public final ManageCarWashFragment fragment;

    public CarWashManageClickListener(ManageCarWashFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // The tabs fragment gets the activity's TopBarStateHandler so it can set its
            // "Receipts" title on resume.
            case 0: {
                MainActivityHost host = this.fragment.host;
                ((MainActivity) host.activity).pushFragment(new CarWashTabsFragment(MainActivity.getTopBarStateHandler((MainActivity) host.activity)), "carwash_subscription_fragment", TransitionType.SlideIn);
                return;
            }
            case 1: {
                MainActivityHost host = this.fragment.host;
                MainActivity mainActivity = (MainActivity) host.activity;
                // The progress dialog may be null; the launch goes ahead with no dialog shown in
                // that case.
                Dialog dialog = mainActivity.progressDialog;
                if (dialog != null) {
                    dialog.show();
                }
                // Y_2.h receives the activity, and SubscriptionActionCoroutine is built with the
                // activity and a null second argument.
                CoroutineLauncher.launch(Y_2.h(mainActivity), null, null, new SubscriptionActionCoroutine(mainActivity, null), 3);
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) fragment.host.activity;
                // The SubscriptionFragment receives the activity's current subscriptionData and
                // uses the same back-stack tag as the receipts screen.
                mainActivity.pushFragment(new SubscriptionFragment(MainActivity.getTopBarStateHandler(mainActivity), mainActivity.subscriptionData, ScreenType.SECONDARY, new SubscriptionCallback(mainActivity)), "carwash_subscription_fragment", TransitionType.SlideIn);
                return;
            }
        }
    }
}
