// Stands in for Google Pay's TaskResultContracts (play-services-wallet, not on the class path):
// the launcher contract that turns a finished payment task into its result and status code.
package com.google.android.gms.wallet.contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

import H6.h_2;
import J6.a_2;

public final class TaskResultContracts {

    public static final class GetPaymentDataResult extends ActivityResultContract<Task<h_2>, a_2<h_2>> {

        @Override
        public Intent createIntent(Context context, Task<h_2> task) {
            return new Intent();
        }

        @Override
        public a_2<h_2> parseResult(int resultCode, Intent intent) {
            return new a_2<>(null, CommonStatusCodes.CANCELED);
        }

        /** A finished task needs no sheet: its result or its failure's status code comes back at once. */
        @Override
        public SynchronousResult<a_2<h_2>> getSynchronousResult(Context context, Task<h_2> task) {
            if (!task.isComplete()) return null;
            if (task.isSuccessful()) return new SynchronousResult<>(new a_2<>(task.getResult(), CommonStatusCodes.SUCCESS));
            Exception e = task.getException();
            int code = e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.INTERNAL_ERROR;
            return new SynchronousResult<>(new a_2<>(null, code));
        }
    }
}
