package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The local side of a binder interface: the object is its own binder. */
public abstract class BinderStub extends Binder implements IInterface {
    public final int kind;

    /** The interface this binder serves, checked on each call; null when none is named. */
    public final String descriptor;

    protected BinderStub(int kind) {
        this.kind = kind;
        this.descriptor = null;
    }

    protected BinderStub(String descriptor, int kind) {
        this.kind = kind;
        this.descriptor = descriptor;
        attachInterface(this, descriptor);
    }

    /** One call of the interface, its token already checked; false when the code is not served. */
    protected boolean onTransact(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        if (descriptor != null) {
            data.enforceInterface(descriptor);
        }
        return onTransact(code, data, reply) || super.onTransact(code, data, reply, flags);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
