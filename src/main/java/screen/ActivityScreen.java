package screen;

import android.view.View;

/** Accessibility set-up of a survey screen's container (API 28 and above). */
public final class ActivityScreen {
    private ActivityScreen() {
    }

    /** The container is not read out as one unit: screen readers go to its children. */
    public static void applyAccessibility(View container) {
        container.setScreenReaderFocusable(false);
    }
}
