/*
 * A singleton ActionDispatcher whose class initializer registers a single ActionType entry, number
 * 1 with the default policy.
 */
package app.util3;

import descriptors.ActionDispatcher;
import props.KPropertyFactory;
import ui.ViewInflater;

public final class EventRegistrarJ implements ActionDispatcher {
    public static final EventRegistrarJ INSTANCE = new EventRegistrarJ();

    static {
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
    }

    /**
     * Every dispatch throws the exception built by ViewInflater.failure from the value.
     */
    @Override
    public void dispatch(Object value, Object context) {
        throw ViewInflater.failure(value);
    }
}
