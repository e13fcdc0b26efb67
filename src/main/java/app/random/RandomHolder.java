package app.random;

import java.security.SecureRandom;

/** The process's shared source of random bytes for generated ids. */
public final class RandomHolder {
    public static final SecureRandom random = new SecureRandom();
}
