package viewstate;

import java.util.WeakHashMap;

/**
 * State kept per view under a weak key, so an entry goes with its view.
 */
public final class ViewTags {
    public static final WeakHashMap views = new WeakHashMap();
}
