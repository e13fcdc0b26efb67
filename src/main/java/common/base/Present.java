/*
 * Holds a value that is always present. Equality and hashing go to the held reference, and
 * toString wraps it as Optional.of(...).
 */
package common.base;

public final class Present extends Optional2 {
    public final Object reference;

    public Present(Object obj) {
        this.reference = obj;
    }

    @Override
    public final Object get() {
        return this.reference;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        // A Present equals only another Present whose reference is equal. A null reference makes
        // equals and hashCode throw NullPointerException.
        if (obj instanceof Present) {
            return this.reference.equals(((Present) obj).reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant offset keeps this hash apart from the bare reference's own hash.
        return this.reference.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + this.reference + ")";
    }
}
