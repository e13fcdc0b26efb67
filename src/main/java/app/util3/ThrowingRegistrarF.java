/*
 * Singleton Registrar: on class initialization it registers ActionType entries 1 to 5 with default
 * policy, and fail always throws.
 */
package app.util3;

import views.ViewInflater;
import descriptors.Registrar;
import registry.KPropertyFactory;

public final class ThrowingRegistrarF implements Registrar {

    public static final ThrowingRegistrarF INSTANCE = new ThrowingRegistrarF();

    static {
        // Static initializers run in textual order, so INSTANCE already exists when these five
        // registrations run, once per class load.
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(2, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(3, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(4, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(5, Policy.DEFAULT)));
    }

    @Override
    public final void fail(Object target, Object args) {
        // Args is unused; the error depends on the target.
        throw ViewInflater.createError(target);
    }
}
