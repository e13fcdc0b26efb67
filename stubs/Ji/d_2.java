// Stands in for RxJava 2's Disposable (io.reactivex.disposables.Disposable) under an obfuscated name.
package Ji;

import io.reactivex.disposables.Disposable;

public interface d_2 extends Disposable {
    /** The given subscription as this type. */
    static d_2 of(Disposable d) {
        return new d_2() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        };
    }
}
