// Stands in for Navigation's shared fromBundle lookup (the method signature and the per-class method
// cache of NavArgsLazy), which the library keeps internal to its Kotlin code: both are the library's own.
package navargs;

import androidx.collection.ArrayMap;
import androidx.navigation.NavArgsLazyKt;

public final class NavArgsMethods {
    private NavArgsMethods() {
    }

    public static final Class<?>[] methodSignature = NavArgsLazyKt.getMethodSignature();

    @SuppressWarnings("rawtypes")
    public static final ArrayMap methodMap = NavArgsLazyKt.getMethodMap();
}
