package runtime;

/**
 * The registry's shared codec; one instance is held by app.registry2.CodecHolder.
 */
public final class Codec {
}
