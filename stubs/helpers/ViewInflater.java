// Stands in for the fragment library's transaction start (FragmentManager.beginTransaction, inlined
// into the caller) under a renamed name: a new back-stack record of the manager.
package helpers;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

public final class ViewInflater {
    private ViewInflater() {
    }

    public static a_2 createTransaction(FragmentManager manager, FragmentManager owner) {
        return new a_2(manager);
    }
}
