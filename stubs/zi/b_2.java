// Stands in for Hilt's component manager interface under an obfuscated name (zi.b_2, the
// library's GeneratedComponentManager): g() gives the component that injects its holder, and is
// the library's generatedComponent(), through which Hilt's view-model factory finds it.
package zi;

public interface b_2 extends dagger.hilt.internal.GeneratedComponentManager<Object> {
    Object g();

    @Override
    default Object generatedComponent() {
        return g();
    }
}
