/*
 * Singleton Registrar: initializing the class registers one ActionType entry with default policy;
 * fail throws the error built for the target.
 */
package app.util3;

import views.ViewInflater;
import descriptors.Registrar;
import registry.KPropertyFactory;

public final class ThrowingRegistrarH implements Registrar {

    public static final ThrowingRegistrarH INSTANCE = new ThrowingRegistrarH();

    static {
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
    }

    @Override
    public final void fail(Object target, Object args) {
        throw ViewInflater.createError(target);
    }
}
