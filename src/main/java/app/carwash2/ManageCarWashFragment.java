/*
 * Plan-management screen with three tappable text options. onCreateView inflates
 * fragment_manage_car_wash and checks that five child views exist, throwing NullPointerException
 * with the first missing ID. The receipts, update-payment and update-subscription views are tinted
 * with AppConfig2.primaryColor and given CarWashManageClickListener actions 0, 1 and 2. onResume
 * sets the top bar to "Manage Plan" when controller is set.
 */
package app.carwash2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.core2.AppConfig2;
import app.core2.DiscountFilter;
import app.views.ViewFinder;
import app.host.MainActivityHost;
import app.main.actions.TopBarStateHandler;

import com.paytronix.parkers.R;

public class ManageCarWashFragment extends Fragment {
    /**
     * Must be set before any option is tapped, because every CarWashManageClickListener branch
     * reads its activity.
     */
    public MainActivityHost host;
    /**
     * Optional; when it is null, onResume leaves the top bar unchanged.
     */
    public TopBarStateHandler controller;

    public ManageCarWashFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_manage_car_wash, container, false);
        // missingId is advanced just before each lookup, so the exception names the first absent
        // view. For example, it names R.id.updatePayment when the three earlier views exist but
        // that one does not.
        int missingId = R.id.receipts;
        // Despite its name, textView15 holds the receipts view; textView16 and textView17 below
        // hold updatePayment and updateSubscription.
        TextView textView15 = (TextView) ViewFinder.findChildViewById(view, R.id.receipts);
        if (textView15 != null) {
            missingId = com.instabug.all.R.id.textView15;
            // The views with IDs textView15 and textView16 are only checked for presence and are
            // not used afterwards.
            if ((TextView) ViewFinder.findChildViewById(view, com.instabug.all.R.id.textView15) != null) {
                missingId = com.instabug.all.R.id.textView16;
                if ((TextView) ViewFinder.findChildViewById(view, com.instabug.all.R.id.textView16) != null) {
                    missingId = R.id.updatePayment;
                    TextView textView16 = (TextView) ViewFinder.findChildViewById(view, R.id.updatePayment);
                    if (textView16 != null) {
                        missingId = R.id.updateSubscription;
                        TextView textView17 = (TextView) ViewFinder.findChildViewById(view, R.id.updateSubscription);
                        if (textView17 != null) {
                            // The root view must be a ConstraintLayout, or this cast throws.
                            ConstraintLayout item_loading = (ConstraintLayout) view;

                            textView15.setTextColor(Color.parseColor(AppConfig2.primaryColor));
                            textView16.setTextColor(Color.parseColor(AppConfig2.primaryColor));
                            textView17.setTextColor(Color.parseColor(AppConfig2.primaryColor));
                            // The receipts view opens the tabs (action 0), update-payment starts
                            // the subscription coroutine (1), and update-subscription opens
                            // SubscriptionFragment (2).
                            textView15.setOnClickListener(new CarWashManageClickListener(this, 0));
                            textView16.setOnClickListener(new CarWashManageClickListener(this, 1));
                            textView17.setOnClickListener(new CarWashManageClickListener(this, 2));

                            return item_loading;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.updateTopBar(DiscountFilter.Pushed, "Manage Plan");
        }
    }

    /**
     * The argument is ignored, so this builds the same fragment as the no-argument constructor.
     */
    public ManageCarWashFragment(int i) {
    }
}
