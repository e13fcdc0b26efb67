package mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.util.LocaleUtils;

/**
 * Base of the SDK's fragments: inflates getLayoutId() into rootView and hands it to initViews.
 */
public abstract class BaseFragment extends Fragment {
    public View rootView;
    public BasePresenter presenter;

    public abstract int getLayoutId();

    public abstract void initViews(View view, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView, bundle);
        return rootView;
    }

    public View findView(int id) {
        return rootView != null ? rootView.findViewById(id) : null;
    }

    /** The string in the SDK's locale, which may differ from the device's. */
    public String getLocalizedString(int res) {
        return LocaleUtils.getLocaleStringResource(InstabugCore.getLocale(requireContext()), res, requireContext());
    }

    public String getFormattedString(int res, Object... args) {
        return LocaleUtils.getLocaleStringResource(InstabugCore.getLocale(requireContext()), res, requireContext(), args);
    }

    /** Closes the screen this fragment is shown in. */
    public void close() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
