/*
 * Forwards each replay state change to every listener in `listeners`, in insertion order. The size
 * is read once, so a listener added during dispatch is not called in that round.
 */
package norlavo;

import java.util.ArrayList;

public final class ReplayStateBroadcaster implements ReplayStateListener {
    public final ArrayList listeners = new ArrayList();

    @Override
    public final void onStateChanged(boolean z) {
        ArrayList listeners = this.listeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((ReplayStateListener) listener).onStateChanged(z);
        }
    }
}
