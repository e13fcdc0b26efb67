package lists;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** The item at index, or null when the list is null or has no such index. */
    public static Object getOrNull(int index, List list) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }
}
