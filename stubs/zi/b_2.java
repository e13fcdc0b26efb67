// Stands in for Hilt's component manager interface under an obfuscated name (zi.b_2, the
// library's GeneratedComponentManager): g() gives the component that injects its holder.
package zi;

public interface b_2 {
    Object g();
}
