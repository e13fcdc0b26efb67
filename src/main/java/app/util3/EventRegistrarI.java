/*
 * A singleton ActionDispatcher whose class initializer registers seven ActionType entries,
 * numbered 1 to 7 with the default policy, with KPropertyFactory.
 */
package app.util3;

import descriptors.ActionDispatcher;
import props.KPropertyFactory;
import ui.ViewInflater;

public final class EventRegistrarI implements ActionDispatcher {
    /**
     * Static initializers run in textual order, so INSTANCE exists before the registrations below,
     * which run once, when the class is first initialized.
     */
    public static final EventRegistrarI INSTANCE = new EventRegistrarI();

    static {
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(2, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(3, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(4, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(5, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(6, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.entry(ActionType.class, new RegistrationEntry(7, Policy.DEFAULT)));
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
