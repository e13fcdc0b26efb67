// Stands in for Play services' binder proxy base under an obfuscated name: H() starts a request
// parcel with the interface token, L() sends it and checks the reply, J() sends it and returns
// the reply; asBinder() gives the remote binder, d the interface descriptor.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class D_2 implements IInterface {
    private final IBinder a;
    public final String d;

    public D_2(IBinder remote, String descriptor) {
        this.a = remote;
        this.d = descriptor;
    }

    /** kind only tells apart the obfuscated proxies built on this class. */
    public D_2(IBinder remote, String descriptor, int kind) {
        this(remote, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return a;
    }

    public final Parcel H() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(d);
        return data;
    }

    public final Parcel J(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            a.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
    }

    public final void L(Parcel data, int code) {
        J(data, code).recycle();
    }
}
