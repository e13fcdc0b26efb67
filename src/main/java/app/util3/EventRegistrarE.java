/*
 * A singleton ActionDispatcher whose class initializer registers five ActionType entries, numbered
 * 1 to 5 with the default policy, with KPropertyFactory.
 */
package app.util3;

import descriptors.ActionDispatcher;
import props.KPropertyFactory;
import ui.ViewInflater;

public final class EventRegistrarE implements ActionDispatcher {
    /**
     * INSTANCE is assigned before the static block runs, since static initializers execute in
     * textual order.
     */
    public static final EventRegistrarE INSTANCE = new EventRegistrarE();

    static {
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(2, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(3, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(4, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(5, Policy.DEFAULT)));
    }

    /**
     * Every dispatch throws the exception built by ViewInflater.failure from the value.
     */
    @Override
    public void dispatch(Object value, Object context) {
        throw ViewInflater.failure(value);
    }
}
