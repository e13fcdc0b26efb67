/*
 * Handles the three clickable controls on CarWashFragment, using the action code given when the
 * listener was made. Code 0 comes from the generate-code image, 1 from the manage-plan button and
 * 2 from the "how" text. Any other code also takes the last branch. Each branch reaches
 * MainActivity, either from the fragment's activity or from the object in the fragment's
 * navigation field, and pushes or shows the next screen.
 */
package app.carwash2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core2.AppConfig2;
import app.core2.DiscountFilter;
import app.core2.TransitionType;
import app.host.MainActivityHost;
import app.main.actions.TopBarStateHandler;

import com.google.android.gms.internal.measurement.U1_2;
import com.torlarel.app.activity.MainActivity;

public final class CarWashClickListener implements View.OnClickListener {
    public final int action;
    public final CarWashFragment fragment;

    public CarWashClickListener(CarWashFragment carWashFragment, int i) {
        this.action = i;
        this.fragment = carWashFragment;
    }

    @Override
    public final void onClick(View view) {
        CarWashFragment carWashFragment = this.fragment;
        // Case 0 needs binding to be set, and cases 1 and default need navigation to be set;
        // otherwise the dereference throws NullPointerException.
        switch (action) {
            case 0:
                // A visible code container means a code already exists, so the info sheet is shown
                // instead of opening the scanner.
                if (((ConstraintLayout) carWashFragment.binding.codeContainer).getVisibility() == View.VISIBLE) {
                    CarWashInfoSheet ws = new CarWashInfoSheet();
                    ws.show(carWashFragment.getActivity().getSupportFragmentManager(), ws.getTag());
                }
                else {
                    // ActionHandler is created with action 0 and this fragment so the scanner can
                    // report back to it; the "share_fragment" tag is what the activity uses for
                    // this screen.
                    QrScanFragment f = new QrScanFragment(new ActionHandler(carWashFragment, 0));
                    MainActivity activity = (MainActivity) carWashFragment.getActivity();
                    activity.replaceFragmentWithTransition(f, "share_fragment", TransitionType.SlideUp);
                }
                return;

            case 1: {
                // The activity is taken from navigation.b and cast to MainActivity; the cast fails
                // if that object is something else.
                U1_2 navigation = carWashFragment.navigation;
                MainActivity activity = (MainActivity) navigation.b;
                TopBarStateHandler handler = new TopBarStateHandler(activity);
                MainActivityHost host = new MainActivityHost(activity);
                // The new fragment's controller and host must be set before it is pushed.
                // ManageCarWashFragment's click handlers read host, and its onResume skips the top
                // bar when controller is null.
                ManageCarWashFragment manageFragment = new ManageCarWashFragment(0);
                manageFragment.controller = handler;
                manageFragment.host = host;
                activity.pushFragment(manageFragment, "carwash_manage_subscription_fragment", TransitionType.SlideIn);
                return;
            }

            default: {
                // The top bar is switched to the Pushed state before the help screen is pushed, so
                // the bar already matches when the new screen appears.
                U1_2 navigation2 = carWashFragment.navigation;
                ((TopBarStateHandler) navigation2.c).updateTopBar(DiscountFilter.Pushed, AppConfig2.errorText);
                ((MainActivity) navigation2.b).pushFragment(new PointCardHelpFragment(), "PointCardHelpFragment", TransitionType.SlideUp);
                return;
            }
        }
    }
}
