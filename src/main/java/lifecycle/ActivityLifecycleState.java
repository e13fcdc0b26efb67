package lifecycle;

import okio.Path;

/**
 * The class-path resources seen as a file system; ROOT is its root path.
 */
public final class ActivityLifecycleState {
    public static final Path ROOT = Path.get("/");

    private ActivityLifecycleState() {
    }
}
