/*
 * Singleton Registrar whose fail always throws; initializing the class registers ActionType
 * entries 1 to 4 with default policy.
 */
package app.util3;

import views.ViewInflater;
import descriptors.Registrar;
import registry.KPropertyFactory;

public final class ThrowingRegistrarD implements Registrar {

    public static final ThrowingRegistrarD INSTANCE = new ThrowingRegistrarD();

    static {
        // Registration happens once per class load, after INSTANCE is assigned, because static
        // initializers run in textual order.
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(2, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(3, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(4, Policy.DEFAULT)));
    }

    @Override
    public final void fail(Object target, Object args) {
        throw ViewInflater.createError(target);
    }
}
