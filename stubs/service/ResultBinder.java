// Stands in for Play services' status callback binder, which the code names under a renamed package:
// kind 0 completes its task source with the status the service sends back.
package service;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import location.ParcelHelper;

public final class ResultBinder extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";

    public final int kind;
    public final TaskCompletionSource<Object> source;

    public ResultBinder(int kind, TaskCompletionSource<Object> source) {
        this.kind = kind;
        this.source = source;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != FIRST_CALL_TRANSACTION || kind != 0) return false;
        data.enforceInterface(DESCRIPTOR);
        Status status = (Status) ParcelHelper.read(data, Status.CREATOR);
        if (status != null && status.isSuccess()) {
            source.setResult(null);
        } else {
            source.setException(new ApiException(status == null ? Status.RESULT_INTERNAL_ERROR : status));
        }
        return true;
    }
}
