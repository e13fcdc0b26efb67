// Stands in for OkHttp's internal utilities under an obfuscated name: unmodifiable lists of the given
// items (l) and of a list's copy (w).
package Aj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class b_2 {
    private b_2() {}

    @SafeVarargs
    public static <T> List<T> l(T... items) {
        return Collections.unmodifiableList(Arrays.asList(items.clone()));
    }

    public static <T> List<T> w(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
