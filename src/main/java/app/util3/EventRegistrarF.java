/*
 * A singleton ActionDispatcher whose class initializer registers six ActionType entries, numbered
 * 1 to 6 with the default policy, with KPropertyFactory.
 */
package app.util3;

import descriptors.ActionDispatcher;
import props.KPropertyFactory;
import ui.ViewInflater;

public final class EventRegistrarF implements ActionDispatcher {
    /**
     * Static initializers run in textual order, so INSTANCE is set before the registrations below,
     * which happen once, on class initialization.
     */
    public static final EventRegistrarF INSTANCE = new EventRegistrarF();

    static {
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(2, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(3, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(4, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(5, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(6, Policy.DEFAULT)));
    }

    /**
     * Every dispatch throws the exception built by ViewInflater.failure from the value.
     */
    @Override
    public void dispatch(Object value, Object context) {
        throw ViewInflater.failure(value);
    }
}
