package sdk;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands the invokers the listener that opens the SDK; the reference is empty until one is set.
 */
public final class SdkProvider {
    public final AtomicReference<InvocationRequestListener> listenerRef = new AtomicReference<>();
}
