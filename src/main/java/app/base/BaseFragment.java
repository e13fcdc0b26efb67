package app.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** Base of the app's screens; each subclass passes the kind of screen it is. */
public class BaseFragment extends Fragment {
    public final int kind;

    public BaseFragment() {
        this(-1);
    }

    public BaseFragment(int kind) {
        this.kind = kind;
    }

    /** The view models that the app's graph builds come through the activity's injecting factory. */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return requireActivity().getDefaultViewModelProviderFactory();
    }

    /** Turns the screen's views on or off, e.g. off while it loads. */
    public void enable(boolean enabled) {
        if (getView() != null) setEnabled(getView(), enabled);
    }

    private static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setEnabled(group.getChildAt(i), enabled);
        }
    }
}
