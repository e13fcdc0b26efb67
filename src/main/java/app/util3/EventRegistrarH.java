/*
 * A singleton ActionDispatcher whose class initializer registers three ActionType entries,
 * numbered 1 to 3 with the default policy, with KPropertyFactory.
 */
package app.util3;

import descriptors.ActionDispatcher;
import props.KPropertyFactory;
import ui.ViewInflater;

public final class EventRegistrarH implements ActionDispatcher {
    public static final EventRegistrarH INSTANCE = new EventRegistrarH();

    static {
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(2, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(3, Policy.DEFAULT)));
    }

    /**
     * Every dispatch throws the exception built by ViewInflater.failure from the value, so it
     * never returns normally.
     */
    @Override
    public void dispatch(Object value, Object context) {
        throw ViewInflater.failure(value);
    }
}
