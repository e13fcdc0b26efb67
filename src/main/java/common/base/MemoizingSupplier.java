/*
 * Calls the delegate supplier at most once after it succeeds and returns the cached result from
 * then on, using double-checked locking on a volatile flag. The toString result shows the cached
 * value once it exists and otherwise the delegate.
 */
package common.base;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    public final Supplier delegate;
    public final transient Object lock = new Object();
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizingSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this.lock) {
                // The flag is checked again under the lock, because another thread may have filled
                // the value while this one waited.
                if (!this.initialized) {
                    // If the delegate throws, initialized stays false and a later get calls the
                    // delegate again.
                    Object obj = this.delegate.get();
                    this.value = obj;
                    // The value is written before the volatile flag, so a thread that reads
                    // initialized as true also sees the value.
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj;
        StringBuilder sb2 = new StringBuilder("Suppliers.memoize(");
        if (this.initialized) {
            StringBuilder sb3 = new StringBuilder("<supplier that returned ");
            sb3.append(this.value);
            sb3.append(">");
            obj = sb3.toString();
        } else {
            obj = this.delegate;
        }
        return sb2.append(obj).append(")").toString();
    }
}
