package app.base;

import androidx.fragment.app.Fragment;

/** Base of the app's screens; each subclass passes the kind of screen it is. */
public class BaseFragment extends Fragment {
    public final int kind;

    public BaseFragment() {
        this(-1);
    }

    public BaseFragment(int kind) {
        this.kind = kind;
    }
}
