/*
 * Answers Android's screen-capture callback by forwarding an invocation request, with a null
 * argument, to the listener in the provider's atomic reference. When the reference or its value is
 * null, it logs under the IBG-Core tag instead. A null provider does nothing.
 */
package app.screenrecording.ui;

import android.app.Activity;

import sdk.InvocationRequestListener;
import sdk.SdkProvider;

import java.util.concurrent.atomic.AtomicReference;

public final class ScreenCaptureListener implements Activity.ScreenCaptureCallback {
    public final SdkProvider invocationHolder;

    public ScreenCaptureListener(SdkProvider invocationHolder){
        this.invocationHolder = invocationHolder;
    }

    @Override
    public void onScreenCaptured() {
        if (invocationHolder != null) {
            AtomicReference listenerRef = (AtomicReference) invocationHolder.listenerRef;
            if (listenerRef != null && listenerRef.get() != null){
                ((InvocationRequestListener) listenerRef.get()).onInvocationRequested(null);
            }else {
                com.bumptech.glide.e_2.r("IBG-Core", "invocationRequestListenerImp == null ");
            }
        }
    }
}
