/*
 * Plain holder of eight public, mutable ProviderFactory slots. Nothing in the class assigns them,
 * so each starts null until outside code sets it.
 */
package app.component;

import dagger.hilt.internal.GeneratedComponent;
import app.wiring.Fields;

/**
 * Holds eight {@code ProviderFactory} slots.
 */
public final class ProviderFields implements Fields, GeneratedComponent {
    public ProviderFactory firstFactory;
    public ProviderFactory secondFactory;
    public ProviderFactory thirdFactory;
    public ProviderFactory fourthFactory;
    public ProviderFactory fifthFactory;
    public ProviderFactory sixthFactory;
    public ProviderFactory seventhFactory;
    public ProviderFactory eighthFactory;
}
