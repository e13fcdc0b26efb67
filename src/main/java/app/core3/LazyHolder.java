/*
 * Exposes Kotlin Lazy values built from ConstantsSupplier, each computed on first access and
 * shared by all later callers.
 */
package app.core3;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder {
    public static final Lazy<Iterable<Integer>> primaryLazy = (Lazy) LazyKt.lazy(ConstantsSupplier.formatSizes);
    public static final Lazy<Object> secondaryLazy;

    static {
        LazyKt.lazy(ConstantsSupplier.sampleSizes);
        secondaryLazy = LazyKt.lazy(ConstantsSupplier.bitDepthFlags);
    }
}
