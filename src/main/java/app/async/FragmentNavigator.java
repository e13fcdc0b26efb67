package app.async;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.instabug.library.R;

/** Moves an SDK screen to another fragment. */
public final class FragmentNavigator {
    private FragmentNavigator() {}

    /**
     * Replaces what the screen's fragment container (instabug_fragment_container) shows with the
     * fragment, with the given enter and exit animations (0 for none).
     */
    public static void show(FragmentManager fragmentManager, Fragment fragment, int enterAnim, int exitAnim) {
        fragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .replace(R.id.instabug_fragment_container, fragment)
                .commit();
    }
}
