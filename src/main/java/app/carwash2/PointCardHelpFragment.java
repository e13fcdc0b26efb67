/*
 * Static help screen that only inflates fragment_point_card_help, with no bindings or listeners.
 * CarWashClickListener's default action pushes it.
 */
package app.carwash2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.paytronix.parkers.R;

public class PointCardHelpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_point_card_help, container, false);
    }
}
