package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The local side of a binder interface: the object is its own binder. */
public abstract class BinderStub extends Binder implements IInterface {
    public final int kind;

    protected BinderStub(int kind) {
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
