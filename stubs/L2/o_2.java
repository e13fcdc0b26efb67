// Stands in for RxJava 2's open hash set of a composite disposable's resources
// (io.reactivex.internal.util.OpenHashSet, final in the library) under an obfuscated name: it holds one.
package L2;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.OpenHashSet;

public final class o_2 {
    public final OpenHashSet<Disposable> set = new OpenHashSet<>();

    public boolean add(Disposable d) {
        return set.add(d);
    }

    public Object[] keys() {
        return set.keys();
    }
}
