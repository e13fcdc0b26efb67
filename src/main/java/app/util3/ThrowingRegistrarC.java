/*
 * Singleton Registrar that registers one default-policy ActionType entry when its class
 * initializes; fail throws an error built from the target.
 */
package app.util3;

import views.ViewInflater;
import descriptors.Registrar;
import registry.KPropertyFactory;

public final class ThrowingRegistrarC implements Registrar {

    public static final ThrowingRegistrarC INSTANCE = new ThrowingRegistrarC();

    static {
        KPropertyFactory.register(KPropertyFactory.bind(ActionType.class, new RegistrationEntry(1, Policy.DEFAULT)));
    }

    @Override
    public final void fail(Object target, Object args) {
        throw ViewInflater.createError(target);
    }
}
