/*
 * Fans each event out to every listener in the list, in order; the list starts out holding one
 * ListenerAdapter built from the constructor arguments.
 */
package app.util3;

import events.ControlPoint;
import android.content.Context;

import java.util.ArrayList;

public final class CompositeListener implements Listener {

    public final ArrayList listeners = new ArrayList();

    public CompositeListener(Context context, ListenerConfig config) {
        listeners.add(new ListenerAdapter(context, config));
    }

    @Override
    public final void onEvent(ControlPoint event) {
        ArrayList listeners = this.listeners;
        // Size is read once, so listeners added mid-dispatch miss that event.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            ((Listener) listeners.get(i)).onEvent(event);
        }
    }
}
