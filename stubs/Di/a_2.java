// Stands in for RxJava 2's CompositeDisposable under an obfuscated name, whose members the decompiled code
// reaches (package-private in the library): its resources (a), its disposed flag (b), add (a) and the
// disposal of a taken resource set (d).
package Di;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.List;

import L2.o_2;

public final class a_2 implements Disposable {
    public o_2 a;
    public volatile boolean b;

    /** Adds the subscription, or disposes it at once when this composite is already disposed. */
    public boolean a(Disposable d) {
        if (!b) {
            synchronized (this) {
                if (!b) {
                    if (a == null) {
                        a = new o_2();
                    }
                    a.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    @Override
    public void dispose() {
        if (b) {
            return;
        }
        o_2 set;
        synchronized (this) {
            if (b) {
                return;
            }
            b = true;
            set = a;
            a = null;
        }
        d(set);
    }

    @Override
    public boolean isDisposed() {
        return b;
    }

    /** Disposes every subscription of the set; their failures are thrown together afterwards. */
    public static void d(o_2 set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : set.keys()) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
