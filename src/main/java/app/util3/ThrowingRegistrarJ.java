/*
 * Singleton Registrar: initializing the class registers three default-policy ActionType entries,
 * numbered 1 to 3, and fail always throws.
 */
package app.util3;

import views.ViewInflater;
import descriptors.Registrar;
import registry.KPropertyFactory;

public final class ThrowingRegistrarJ implements Registrar {

    public static final ThrowingRegistrarJ INSTANCE = new ThrowingRegistrarJ();

    static {
        // Runs once per class load, after INSTANCE exists.
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(2, Policy.DEFAULT)));
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(3, Policy.DEFAULT)));
    }

    @Override
    public final void fail(Object target, Object args) {
        // Args is ignored; only the target shapes the thrown error.
        throw ViewInflater.createError(target);
    }
}
