// Stands in for RxJava 2's Functions helpers (io.reactivex.internal.functions.Functions) under an obfuscated
// name: the empty action (d) and the error consumer of a subscription without one (e).
package Hi;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public final class a_2 {
    public static final m8.e_2 d = Functions.EMPTY_ACTION::run;
    public static final Consumer<Throwable> e = Functions.ON_ERROR_MISSING;

    private a_2() {
    }
}
