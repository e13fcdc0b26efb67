package addfeature;

import androidx.fragment.app.Fragment;

/** The screen where the user writes a new feature request. */
public class AddFeatureFragment extends Fragment implements AddFeatureView {
}
