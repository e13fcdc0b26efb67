package sdk;

import android.net.Uri;

/**
 * Receives the requests to open the SDK that the invokers (floating button, gestures, screenshots)
 * make; the screenshot, if any, comes with the request.
 */
public interface InvocationRequestListener {
    void onInvocationRequested(Uri screenshotUri);
}
