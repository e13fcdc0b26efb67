package supply;

/** Makes a new instance on each call. */
public interface InstanceSupplier {
    Object create();
}
