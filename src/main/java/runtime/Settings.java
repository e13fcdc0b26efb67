package runtime;

/**
 * Runtime settings whose class must initialize before the registry's codec is created.
 */
public final class Settings {
    public static int value;
}
