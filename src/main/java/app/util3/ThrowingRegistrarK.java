/*
 * Singleton Registrar whose fail always throws; initializing the class registers ActionType
 * entries 1 to 6 with default policy.
 */
package app.util3;

import views.ViewInflater;
import descriptors.Registrar;
import registry.KPropertyFactory;

public final class ThrowingRegistrarK implements Registrar {

    public static final ThrowingRegistrarK INSTANCE = new ThrowingRegistrarK();

    static {
        // Static initializers run in textual order, so INSTANCE is already built when these six
        // registrations run, once per class load.
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(2, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(3, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(4, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(5, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(6, Policy.DEFAULT)));
    }

    @Override
    public final void fail(Object target, Object args) {
        // Args is unused; the error is built from the target alone.
        throw ViewInflater.createError(target);
    }
}
